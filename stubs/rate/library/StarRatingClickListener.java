// Stand-in for the rating dialog library's star click handling (SmartRate); not served by any registry.
package rate.library;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;

public class StarRatingClickListener implements View.OnClickListener {

    private final ImageButton[] stars;
    private final int activeStar;
    private final int inactiveStar;
    private final AppCompatButton okButton;
    private final String continueText;

    public StarRatingClickListener(ImageButton[] stars, int activeStar, int inactiveStar,
                                   AppCompatButton okButton, String continueText) {
        this.stars = stars;
        this.activeStar = activeStar;
        this.inactiveStar = inactiveStar;
        this.okButton = okButton;
        this.continueText = continueText;
        RateLibrary.selectedStar = 1;
        RateLibrary.continueClicked = false;
    }

    @Override
    public void onClick(View v) {
        int clicked = 0;
        for (int i = 0; i < stars.length; i++) {
            if (stars[i] == v) clicked = i;
        }
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i <= clicked ? activeStar : inactiveStar);
        }
        RateLibrary.selectedStar = clicked + 1;
        okButton.setEnabled(true);
        okButton.setText(RateLibrary.selectedStar + "/5\n" + continueText);
    }
}
