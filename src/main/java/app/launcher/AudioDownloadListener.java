/*
 * Writes the downloaded audio bytes to the app-private file selectedAudio.aac. It then returns
 * that file's absolute path and the clip's title to the calling screen as an OK result and
 * finishes the activity. Null data does nothing. If writing or reading the title fails, the error
 * is logged, a toast is shown and the activity stays open.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import java.io.FileOutputStream;

public class AudioDownloadListener implements Response.Listener<byte []>{

    public final SoundListAdapter owner;
    public final SoundListAdapter.SoundViewHolder holder;

    public AudioDownloadListener(SoundListAdapter owner,  SoundListAdapter.SoundViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onResponse(byte[] data) {
        if (data != null) {
            try {
                 String outputFileName = "selectedAudio.aac";
                // MODE_PRIVATE overwrites any earlier selectedAudio.aac, so only the latest sound
                // is kept. Try-with-resources closes the stream before the path is handed on.
                try (FileOutputStream outputStream = owner.activity.openFileOutput(outputFileName, Context.MODE_PRIVATE)) {
                    outputStream.write(data);
                }
                String audioPath = owner.activity.getFilesDir().getAbsolutePath() +"/"+ outputFileName;
                String title = holder.clip.getString("Clip_title");
                Intent intent = new Intent();
                intent.putExtra("AUDIOPATH",audioPath);
                intent.putExtra("SOUND_TITLE",title);
                owner.activity.setResult(Activity.RESULT_OK,intent);
                owner.activity.finish();
            } catch (Exception e) {
                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                Toast.makeText(owner.activity, "Failed to select sound", Toast.LENGTH_LONG).show();
            }
        }
    }
}
