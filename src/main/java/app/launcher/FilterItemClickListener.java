package app.launcher;

import android.view.View;
import android.widget.AdapterView;

import app.launcher.gpu.egl.RenderSession;
import app.launcher.gpu.egl.SetFilterEvent;
import app.launcher.video.gl.filter.GlFilter;

import java.util.List;

/**
 * This class implements the OnItemClickListener
 */
public class FilterItemClickListener implements AdapterView.OnItemClickListener {

    public final VideoEditorActivity activity;
    public final List filters;

    /**
     * * This function creates a new FilterItemClickListener instance with the given activity.
     * * @param activity The VideoEditorActivity instance to use.
     * * @param filters The filter types shown in the list.
     */
    public FilterItemClickListener(VideoEditorActivity activity, List filters) {
        this.activity = activity;
        this.filters = filters;
    }

    /**
     * * Called when an item in the list is clicked.
     * * @param parent The AdapterView where the click happened
     * * @param view The view within the AdapterView that was clicked (this
     * * will be a view provided by the adapter)
     * * @param position The position of the view in the adapter.
     * * @param id The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GlFilter filter = EffectFactory.createFilter((EffectFactory.FilterType) filters.get(position), activity.getApplicationContext());
        // While a clip is playing, the filter goes to the playback view and its index is kept for
        // recordVideo. The live-camera path only changes the preview and leaves filterIndex
        // unchanged.
        if (activity.glFilterView != null) {
            activity.glFilterView.setGlFilter(filter);
            activity.filterIndex = position;
        } else if ((activity.recorder != null)) {
            RenderSession session = activity.recorder.renderSession;
            // The change is queued so the filter is swapped on the GL render thread.
            session.glSurfaceView.queueEvent(new SetFilterEvent(session, filter));
        }
    }
}
