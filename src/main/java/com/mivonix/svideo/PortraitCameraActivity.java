/*
 * Sets up the full-screen portrait camera screen by inflating its layout and filling the view
 * fields inherited from VideoEditorActivity. Each control gets a listener object built with this
 * activity, so the actual behaviour runs through the shared inherited state rather than through
 * code here. The trim, aspect-ratio, text and speed buttons are only looked up, and this method
 * gives them no listener.
 */
package com.mivonix.svideo;

import app.launcher.CameraSwitchClickListener;
import app.launcher.EffectArrayAdapter;
import app.launcher.EffectFactory;
import app.launcher.FilterItemClickListener;
import app.launcher.FinishClickListener;
import app.launcher.GalleryClickListener;
import app.launcher.PickerLaunchListener;
import app.launcher.RecordButtonListener;
import app.launcher.RecordClickListener;
import app.launcher.RecordToggleListener;
import app.launcher.SoundSelectClickListener;
import app.launcher.ToggleVisibilityListener;
import app.launcher.TrimVideoClickListener;
import app.launcher.VideoEditorActivity;

import android.os.Bundle;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

public class PortraitCameraActivity extends VideoEditorActivity {

    public static final int DEFAULT_STATE = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_camera);
        // Together with the hidden action bar, the full-screen flag leaves the whole display to
        // the camera layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        recordButton = findViewById(R.id.btn_record);
        recordButton.setOnClickListener(new RecordClickListener(this));
        flashButton = findViewById(R.id.btn_flash);
        flashButton.setOnClickListener(new RecordButtonListener(this));
        switchCameraButton = findViewById(R.id.btn_switch_camera);
        switchCameraButton.setOnClickListener(new CameraSwitchClickListener(this));
        findViewById(R.id.btn_select_sound).setOnClickListener(new SoundSelectClickListener(this));
        listView = findViewById(R.id.filter_list);
        // The adapter and the click listener share this one list of every FilterType value, so a
        // clicked position indexes the same entry that its row shows.
        List<EffectFactory.FilterType> items = Arrays.asList(EffectFactory.FilterType.values());
        listView.setAdapter(new EffectArrayAdapter(this, R.layout.row_text, items));
        listView.setOnItemClickListener(new FilterItemClickListener(this, items));
        filterButton = findViewById(R.id.btn_filter);
        filterButton.setOnClickListener(new ToggleVisibilityListener(this));
        galleryButton = findViewById(R.id.btn_gallery);
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        photoGalleryButton = findViewById(R.id.btn_photo_gallery);
        photoGalleryButton.setOnClickListener(new PickerLaunchListener(this));
        okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(new TrimVideoClickListener(this));
        nokButton = findViewById(R.id.nok_button);
        nokButton.setOnClickListener(new FinishClickListener(this));
        timerView = findViewById(R.id.idCountDownTimer);
        // When the countdown finishes, the timer calls a RecordToggleListener bound to this
        // activity.
        this.timerView.setOnTimeFinish(new RecordToggleListener(this));
        this.soundTitleView = findViewById(R.id.sound_title_button);
        this.statusView = findViewById(R.id.video_title_button);
        // These four buttons are kept in inherited fields; no click handler is attached to them
        // here.
        trimButton = findViewById(R.id.btn_trim);
        ratioButton = findViewById(R.id.btn_aspect_ratio);
        textButton = findViewById(R.id.btn_text);
        speedButton = findViewById(R.id.btn_speed);
    }
}
