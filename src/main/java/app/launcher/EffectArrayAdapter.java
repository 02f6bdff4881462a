/*
 * Fills a list of video filter choices, one row per FilterType, showing the enum constant's name
 * as the label and an icon from EffectFactory.effectIcons. A row is inflated only when no recycled
 * view is offered, and a holder kept in the view's tag saves the findViewById lookups when a row
 * is reused.
 */
package app.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivonix.svideo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EffectArrayAdapter extends ArrayAdapter<EffectFactory.FilterType> {
    public final Context context;
    public final List<EffectFactory.FilterType> items;

    public EffectArrayAdapter(Context context, int textViewResourceId,
                              List<EffectFactory.FilterType> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        EffectViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the inflated row gets no layout params from the list and is not
            // attached here; the adapter view adds it after getView returns.
            row = inflater.inflate(R.layout.row_text, null);
            holder = new EffectViewHolder();
            holder.label = row.findViewById(R.id.label);
            holder.icon = row.findViewById(R.id.idFilterImage);
            row.setTag(holder);
        } else {
            holder = (EffectViewHolder) row.getTag();
        }
        String label = items.get(position).name();
        holder.label.setText(label);
        // The icon is picked by position, not by the item's enum value, so position 2 shows
        // effectIcons[2] whatever item sits there; a position past the array's end throws.
        holder.icon.setImageResource(EffectFactory.effectIcons[position]);

        return row;
    }

    public static class EffectViewHolder {
        public TextView label;
        public CircleImageView icon;
    }
}
