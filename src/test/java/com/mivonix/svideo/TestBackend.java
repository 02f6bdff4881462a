/*
 * Static helpers shared by the tests in this package: unique names, waiting on the main looper,
 * cutting off the server, writing sign-in prefs, calling server scripts, copying resources and
 * uploading media. All test classes use one server that is never cleared, so each test keys its
 * data by names from unique. waitFor is how tests wait for network replies; serverDown and the
 * helpers in the activity tests build on it.
 */
package com.mivonix.svideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.launcher.MultipartUploader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the stand-in server that .ci/run starts, the signed-in user, the main looper. */
public final class TestBackend {
    /**
     * Only static members, so no instances.
     */
    private TestBackend() {}

    /** A name no other test uses, for the users and texts a test stores on the shared server. */
    public static String unique(String prefix) {
        // Appends nanoTime, so "a+" becomes "a+" followed by a long run of digits. Calls made at
        // different moments get different suffixes.
        return prefix + System.nanoTime();
    }

    /** Idles the main looper until the condition holds, as Volley and the stand-ins answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Deadline of 15 seconds of wall-clock time, not Robolectric time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs everything posted to the main looper, where replies from background threads
            // arrive. The condition is checked after each pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Sleeps 20 ms so background threads can finish work that idling alone cannot run. An
            // interrupt is rethrown unchecked.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // fail throws an AssertionError, so a condition that never holds ends the test after the
        // deadline.
        fail("timed out");
    }

    /** Runs the action while the server is out of reach (a proxy that nothing answers stands in front of it), until the toast shows. */
    public static void serverDown(Runnable action, String toast) {
        // These JVM-wide properties send every http connection in the process to a local proxy
        // port, so any server call made during the action fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            action.run();
            // Waits for this exact toast text; any other message counts as a timeout.
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Cleared in finally, even when the action or the wait throws, so later tests reach
            // the server again. Any earlier value is cleared, not restored.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** The prefs loginActivity writes once a user has signed in. */
    public static void signIn(Context context, String id, String name, String image) {
        // commit writes synchronously, so an activity started right after this sees the user.
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
                .putString("MY_ID", id).putString("MY_NAME", name).putString("MY_IMAGE", image).commit();
    }

    /** A GET of one of the server's scripts, as the app calls them. */
    public static JSONObject get(String scriptAndQuery) throws Exception {
        // The script and query are appended verbatim, so callers must encode reserved characters
        // themselves.
        try (InputStream in = new URL("http://backend.example/php/" + scriptAndQuery).openStream()) {
            // The whole reply is read and parsed as one JSON object; a non-JSON reply throws.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** A test resource copied into a file, as a user's file on the device. */
    public static File file(String resource, File dir) throws Exception {
        // The copy takes the resource's file name inside dir.
        File out = new File(dir, resource);
        try (InputStream in = TestBackend.class.getResourceAsStream("/" + resource)) {
            // REPLACE_EXISTING lets a test copy the same resource again, as importClip does into
            // two directories.
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return out;
    }

    /** Uploads a video (with its thumbnail) or a photo the way UploadVideoActivity does; returns the stored video. */
    public static JSONObject upload(File media, File thumbnail, String userId, String language, String category) throws Exception {
        MultipartUploader multipart = new MultipartUploader("http://media-host.example/app/php/uploadVideoClip.php", "UTF-8");
        multipart.addFilePart("videoData", media);
        // The thumbnail part is sent only when a thumbnail is given; callers pass null for a video
        // with none.
        if (thumbnail != null) multipart.addFilePart("thumbnailData", thumbnail);
        multipart.addFormField("userId", userId);
        multipart.addFormField("userName", "name " + userId);
        multipart.addFormField("userImageURL", "");
        // The hashtag is derived from userId, so each uploader's video is distinct.
        multipart.addFormField("hashtag", "#" + userId);
        multipart.addFormField("commentsAllowed", "1");
        multipart.addFormField("publicAllowed", "1");
        multipart.addFormField("language", language);
        multipart.addFormField("category", category);
        List<String> reply = multipart.readResponse();
        return new JSONObject(reply.get(0)).getJSONArray("data").getJSONObject(0);
    }
}
