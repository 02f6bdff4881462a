// Stand-in for the rating dialog library's "later" button handling (SmartRate); not served by any registry.
package rate.library;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public DismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
