package app.launcher;

import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.UploadVideoActivity;

public class UploadSuccessHandler implements Runnable {
    @Override
    public void run() {
        // 1 is for long message
        // 0 is for short message
        String msg = "SUCCESSFULLY POSTED...";

        // The literal 1 equals Toast.LENGTH_LONG.
        Toast.makeText(holder.activity.getApplicationContext(),msg,1).show();
        holder.activity.progressText.setText("Upload complete...");
        // The progress views are hidden before finish so nothing lingers as the upload screen
        // closes.
        holder.activity.progressBar.setVisibility(View.INVISIBLE);
        holder.activity.progressText.setVisibility(View.INVISIBLE);
        holder.activity.finish();
    }

    public final UploadVideoActivity.UploadTask holder;

    public UploadSuccessHandler(UploadVideoActivity.UploadTask holder) {
        this.holder = holder;
    }
}
