/*
 * Click listener that shows a rate-us dialog from HomeFragment: an English title, a custom
 * TextView with a second message in a font loaded from the assets, an OK button handled by
 * RateUsOkListener and a LATER button that only dismisses.
 */
package app.launcher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class RateUsClickListener implements View.OnClickListener {
    public RateUsClickListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());

        TextView txtTitle = new TextView(owner.getContext());
        // createFromAsset throws if the font file is absent from the assets, and the dialog is
        // then never shown.
        Typeface typeface = Typeface.createFromAsset(owner.getContext().getAssets(), "hindi.ttf");
        txtTitle.setTypeface(typeface, Typeface.BOLD);
        txtTitle.setTextColor(Color.rgb(0, 0, 0));
        txtTitle.setTextSize(25f);
        // This text is drawn only in the typeface set above, bold, black and at 25sp; the leading
        // newline and spaces pad it inside the view.
        txtTitle.setText("\n  xwxy Iys ij esM bu baafM;u peu ,Ii jsV djsa");

        builder.setTitle("Please rate us on google play and support Indian app")
                .setView(txtTitle)
                .setPositiveButton("OK", new RateUsOkListener(this))
                .setNegativeButton("LATER", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final Dialog d = builder.create();
        // Not cancelable, so back or an outside tap cannot close it and the user must pick OK or
        // LATER.
        d.setCancelable(false);
        d.show();

    }

    public final HomeFragment owner;
}
