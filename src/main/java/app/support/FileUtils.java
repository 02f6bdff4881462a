/*
 * Turns a picked Uri into a readable file path, copying provider content into the app cache when
 * the Uri is not a plain file. The name lookup and the copy fail separately: a failed lookup only
 * loses the display name, while a failed copy returns null.
 */
package app.support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    // A file path for a picked Uri: a file Uri gives its own path, any other Uri (content://) is
    // copied into the cache directory under its own extension. Null when the Uri cannot be read.
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Falls back to the last path segment; String.valueOf turns a missing segment into the
        // text "null" instead of throwing.
        String name = String.valueOf(uri.getLastPathSegment());
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            ApiUtil.logException(e, "svideo");
        }
        // Keeps the extension with its dot, e.g. "clip.final.mp4" gives ".mp4"; a name without a
        // dot gives no extension.
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        // The millisecond timestamp gives each pick a new file name unless two picks fall in the
        // same millisecond.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, and only the n bytes actually read are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            ApiUtil.logException(e, "svideo");
            return null;
        }
        return file.getAbsolutePath();
    }
}
