/*
 * Shows thumbnail images for a JSON array of videos through Glide, and opens MainActivity at the
 * tapped entry. Each bind turns the entry's "video" path into a full address and, for mp4 files,
 * into the address of a jpg thumbnail of the same name.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.mivonix.svideo.MainActivity;
import com.mivonix.svideo.R;

import org.json.JSONArray;

public class VideoListAdapter extends RecyclerView.Adapter {

    public JSONArray videos;
    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        // Kept on the holder so the click handler, which is set once at creation, sends the index
        // of the entry currently bound.
        holder.position = position;
        RequestManager myRequest = Glide.with(context);
        String url="";
        try {
            url = videos.getJSONObject(position).getString("video");
            if(!url.contains("jdoe")) url="jdoe/"+url;
            String fullUrl = url;
            if(!url.contains("http")) fullUrl = "http://backend.example/"+url;
            String[] urls=fullUrl.split("/");
            String fileName=urls[urls.length-1];
            // A file name without a dot has no extension, and the exception is caught below.
            String[] extension=fileName.split("\\.");
            String imagePath=fileName.substring(0, fileName.lastIndexOf('.'));
            // mp4 videos are shown by the jpg thumbnail of the same name
            if(extension[extension.length-1].contentEquals("mp4"))
                url="http://backend.example/jdoe/thumbnail/"+imagePath+".jpg";
            else url = fullUrl;
        } catch (Exception e){
            e.printStackTrace();
            // On any failure the empty address is still handed to Glide, with the videocam
            // placeholder set.
            url = "";
        }
        RequestBuilder<Drawable> builder = myRequest.load(url)
                .placeholder(R.drawable.ic_videocam_black_24dp);
        builder.into(holder.thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_layout, viewGroup, false);
        return new VideoViewHolder(view);
    }

    public VideoListAdapter(Context context, JSONArray videoList) {
        this.context = context;
        this.videos = videoList;
    }

    @Override
    public int getItemCount() {
        return videos.length();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public int position=0;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
            this.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("VIDEO_LIST", videos.toString());
                    intent.putExtra("VIDEO_INDEX", position);
                    // Starting an activity from a context that is not an Activity requires the
                    // new-task flag; the whole list travels as a JSON string together with the
                    // tapped index.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }
}
