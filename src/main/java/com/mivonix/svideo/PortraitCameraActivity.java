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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.anastr.flattimelib.CountDownTimerView;

import java.util.Arrays;
import java.util.List;

public class PortraitCameraActivity extends VideoEditorActivity {

    public static final int DEFAULT_STATE = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_camera);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        recordButton = (Button) findViewById(R.id.btn_record);
        recordButton.setOnClickListener(new RecordClickListener(this));
        flashButton = (Button) findViewById(R.id.btn_flash);
        flashButton.setOnClickListener(new RecordButtonListener(this));
        switchCameraButton = (Button)findViewById(R.id.btn_switch_camera);
        switchCameraButton.setOnClickListener(new CameraSwitchClickListener(this));
        findViewById(R.id.btn_select_sound).setOnClickListener(new SoundSelectClickListener(this));
        listView = (ListView)findViewById(R.id.filter_list);
        List<EffectFactory.FilterType> items = Arrays.asList(EffectFactory.FilterType.values());
        listView.setAdapter(new EffectArrayAdapter(this, R.layout.row_text, items));
        listView.setOnItemClickListener(new FilterItemClickListener(this, items));
        filterButton = (Button) findViewById(R.id.btn_filter);
        filterButton.setOnClickListener(new ToggleVisibilityListener(this));
        galleryButton = (Button) findViewById(R.id.btn_gallery);
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        photoGalleryButton = (Button) findViewById(R.id.btn_photo_gallery);
        photoGalleryButton.setOnClickListener(new PickerLaunchListener(this));
        okButton = (Button)findViewById(R.id.ok_button);
        okButton.setOnClickListener(new TrimVideoClickListener(this));
        nokButton = (Button)findViewById(R.id.nok_button);
        nokButton.setOnClickListener(new FinishClickListener(this));
        timerView = (CountDownTimerView)findViewById(R.id.idCountDownTimer);
        this.timerView.setOnTimeFinish(new RecordToggleListener(this));
        this.soundTitleView = (TextView)findViewById(R.id.sound_title_button);
        this.statusView = (TextView)findViewById(R.id.video_title_button);
        trimButton = (Button)findViewById(R.id.btn_trim);
        ratioButton = (Button)findViewById(R.id.btn_aspect_ratio);
        textButton = (Button)findViewById(R.id.btn_text);
        speedButton = (Button)findViewById(R.id.btn_speed);
    }
}
