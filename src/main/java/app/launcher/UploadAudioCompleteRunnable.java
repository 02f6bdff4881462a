package app.launcher;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mivonix.svideo.UploadAudioActivity;

public class UploadAudioCompleteRunnable implements Runnable {
    private final UploadAudioActivity.UploadTask owner;

    public UploadAudioCompleteRunnable(UploadAudioActivity.UploadTask upload) {
        owner = upload;
    }

    @Override
    public void run() {
        Context mContext = owner.activity.getApplicationContext();
        Toast.makeText(mContext, "Audio successfully posted...",
                Toast.LENGTH_LONG).show();
        owner.activity.progressText.setText("Audio upload complete...");
        owner.activity.progressBar.setVisibility(View.INVISIBLE);
        owner.activity.progressText.setVisibility(View.INVISIBLE);
        owner.activity.finish();
    }
}
