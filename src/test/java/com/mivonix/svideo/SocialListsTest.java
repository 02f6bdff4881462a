/*
 * Tests the inbox, people list and comment screens against the shared server, driving each
 * activity through Robolectric and reading the rows it shows. Before every test, messages() stores
 * one message each way between users a and b, so a's inbox starts with exactly one sent row and
 * one received row. The helpers start an activity with extras, wait through TestBackend.waitFor
 * until its list has loaded, and return the activity or a row. Tests then click views and check
 * the started intent, the latest toast, or what the server now returns through get.
 */
package com.mivonix.svideo;

import static com.mivonix.svideo.FollowDialogTest.*;
import static com.mivonix.svideo.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.FriendsAdapter;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The inbox, the people list and a video's comments; the user id holds a reserved character. */
@RunWith(RobolectricTestRunner.class)
public class SocialListsTest {
    /**
     * Application context used to build every explicit intent here and to find the cache directory
     * for the uploaded video.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every query passes a through Uri.encode, while b goes in raw; b is a prefix plus digits and
     * needs no encoding.
     */
    String a = unique("a+"), b = unique("b");

    /**
     * Runs before each test. The '+' in "hi+A" is read by the server as a space, so the stored
     * texts are "hi A" (b to a) and "hi B" (a to b), which are the values the inbox tests assert.
     */
    @Before
    public void messages() throws Exception {
        // The user and sender image parameters both get IMG, so every row and dialog in these
        // tests expects that same image.
        String from = "&userImageURL=" + IMG + "&senderImageURL=" + IMG;
        get("updateInboxTable.php?msg=hi+A&userId=" + Uri.encode(a) + "&userName=N" + Uri.encode(a) + "&senderId=" + b + "&senderName=N" + b + from);
        get("updateInboxTable.php?msg=hi+B&userId=" + b + "&userName=N" + b + "&senderId=" + Uri.encode(a) + "&senderName=N" + Uri.encode(a) + from);
    }

    <T extends Activity> T start(Class<T> c, Intent extras) {
        // setup() drives create, start and resume so the views and lists exist. The given extras
        // are copied onto an explicit intent for c.
        return Robolectric.buildActivity(c, new Intent(app, c).putExtras(extras)).setup().get();
    }

    InboxActivity inbox() {
        InboxActivity i = start(InboxActivity.class, new Intent().putExtra("USERID", a));
        // Two rows are the two messages from messages(). Because a is fresh for this test, nothing
        // else can be in its inbox.
        waitFor(() -> i.inboxRecyclerView.getChildCount() == 2);
        return i;
    }

    static String text(View row, int id) {
        // Assumes the id names a TextView inside the row; another view type fails the cast.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The people list of user a, scrolled to the row of user b. */
    View person(NewFriendActivity[] act) throws Exception {
        // The one-element array is an out-parameter, so callers get the activity as well as the
        // returned row.
        act[0] = start(NewFriendActivity.class, new Intent().putExtra("USERID", a).putExtra("USERNAME", "N" + a).putExtra("USERIMAGE", IMG));
        RecyclerView list = act[0].friendRecyclerView;
        // The adapter is attached only after the list has arrived from the server, so its friends
        // array cannot be read earlier.
        waitFor(() -> list.getAdapter() != null);
        JSONArray people = ((FriendsAdapter) list.getAdapter()).friends;
        // Linear search for b's index. If b is missing, getJSONObject runs past the end and
        // throws.
        int at = 0;
        while (!people.getJSONObject(at).getString("user_id").equals(b)) at++;
        // A copy of at that the lambdas can capture, since at itself changes inside the loop.
        int row = at;
        list.scrollToPosition(row);
        // Scrolling only requests a layout. The holder appears once the main looper has run it,
        // which waitFor does.
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /**
     * Uploads a fresh video as a. If a comment is given, b posts it under the name "MiXed". Then
     * opens the comment screen for that video and returns once its adapter is set.
     */
    CommentActivity comments(String comment) throws Exception {
        int video = upload(file("clip3s.mp4", app.getCacheDir()), null, a, "l", "c").getInt("id");
        // The comment is put into the URL unencoded, so callers pass a single plain word.
        if (comment != null) get("updateCommentTable.php?videoId=" + video + "&comment=" + comment + "&userId=" + b + "&userName=MiXed");
        CommentActivity c = start(CommentActivity.class, new Intent().putExtra("VIDEOID", video));
        waitFor(() -> c.adapter != null);
        return c;
    }

    @Test
    public void readsTheInbox() {
        RecyclerView list = inbox().inboxRecyclerView;
        // Child 0 is the message a sent ("hi B") and child 1 the one a received ("hi A").
        View sent = list.getChildAt(0), got = list.getChildAt(1);
        assertEquals("You to N" + b, text(sent, R.id.idProfileName));
        assertEquals("hi B", text(sent, R.id.idComment));
        // A row a sent offers no reply button.
        assertEquals(View.INVISIBLE, sent.findViewById(R.id.idReply).getVisibility());
        assertEquals("N" + b, text(got, R.id.idProfileName));
        assertEquals("hi A", text(got, R.id.idComment));
        assertFalse(text(got, R.id.idDateTime).isEmpty());
        assertEquals(View.VISIBLE, got.findViewById(R.id.idReply).getVisibility());
        // Binding the received item into the sent row's holder checks that binding sets the reply
        // button back to VISIBLE rather than keeping INVISIBLE from the earlier bind.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(sent), 1); // the sent row's view recycled for a received one
        assertEquals(View.VISIBLE, sent.findViewById(R.id.idReply).getVisibility());
        serverDown(() -> start(InboxActivity.class, new Intent().putExtra("USERID", a)), "Please check your internet connection");
    }

    @Test
    public void repliesFromTheInbox() throws Exception {
        // Child 1 is the message from b, the only row with a visible reply button.
        View reply = inbox().inboxRecyclerView.getChildAt(1).findViewById(R.id.idReply);
        reply.performClick();
        // answer comes from FollowDialogTest. Cancelling with "no" must send nothing, so the
        // second attempt is the only new message.
        answer("Write message to N" + b, "no", DialogInterface.BUTTON_NEGATIVE);
        reply.performClick();
        answer("Write message to N" + b, "yes", DialogInterface.BUTTON_POSITIVE);
        waitToast("Message sent OK...");
        JSONArray in = get("getInbox.php?userId=" + b).getJSONArray("data");
        // b's inbox lists both directions: "hi A", "hi B" and now "yes" make 3. A count of 4 would
        // mean the cancelled "no" was sent too.
        assertEquals(3, in.length());
        // Entry 0 is the newest message.
        assertEquals("yes", in.getJSONObject(0).getString("message"));
        assertEquals(a, in.getJSONObject(0).getString("senderId"));
        assertEquals(b, in.getJSONObject(0).getString("receiverId"));
    }

    @Test
    public void opensAPersonsProfile() throws Exception {
        NewFriendActivity[] act = new NewFriendActivity[1];
        View row = person(act);
        assertEquals("N" + b, text(row, R.id.idProfileName));
        row.performClick();
        // Tapping the row opens FollowDialog for b, not for the signed-in viewer.
        Intent i = shadowOf(act[0]).getNextStartedActivity();
        assertEquals(FollowDialog.class.getName(), i.getComponent().getClassName());
        assertFalse(i.getBooleanExtra("SELF", true));
        assertEquals(b, i.getStringExtra("USERID"));
        assertEquals("N" + b, i.getStringExtra("USERNAME"));
        assertEquals(IMG, i.getStringExtra("USERIMAGE"));
    }

    @Test
    public void messagesAPersonFromTheList() throws Exception {
        View message = person(new NewFriendActivity[1]).findViewById(R.id.idMessage);
        message.performClick();
        answer("Write message to N" + b, "hey", DialogInterface.BUTTON_POSITIVE);
        waitToast("Message sent OK...");
        // Entry 0 of b's inbox is the message just sent, and it carries a's display name.
        JSONObject m = get("getInbox.php?userId=" + b).getJSONArray("data").getJSONObject(0);
        assertEquals("hey", m.getString("message"));
        assertEquals(a, m.getString("senderId"));
        assertEquals("N" + a, m.getString("senderName"));
        // The same send with the server out of reach must end in the connection toast.
        serverDown(() -> {
            message.performClick();
            answer("Write message to N" + b, "hey", DialogInterface.BUTTON_POSITIVE);
        }, "Please check your internet connection");
    }

    @Test
    public void readsAVideosComments() throws Exception {
        CommentActivity c = comments("Nice");
        waitFor(() -> c.commentList.getChildCount() == 1);
        View row = c.commentList.getChildAt(0);
        // The commenter's name is shown lowercased: "MiXed" appears as "mixed".
        assertEquals("mixed", text(row, R.id.idProfileName));
        assertEquals("Nice", text(row, R.id.idComment));
        assertFalse(text(row, R.id.idDateTime).isEmpty());
        c.findViewById(R.id.idCloseButton).performClick();
        // Close only finishes the screen; no other activity is expected.
        assertTrue(c.isFinishing());
    }

    @Test
    public void postsAComment() throws Exception {
        // Signing in as b makes the posted comment belong to b, which the server check at the end
        // asserts.
        signIn(app, b, "N" + b, IMG);
        CommentActivity c = comments(null);
        TextView box = c.findViewById(R.id.idCommentBox);
        // The comment box holds focus when Send is tapped, as it would after the user has typed.
        shadowOf(c).setCurrentFocus(box);
        box.setText("Great");
        c.findViewById(R.id.idSend).performClick();
        // The new comment appears only after the server round trip, so the list is polled.
        waitFor(() -> c.commentList.getChildCount() == 1);
        assertEquals("Comment posted...", ShadowToast.getTextOfLatestToast());
        assertEquals("Great", text(c.commentList.getChildAt(0), R.id.idComment));
        // The server records the signed-in user b as the comment's author.
        assertEquals(b, get("getCommentList.php?videoId=" + c.videoId).getJSONArray("data").getJSONObject(0).getString("userId"));
    }

    @Test
    public void commentNeedsTextAndLogin() throws Exception {
        CommentActivity c = comments(null);
        // With an empty box, Send only shows a toast; no login is started.
        c.findViewById(R.id.idSend).performClick();
        assertEquals("Please write some comment.", ShadowToast.getTextOfLatestToast());
        ((TextView) c.findViewById(R.id.idCommentBox)).setText("x");
        c.findViewById(R.id.idSend).performClick();
        // With text but no signed-in user in this test's app, Send asks for login with request
        // code 99.
        ShadowActivity.IntentForResult login = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(loginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(99, login.requestCode);
    }
}
