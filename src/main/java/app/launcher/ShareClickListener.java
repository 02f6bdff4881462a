/*
 * Shares the finished video or image through an ACTION_SEND chooser limited to one named package.
 * It uses a FileProvider content URI so the receiving app can read the private file.
 */
package app.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.mivonix.svideo.UploadVideoActivity;

import java.io.File;

public class ShareClickListener implements View.OnClickListener
{
    private final UploadVideoActivity activity;

    public ShareClickListener(UploadVideoActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(View view)
    {
        Intent sendIntent = new Intent();

        // release player instance
        if(!activity.isImage)
        {
            // Only videos have a player; playback is paused and the player released before the
            // chooser opens.
            activity.player.setPlayWhenReady(false);
            activity.releasePlayer();
        }

        File filePath = new File(activity.videoPath);
        // The authority string must match a provider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(
                activity, "com.mivonix.svideo.fileprovider", filePath);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.setType(!activity.isImage ? "video/mp4" : "image/*");
        sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Without this grant, the receiving app can't open the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(sendIntent, "SHARE ..."));

    }
}
