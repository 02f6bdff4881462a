/*
 * Lists sound clips from a JSON array, each row with a title, a play button and a select button.
 * Binding attaches a PlaySoundClickListener and a DownloadSoundClickListener that receive this
 * adapter and the holder. A click on the row itself goes to the SoundItemListener supplied at
 * construction.
 */
package app.launcher;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonix.svideo.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoundListAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public JSONArray sounds;
    /**
     * Only initialised in this class, to no player and index 0; the row button listeners are
     * handed this adapter, so they can reach both fields.
     */
    public MediaPlayer mediaPlayer = null;
    public int playingIndex = 0;
    public SoundItemListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SoundViewHolder holder = (SoundViewHolder) viewHolder;
        try {
            holder.clip = sounds.getJSONObject(position);
            // optString returns an empty string for a missing title, so such a row shows blank
            // text instead of failing.
            String title = holder.clip.optString("Clip_title");
            holder.titleView.setText(title);
            // New listeners are attached on every bind because holders are reused. The position
            // captured here is the one at bind time and does not follow later moves of the row.
            holder.playButton.setOnClickListener(new PlaySoundClickListener(this, holder, position));
            holder.selectButton.setOnClickListener(new DownloadSoundClickListener(this, holder));
        } catch (Exception e) {
            // A row that is not a JSON object skips the listener setup above and gets no new
            // button listeners.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ConstraintLayout constraintLayout =
                (ConstraintLayout) LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.sound_list_item, viewGroup, false);
        return new SoundViewHolder(constraintLayout, listener);
    }

    public interface SoundItemListener {
        public void onSoundItemClick(View v, int pos);
    }

    public SoundListAdapter(JSONArray sounds, Activity act, SoundItemListener listener) {
        this.sounds = sounds;
        this.activity=act;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return sounds.length();
    }

    public class SoundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ConstraintLayout itemLayout;
        public ImageButton playButton, selectButton;
        public TextView titleView;
        public JSONObject clip;
        public SoundItemListener listener;

        public SoundViewHolder(ConstraintLayout layout, SoundItemListener listener) {
            super(layout);
            this.listener=listener;
            this.itemLayout=layout;
            playButton = (ImageButton) layout.getViewById(R.id.playButton);
            selectButton = (ImageButton) layout.getViewById(R.id.selectButton);
            titleView = (TextView) layout.getViewById(R.id.soundTitle);
            this.itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.d("Volley",
                    "onClick "+getLayoutPosition()+" "+clip);
            // getAdapterPosition gives NO_POSITION (-1) while the row is being removed or a data
            // change is not yet laid out, and that value is passed to the listener as is; the log
            // line uses getLayoutPosition instead.
            listener.onSoundItemClick(v, getAdapterPosition());
        }
    }
}
