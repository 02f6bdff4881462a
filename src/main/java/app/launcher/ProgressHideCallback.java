/*
 * Volley error listener for HomeFragment that, on any error, hides the fragment's progress bar and
 * resets it on the UI thread.
 */
package app.launcher;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressHideCallback implements Response.ErrorListener {
    public ProgressHideCallback(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.progressBar.setVisibility(View.INVISIBLE);
                // Setting 0 means a later display of the bar starts empty rather than at the
                // failed request's progress.
                owner.progressBar.setProgress(0);
            }
        });
    }

    public final HomeFragment owner;
}
