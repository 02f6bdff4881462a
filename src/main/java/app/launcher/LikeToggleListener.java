/*
 * Handles the like toggle on HomeFragment: users without an id are sent to login, otherwise the
 * button is animated and likeState and likeCount are kept in step with the check state.
 */
package app.launcher;

import android.content.Intent;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;

import com.mivonix.svideo.loginActivity;

public class LikeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public LikeToggleListener(HomeFragment homeFragment, ScaleAnimation scaleAnimation) {
        this.owner = homeFragment;
        this.animation = scaleAnimation;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // An empty myId opens login with request code 99 instead of liking. The check state
        // is not reverted.
        if (owner.myId.isEmpty()) {
            Intent intent = new Intent(owner.getActivity(), loginActivity.class);
            owner.startActivityForResult(intent, 99);
            return;
        }
        compoundButton.startAnimation(animation);

        if (isChecked) {

            // Only a change from state 0 counts, so a repeated checked event on an already liked
            // item does not add a second like.
            if (owner.likeState == 0) {
                owner.setLikeState(1);
                owner.likeCount++;

            }
            owner.likeToggle.setTextOn("" + owner.likeCount);
        } else {
            owner.setLikeState(0);
            owner.likeCount--;
            // Clamps at zero: from 0 the decrement gives -1, which is reset to 0.
            if (owner.likeCount < 0) {
                owner.likeCount = 0;
            }
            // With a count of 0 the off text is not updated and keeps its previous value.
            if (owner.likeCount > 0)
                owner.likeToggle.setTextOff("" + owner.likeCount);
            owner.likeState = 0;
        }
    }

    public final ScaleAnimation animation;
    public final HomeFragment owner;
}
