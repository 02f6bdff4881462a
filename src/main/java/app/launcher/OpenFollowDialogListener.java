/*
 * Click listener that opens FollowDialog for the user shown in HomeFragment, passing that user's
 * id, name and image as extras.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;

import com.mivonix.svideo.FollowDialog;

public class OpenFollowDialogListener implements View.OnClickListener {
    public OpenFollowDialogListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onClick(View view) {

        Intent i = new Intent(owner.getActivity(), FollowDialog.class);
        // SELF is always false here; the other three extras are read from the fragment at the
        // moment of the click.
        i.putExtra("SELF", false);
        i.putExtra("USERID", owner.userId);
        i.putExtra("USERNAME", owner.userName);
        i.putExtra("USERIMAGE", owner.userImage);
        owner.startActivity(i);

    }

    public final HomeFragment owner;
}
