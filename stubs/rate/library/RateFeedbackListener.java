// Stand-in for the rating dialog library's OK button handling (SmartRate); not served by any registry.
package rate.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

public class RateFeedbackListener implements View.OnClickListener {

    private final int openStoreFromXStars;
    private final Activity activity;
    private final String thanksText;
    private final AlertDialog dialog;
    private final TextView title;
    private final TextView content;
    private final View starsLayout;
    private final Button stopButton;
    private final TextView googleText;
    private final ImageView googleImage;
    private final String googlePlayText;
    private final AppCompatButton okButton;
    private final String clickHereText;
    private final Button laterButton;
    private final String cancelText;
    private final UserRatingCallback callback;

    public RateFeedbackListener(int openStoreFromXStars, Activity activity, String thanksText, AlertDialog dialog,
                                TextView title, TextView content, View starsLayout, Button stopButton,
                                TextView googleText, ImageView googleImage, String googlePlayText,
                                AppCompatButton okButton, String clickHereText, Button laterButton,
                                String cancelText, UserRatingCallback callback) {
        this.openStoreFromXStars = openStoreFromXStars;
        this.activity = activity;
        this.thanksText = thanksText;
        this.dialog = dialog;
        this.title = title;
        this.content = content;
        this.starsLayout = starsLayout;
        this.stopButton = stopButton;
        this.googleText = googleText;
        this.googleImage = googleImage;
        this.googlePlayText = googlePlayText;
        this.okButton = okButton;
        this.clickHereText = clickHereText;
        this.laterButton = laterButton;
        this.cancelText = cancelText;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (RateLibrary.continueClicked) {
            // second OK: open the store page and ask no more
            RateLibrary.setLastAskTime(activity, -1L);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, " unable to find google play app", Toast.LENGTH_LONG).show();
            }
            dialog.dismiss();
        } else if (RateLibrary.selectedStar >= openStoreFromXStars) {
            RateLibrary.continueClicked = true;
            title.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            starsLayout.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            googleText.setText(googlePlayText);
            googleText.setVisibility(View.VISIBLE);
            googleImage.setVisibility(View.VISIBLE);
            okButton.setText(clickHereText);
            laterButton.setText(cancelText);
        } else {
            dialog.dismiss();
            Toast.makeText(activity, thanksText, Toast.LENGTH_LONG).show();
        }
        if (callback != null) {
            callback.userRating(RateLibrary.selectedStar);
        }
    }
}
