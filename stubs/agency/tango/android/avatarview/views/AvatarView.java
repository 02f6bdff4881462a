// Stand-in for AvatarView of the AvatarView library (agency.tango.android:avatar-view), which no
// registry serves, NOT the library: an ImageView that app.avatar.AvatarLoader loads into.
// Its attributes (declare-styleable AvatarView) are declared in res/values/signin.xml.
package agency.tango.android.avatarview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Ignores its AvatarView attributes and draws as a plain ImageView, unlike the library's bordered
 * round avatar.
 */
public class AvatarView extends ImageView {
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
