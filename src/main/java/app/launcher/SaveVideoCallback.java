/*
 * Volley byte-array listener for HomeFragment that writes a downloaded photo or video to the
 * public Movies directory and then offers it for sharing through a content URI. isPhoto picks both
 * the file extension and the MIME type; progress is hidden on success and reset on any failure,
 * each on the UI thread.
 */
package app.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class SaveVideoCallback implements Response.Listener<byte[]> {

    public SaveVideoCallback(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }


    @Override
    public void onResponse(byte[] response) {
        try {
            // A null response does nothing: no file is written, nothing is shared and the progress
            // bar is left as it is.
            if (response != null) {

                Random mRandom = new Random();
                String extension;
                if (owner.isPhoto) {
                    extension = ".jpg";
                } else {
                    extension = ".mp4";
                }
                // The name uses a random number from 0 to 9999, e.g. video_42.mp4 or video_42.jpg;
                // FileOutputStream overwrites any existing file with that name.
                File svideoRoot = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES).toString()
                        + "/video_" + mRandom.nextInt(10000) + extension);

                try (FileOutputStream outputStream = new FileOutputStream(svideoRoot)) {

                    outputStream.write(response);

                }
                owner.getActivity().runOnUiThread(new HideProgressRunnable(this));


                // FileProvider needs this authority declared for the app and a path its
                // configuration covers; otherwise it throws, and the catch resets progress after
                // the bar was already hidden.
                Uri uri = FileProvider.getUriForFile(owner.getContext(), "com.mivonix.svideo.fileprovider", svideoRoot);
                Intent share = new Intent();

                share.setAction(Intent.ACTION_SEND);
                share.setPackage("com.whatsapp");

                if (!owner.isPhoto) {
                    share.setType("video/mp4");
                } else {
                    share.setType("image/*");
                }
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the receiving app open the content URI without storage
                // permission of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(share, "SHARE...");
                owner.startActivity(chooserIntent);


            }
        } catch (Exception e) {


            owner.getActivity().runOnUiThread(new ProgressResetRunnable(this));
            e.printStackTrace();
        }

    }

    public final HomeFragment owner;
}
