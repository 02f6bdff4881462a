/*
 * Positive-button handler of the rate dialog that reaches the fragment through its
 * RateUsClickListener's owner field and opens a market details URI built from the app's package
 * name, then dismisses the dialog.
 */
package app.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the "rate us" dialog: opens the app's page in the Play Store.
 */
public class RateUsOkListener implements DialogInterface.OnClickListener {

    public final RateUsClickListener owner;

    public RateUsOkListener(RateUsClickListener rateUsClickListener) {
        this.owner = rateUsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + owner.owner.getContext().getPackageName())));
        dialog.dismiss();
    }
}
