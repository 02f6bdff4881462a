// Stand-in for the rating dialog library's "never ask again" button handling (SmartRate); not served by any registry.
package rate.library;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class NeverAskListener implements View.OnClickListener {

    private final Activity activity;
    private final AlertDialog dialog;

    public NeverAskListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RateLibrary.setLastAskTime(activity, -1L);
        dialog.dismiss();
    }
}
