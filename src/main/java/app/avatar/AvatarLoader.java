/*
 * Loads an image into an AvatarView through Picasso, showing a placeholder built from the user
 * name and "-" while the image loads, and resizing the result to the view's bounds with fit().
 */
package app.avatar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import agency.tango.android.avatarview.views.AvatarView;

import android.content.Context;
import android.net.Uri;

public abstract class AvatarLoader {

    public void loadAvatar(AvatarView mAvatarView, String imagePath, String userName) {
        AvatarPlaceholder placeholder = new AvatarPlaceholder(userName, "-");
        Context context = mAvatarView.getContext();
        // lazily build the shared loader instance
        Picasso imageLoader = Picasso.with(context);
        RequestCreator requestCreator;
        // A null path still goes through Picasso with a null Uri, so the view ends up with only
        // the placeholder; a blank or whitespace-only path is rejected with an exception instead.
        if (imagePath == null) {
            requestCreator = imageLoader.load((Uri) null);
        } else {
            if (imagePath.trim().length() == 0) {
                throw new IllegalArgumentException("Path must not be empty.");
            }
            Uri uri = Uri.parse(imagePath);
            requestCreator = imageLoader.load(uri);
        }
        requestCreator.placeholder(placeholder);
        requestCreator.fit();
        requestCreator.into(mAvatarView, null);
    }
}
