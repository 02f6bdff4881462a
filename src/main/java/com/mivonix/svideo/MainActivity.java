/*
 * Hosts the main vertical video feed. It loads a JSON list of videos either from the launching
 * intent or from a network request filtered by the saved language and category, and hands that
 * list to a pager adapter. A bottom navigation bar opens the create, discover, contest, inbox and
 * profile screens, and sends users with no saved ID to login first. Photo, audio and camera flows
 * return through onActivityResult and onRequestPermissionsResult, keyed by request codes 1, 102,
 * 88888 and 99999. onCreate also decides, from timestamps in a separate preferences file, whether
 * to show a star-rating dialog, and several listener objects are handed this activity to work with
 * its public fields.
 */
package com.mivonix.svideo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import app.imagepicker.core.model.ImageItem;
import app.launcher.ContactDialogListener;
import app.launcher.FilterSpinnerListener;
import app.launcher.MainActivityCallback;
import app.launcher.MainDialogClickListener;
import app.launcher.MainSpinnerListener;
import app.launcher.NetworkManager;
import app.launcher.NoInternetToastMain;
import app.launcher.PhotoPagerAdapter;
import app.launcher.WelcomeStarter;
import app.support.ApiUtil;
import androidx.fragment.app.FragmentActivity;
import rate.library.DismissListener;
import rate.library.NeverAskListener;
import rate.library.RateFeedbackListener;
import rate.library.RateLibrary;
import rate.library.StarRatingClickListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

    /**
     * Reassigned by setupViewPager each time a list is shown; hideSystemUiRunnable applies its
     * flags through this view, so it must be set before that runnable runs.
     */
    public ViewPager2 viewPager;
    public PhotoPagerAdapter videoAdapter;
    /**
     * Mirrors the CAMERA_PERMISSION preference; while it is false, every feed response that has
     * videos also starts WelcomeStarter.
     */
    public boolean cameraPermissionGranted = false;
    public static final int ZERO = 0 ;
    /**
     * Request code matched in onActivityResult for photo-picker results; it is distinct from the
     * other codes used here (1, 99, 88888, 99999).
     */
    public int imagePickerRequestCode = 102; // onResult of another activity

    /**
     * Current feed filter, sent as the language query parameter; overwritten from the LANGUAGE
     * preference in onCreate and saved back only after a response with at least one video.
     */
    public String language = "Hindi";
    /**
     * Current category filter, handled the same way as language: sent with every fetch and saved
     * only after a non-empty response.
     */
    public String category = "Entertainment";
    /**
     * Current feed as a JSON array; set from the VIDEO_LIST extra or from a response's data array
     * and given to the adapter as its items.
     */
    public JSONArray videoList;

    /**
     * Asks for camera, microphone and both storage permissions together, under the caller's
     * request code.
     */
    public static void requestAppPermissions(MainActivity mainActivity, int requestCode) {
       if(mainActivity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
               && mainActivity.checkSelfPermission( Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
               && mainActivity.checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
               && mainActivity.checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
           // When all four are already held, no dialog appears; the result handler is called
           // directly with a one-element granted array, so the branch for requestCode (88888 opens
           // the camera) runs just as after a real grant.
           mainActivity.onRequestPermissionsResult(requestCode, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
       }
       else {
           String[] permissions = new String[]{
                   Manifest.permission.CAMERA,
                   Manifest.permission.RECORD_AUDIO,
                   Manifest.permission.WRITE_EXTERNAL_STORAGE,
                   Manifest.permission.READ_EXTERNAL_STORAGE
           };
           // Otherwise the system dialog is shown, and its answer arrives later in
           // onRequestPermissionsResult with the same code.
           mainActivity.requestPermissions(permissions, requestCode);
       }
    }

    /**
     * Created while the activity is constructed, so posted runnables run on that thread's looper.
     */
    public final Handler handler = new Handler();
    // Runnable to hide the system UI.
    public final Runnable hideSystemUiRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Hides the status and navigation bars; with the sticky immersive flag they reappear
            // on an edge swipe and hide again by themselves.
            viewPager.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE // Dimming of system bars, etc.
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };
    // Runnable to do nothing.
    public final Runnable noOpRunnable = new Runnable() {
        @Override
        public void run() {
            // Do nothing.
        }
    };
    // Runnable to schedule hiding the system UI.
    public final Runnable scheduleHideUiRunnable = new Runnable() {
        @Override
        public void run() {
            // Cancels any pending no-op post, then hides the system UI after 300 ms; each call
            // queues another hide, because the hide runnable itself is never removed.
            handler.removeCallbacks(noOpRunnable);
            handler.postDelayed(hideSystemUiRunnable, 300);
        }
    };


    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener(){
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // The saved identity is read on every tap, so a login completed since the last tap is
            // picked up; missing keys come back as empty strings.
            SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(
                    getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            String myId = sharedPref.getString("MY_ID", "");
            String myName = sharedPref.getString("MY_NAME", "");
            String myImage = sharedPref.getString("MY_IMAGE", "");
            switch (item.getItemId()) {
                case R.id.navigation_create:
                    // Create, Discover and Contest work without a login; each dialog listener
                    // receives the index of the chosen row.
                    new AlertDialog.Builder(MainActivity.this).setItems(new String[]{"Photo", "Photo slideshow", "Video", "Audio"},
                            new MainDialogClickListener(MainActivity.this)).show();
                    return true;
                case R.id.navigation_discover:
                    new AlertDialog.Builder(MainActivity.this).setItems(new String[]{"Discover", "Find friends"},
                            new ContactDialogListener(MainActivity.this, myId, myName, myImage)).show();
                    return true;
                case R.id.navigation_contest:
                    startActivity(new Intent(MainActivity.this, ContestActivity.class));
                    return true;
            }
            // Inbox and Me need a logged-in user
            if (myId.isEmpty()) {
                // Any remaining tab, when no ID is saved, opens login instead of its own screen.
                startActivityForResult(new Intent(MainActivity.this, loginActivity.class), 99);
                return true;
            }
            // Inbox opens InboxActivity and every other remaining item opens FollowDialog, both
            // marked as the user's own page through SELF.
            Intent intent = new Intent(MainActivity.this,
                    item.getItemId() == R.id.navigation_inbox ? InboxActivity.class : FollowDialog.class);
            intent.putExtra("SELF", true);
            intent.putExtra("USERID", myId);
            intent.putExtra("USERNAME", myName);
            intent.putExtra("USERIMAGE", myImage.isEmpty() ? null : myImage); // no photo: the avatar shows the initial
            startActivity(intent);
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the audio trimmer started in the 99999 permission branch; the chosen
        // file path is forwarded to the upload screen.
        if(requestCode == 1) {
            if(resultCode == RESULT_OK && data != null) {
                String audio = data.getExtras().getString("INTENT_AUDIO_FILE");
                Intent intent = new Intent(this, UploadAudioActivity.class);
                intent.putExtra("AUDIO_PATH", audio);
                startActivity(intent);
            }

        }
        else if (requestCode == imagePickerRequestCode && resultCode == RESULT_OK) {
            if (requestCode == imagePickerRequestCode && resultCode == RESULT_OK && data != null) {
                final ArrayList<ImageItem> image = data != null
                        ? data.<ImageItem>getParcelableArrayListExtra("ImagePickerImages")
                        : new ArrayList<ImageItem>();

                // Collects each picked item's path. One path opens the single-photo screen, two or
                // more open the multi-photo screen, and an empty selection returns without
                // starting anything.
                String[] photoList = new String[image.size()];
                for(int i=0; i< image.size(); i++){
                    Log.d("ChamanApp", image.get(i).path);
                    photoList[i] = image.get(i).path;
                }
                Intent intent;
                if(image.size() == 1 ) {
                    intent = new Intent(MainActivity.this, SinglePhotoActivity.class);
                    intent.putExtra("PHOTO", photoList[0]);
                }
                else if(image.size() > 1) {
                    intent = new Intent(MainActivity.this, PhotoActivity.class);
                    intent.putExtra("PHOTO_LIST", photoList);
                }
                else return;
                startActivity(intent);
            } else {
                // Reached when the picker reports success but returns no data.
                Toast.makeText(getApplicationContext(), "Failed to select photo", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewPager);
        // Initialize and assign variable
        BottomNavigationView bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Restores the flag saved by the 88888 permission branch, so a camera grant from an
        // earlier session keeps the welcome flow from starting again.
        cameraPermissionGranted = sharedPref.getBoolean("CAMERA_PERMISSION", false);

        language = sharedPref.getString("LANGUAGE", "Hindi");
        Spinner spinner = findViewById(R.id.language_spinner);
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.language_array, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // Selects the row whose text equals the saved language, so the saved value has to match an
        // entry in language_array.
        int spinnerPosition = spinnerAdapter.getPosition(language);
        spinner.setSelection(spinnerPosition);

        // The listener is given this activity, whose language field feeds every later
        // fetchVideoList call.
        spinner.setOnItemSelectedListener(new MainSpinnerListener(this));

        // The category filter is restored the same way and defaults to Entertainment.
        category = sharedPref.getString("CATEGORY", "Entertainment");
        Spinner categorySpinner = findViewById(R.id.category_spinner);
        ArrayAdapter<CharSequence> categoryAdapter = ArrayAdapter.createFromResource(this, R.array.category_array, android.R.layout.simple_spinner_item);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
        int categorySpinnerPosition = categoryAdapter.getPosition(category);
        categorySpinner.setSelection(categorySpinnerPosition);

        categorySpinner.setOnItemSelectedListener(new FilterSpinnerListener(this));

        // Get the intent
        String requestedUserID = this.getIntent().getStringExtra("REQUESTED_USER_ID");
        String videoList = this.getIntent().getStringExtra("VIDEO_LIST");
        // A VIDEO_INDEX extra means the caller already supplies the list. It is parsed from
        // VIDEO_LIST and shown at that index with no network request; -1, the default when the
        // extra is absent, means fetch instead.
        int index = this.getIntent().getIntExtra("VIDEO_INDEX", -1);
        if(index != -1) {
            try {
                this.videoList = new JSONArray(videoList);
                setupViewPager(index, false);
            }
            catch (Exception e){
                // A malformed or missing list is only logged, and the pager is left without an
                // adapter.
                e.printStackTrace();
            }
        }
        else
            fetchVideoList(requestedUserID, false);

        // Rate library
        int rate_style = Color.parseColor("#2196F3");
        MainActivityCallback rateCallback = new MainActivityCallback(this);
        // The first dialog may appear one hour after the first recorded launch, and each later one
        // only two days after the previous ask.
        final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;
        final long HOUR_IN_MILLIS = 60 * 60 * 1000L;
        final long TIME_LIMIT_LAUNCH = 1 * HOUR_IN_MILLIS;
        final long TIME_LIMIT_AFTER_LATER = 2 * DAY_IN_MILLIS;
        RateLibrary.logMode = false;

        // Remember when the app was first launched
        long initTime = getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).getLong("SP_KEY_INIT_TIME", 0L);
        // Zero means no first-launch time is stored yet. The current time is saved, so with the
        // one-hour window no dialog can appear on this launch.
        if (initTime == 0L) {
            initTime = System.currentTimeMillis();
            SharedPreferences.Editor rateEditor = getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit();
            rateEditor.putLong("SP_KEY_INIT_TIME", initTime);
            rateEditor.apply();
        }
        // Example: first launch at time T. At T plus 30 minutes nothing happens. At T plus 1 hour
        // with no earlier ask (last ask time 0), zero plus two days is long past, so the dialog
        // shows.
        if (System.currentTimeMillis() >= initTime + TIME_LIMIT_LAUNCH) {
            // A last ask time of 0 marks the first ask, which hides the Never ask again button
            // below.
            boolean firstAsk = RateLibrary.getLastAskTime(this) == 0L;
            // A last ask time of -1 disables the dialog
            if (RateLibrary.getLastAskTime(this) != -1L
                    && System.currentTimeMillis() >= RateLibrary.getLastAskTime(this) + TIME_LIMIT_AFTER_LATER) {
                // The ask time is written before the dialog opens, so every launch in the next two
                // days skips it, whatever the user chooses.
                SharedPreferences.Editor rateEditor = getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit();
                rateEditor.putLong("SP_KEY_LAST_ASK_TIME", System.currentTimeMillis());
                rateEditor.apply();

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate, null);
                dialogBuilder.setView(dialogView);
                AlertDialog rateDialog = dialogBuilder.create();
                // Neither back nor a touch outside closes the dialog; only its own buttons do.
                rateDialog.setCancelable(false);
                rateDialog.setCanceledOnTouchOutside(false);

                RelativeLayout backLayout = dialogView.findViewById(R.id.alert_LAY_back);
                AppCompatButton okButton = dialogView.findViewById(R.id.alert_BTN_ok);
                Button laterButton = dialogView.findViewById(R.id.alert_BTN_later);
                Button stopButton = dialogView.findViewById(R.id.alert_BTN_stop);
                TextView titleText = dialogView.findViewById(R.id.alert_LBL_title);
                TextView contentText = dialogView.findViewById(R.id.alert_LBL_content);
                TextView googleText = dialogView.findViewById(R.id.alert_LBL_google);
                View starsLayout = dialogView.findViewById(R.id.alert_LAY_stars);
                ImageView googleImage = dialogView.findViewById(R.id.alert_IMG_google);
                ImageButton star1 = dialogView.findViewById(R.id.alert_BTN_star_1);
                ImageButton star2 = dialogView.findViewById(R.id.alert_BTN_star_2);
                ImageButton star3 = dialogView.findViewById(R.id.alert_BTN_star_3);
                ImageButton star4 = dialogView.findViewById(R.id.alert_BTN_star_4);
                ImageButton star5 = dialogView.findViewById(R.id.alert_BTN_star_5);
                ImageButton[] stars = {star1, star2, star3, star4, star5};

                googleText.setVisibility(View.GONE);
                googleImage.setVisibility(View.GONE);
                backLayout.setBackgroundColor(rate_style);
                okButton.getBackground().setColorFilter(rate_style, PorterDuff.Mode.MULTIPLY);
                titleText.setTextColor(rate_style);
                contentText.setTextColor(rate_style);
                // Drops the alpha byte and formats the remaining RGB as six hex digits, e.g.
                // 0xFF2196F3 becomes #2196F3; that string and the offset -33 go to shadeColor.
                String rateHex = String.format("#%06X", rate_style & 0xffffff);
                laterButton.setTextColor(Color.parseColor(RateLibrary.shadeColor(rateHex, -33)));
                stopButton.setTextColor(Color.parseColor(RateLibrary.shadeColor(String.format("#%06X", rate_style & 0xffffff), -33)));

                // Star drawable resources
                StarRatingClickListener starListener = new StarRatingClickListener(stars, 2131231005, 2131231006, okButton, "Continue");
                // All five stars share one listener, which holds the whole star array and the OK
                // button.
                star1.setOnClickListener(starListener);
                star2.setOnClickListener(starListener);
                star3.setOnClickListener(starListener);
                star4.setOnClickListener(starListener);
                star5.setOnClickListener(starListener);
                titleText.setText("Rate Us");
                contentText.setText("Tell others what you think about this app");
                okButton.setText("Continue");
                okButton.setText("?/5\nContinue");
                okButton.setOnClickListener(new RateFeedbackListener(2, this, "Thanks for the feedback", rateDialog,
                        titleText, contentText, starsLayout, stopButton, googleText, googleImage,
                        "Please take a moment and rate us on Google Play", okButton, "click here", laterButton,
                        "Cancel", rateCallback));
                // OK starts disabled; the star listener was handed this button, and
                // RateFeedbackListener gets the dialog, its views and rateCallback.
                okButton.setEnabled(false);
                if (firstAsk) {
                    stopButton.setVisibility(View.GONE);
                }
                laterButton.setText("Ask me later");
                // Later only dismisses; the ask time saved above holds off the next dialog for two
                // days.
                laterButton.setOnClickListener(new DismissListener(rateDialog));
                stopButton.setText("Never ask again");
                // NeverAskListener receives the activity and the dialog; by the check above, a
                // stored last ask time of -1 keeps the dialog away for good.
                stopButton.setOnClickListener(new NeverAskListener(this, rateDialog));
                rateDialog.show();
            }
        }

    }

    /**
     * Builds the feed URL from the filters and IDs and queues a GET. On success it replaces
     * videoList and rebuilds or refreshes the pager, depending on dataSetChange.
     */
    public void fetchVideoList(String requestedUserID, final boolean dataSetChange){
        // Example: requested user u1 and saved ID me give
        // ?userId=u1&myId=me&language=Hindi&category=Entertainment; with neither ID, the query
        // starts at language.
        final String url = (requestedUserID == null || requestedUserID.isEmpty()) ? "http://video.example/php/get_video_list.php" : "http://video.example/php/get_video_list.php" + "?userId=" + Uri.encode(requestedUserID);
        String urlWithID = url;
        SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String userID = sharedPref.getString("MY_ID", "");
        if(userID != null && !userID.isEmpty())
            urlWithID = (requestedUserID == null || requestedUserID.isEmpty()) ? (url + "?myId=" + Uri.encode(userID)) : (url + "&myId=" + Uri.encode(userID));
        // Starts with ? or &, depending on whether an ID parameter was already added.
        urlWithID += (urlWithID.contains("?") ? "&" : "?") + "language=" + language;
        urlWithID += "&category=" + category;
        JsonObjectRequest request = new JsonObjectRequest (Request.Method.GET, urlWithID, null, new WelcomeHolder() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    // An empty data array only shows a toast. The previous list stays on screen
                    // and the filters are not saved, so the next launch reuses the last filters
                    // that returned videos.
                    if(response.getJSONArray("data").length() == 0){
                        Toast.makeText(MainActivity.this, "No uploads for " + category + " in " + language +". Be the first one to upload.", Toast.LENGTH_LONG).show();
                    }
                    else {
                        videoList = response.getJSONArray("data");
                        setupViewPager(0, dataSetChange);
                        SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(
                                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("CATEGORY", category);
                        editor.putString("LANGUAGE", language);
                        // commit writes the preferences synchronously, before the welcome check
                        // below.
                        editor.commit();
                        if(!MainActivity.this.cameraPermissionGranted) {
                            // The holder is passed rather than the activity; WelcomeStarter
                            // reaches the activity through the holder's activity field.
                            MainActivity.this.runOnUiThread(new WelcomeStarter(this));
                        }
                    }

                }
                catch (Exception e){
                    // A missing data key or bad JSON is logged, and the screen is left as it was.
                    ApiUtil.logException(e, "svideo");
                }

            }
        }, new NoInternetHolder() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every network or HTTP error shows the no-internet message through the error
                // holder.
                MainActivity.this.runOnUiThread(new NoInternetToastMain(this));
            }
        });
        // 10-second timeout, one retry and a backoff multiplier of 1.0, so the retry waits the
        // same 10 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        NetworkManager.getInstance(MainActivity.this).getRequestQueue().add(request);
    }



    // The feed request's listeners; WelcomeStarter and NoInternetToastMain reach the activity through them.
    public abstract class WelcomeHolder implements Response.Listener<JSONObject> {
        /**
         * Captures the enclosing activity when the holder is created.
         */
        public final MainActivity activity = MainActivity.this;
    }

    public abstract class NoInternetHolder implements Response.ErrorListener {
        public final MainActivity activity = MainActivity.this;
    }

    /**
     * Shows videoList starting at index: 0 after a fetch, or the VIDEO_INDEX extra when the list
     * came from the intent.
     */
    public void setupViewPager(int index, boolean dataSetChange)
    {
        viewPager = findViewById(R.id.viewPager);
        // A new adapter is built on first display or when dataSetChange is false; otherwise the
        // existing one receives the new list and is notified.
        if(!dataSetChange || videoAdapter == null) {
            videoAdapter = new PhotoPagerAdapter(this);
            videoAdapter.items = videoList;
            viewPager.setAdapter(videoAdapter);
        }
        else {
            videoAdapter.items = videoList;
            // Notify the adapter that its data changed
            videoAdapter.notifyDataSetChanged();
            viewPager.setAdapter(videoAdapter);
        }
        // Throws rather than moving the page while a fake drag is in progress.
        if (viewPager.isFakeDragging()) {
            throw new IllegalStateException("Cannot change current item when ViewPager2 is fake dragging");
        }
        // Jump to the requested video
        viewPager.setCurrentItem(index, true);
        // Register an empty page change callback
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {}

            @Override
            public void onPageSelected(int position) {}
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().getDecorView();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getWindow().getDecorView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 88888 is the camera flow and 99999 the audio flow. Only grantResults[0] decides the
        // outcome, which is the camera entry when the request came through requestAppPermissions.
        switch (requestCode) {
            case 88888 :
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    // The flag and the saved preference stop WelcomeStarter on later feed loads,
                    // in this session and after restarts.
                    MainActivity.this.cameraPermissionGranted = true;
                    SharedPreferences sharedPref = MainActivity.this.getSharedPreferences(
                            getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("CAMERA_PERMISSION", true);
                    editor.commit();

                    Intent intent = new Intent(this, PortraitCameraActivity.class);
                    startActivity(intent);

                } else{
                    Toast.makeText(MainActivity.this, " permission is not granted.", Toast.LENGTH_SHORT).show();
                }
                return;
            case 99999 :
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent in = new Intent(this, AudioTrimmerActivity.class);
                    // Request code 1 sends the trimmed audio back into onActivityResult, which
                    // opens the upload screen.
                    startActivityForResult(in, 1);
                } else {
                    Toast.makeText(this, " permission is not granted.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any other code is passed to the framework.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
