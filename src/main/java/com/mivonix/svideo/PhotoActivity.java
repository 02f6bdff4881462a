package com.mivonix.svideo;

import app.launcher.MovieExportClickListener;
import app.launcher.PhotoPickListener;
import app.launcher.PhotoSoundSelectClickListener;

import com.hw.photomovie.GLSurfaceMovieRenderer;
import com.hw.photomovie.MusicPlayer;
import com.hw.photomovie.PhotoData;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.PhotoSource;
import com.hw.photomovie.SimplePhotoData;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class PhotoActivity extends AppCompatActivity {
    public List<PhotoData> photoItems;
    public PhotoSource photoSequence;
    public GLSurfaceMovieRenderer glRenderer;
    public GLSurfaceView glView;
    public PhotoMoviePlayer player;
    public PhotoMovie currentSource;
    public FrameLayout photoFrame;
    public Button okButton;
    public NumberProgressBar progressBar;
    public PhotoMovieFactory.PhotoMovieType transform = PhotoMovieFactory.PhotoMovieType.WINDOW;
    public String audioPath = "";
    public boolean finishRequested = false;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 101 && i2 == RESULT_OK) {
            this.audioPath = intent.getStringExtra("AUDIOPATH");
            this.player.stop();
            MusicPlayer audio = this.player.getMusicPlayer();
            try {
                audio.getMediaPlayer().reset();
                audio.getMediaPlayer().setDataSource(this.audioPath);
                audio.getMediaPlayer().prepare();
            } catch (IOException e) {
                Toast.makeText(this, "Failed to select sound", Toast.LENGTH_LONG).show();
                this.audioPath = "";
            }
            this.player.prepare();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_photo);
        this.photoFrame = (FrameLayout) findViewById(R.id.idPhotoFrame);
        this.okButton = findViewById(R.id.photo_ok_button);
        this.okButton.setOnClickListener(new MovieExportClickListener(this));
        File file = new File(getCacheDir(), "video");
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = new File(getCacheDir()+"/video/flute.aac");
        try {
            InputStream open = getAssets().open("romantic_flute.aac");
            byte[] bArr = new byte[open.available()];
            open.read(bArr);
            open.close();
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            fileOutputStream.write(bArr);
            fileOutputStream.close();
            this.audioPath = file2.getPath();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String[] stringArrayExtra = getIntent().getStringArrayExtra("PHOTO_LIST");
        this.photoItems = new LinkedList();
        for (int i = 0; i < stringArrayExtra.length; i++) {
            Log.d("PhotoActivity", stringArrayExtra[i]);
            String imagePath = stringArrayExtra[i];
            try {
                File file3 = new File(stringArrayExtra[i]);
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap decodeFile = BitmapFactory.decodeFile(file3.getAbsolutePath(), options);
                int attributeInt = new ExifInterface(stringArrayExtra[i]).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Log.d("EXIF", "Exif: " + attributeInt);
                Matrix matrix = new Matrix();
                if (attributeInt == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90.0f);
                } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180.0f);
                } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270.0f);
                }
                // Only rotated photos are rewritten to the cache; others are used as they are
                if (attributeInt == ExifInterface.ORIENTATION_ROTATE_90 || attributeInt == ExifInterface.ORIENTATION_ROTATE_180 || attributeInt == ExifInterface.ORIENTATION_ROTATE_270) {
                    Bitmap rotated = Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, true);
                    File file4 = new File(getCacheDir(), "photo_"+i+".jpeg");
                    FileOutputStream fileOutputStream2 = new FileOutputStream(file4);
                    rotated.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream2);
                    fileOutputStream2.close();
                    imagePath = file4.getAbsolutePath();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                imagePath = "";
            }
            if (!imagePath.isEmpty()) {
                this.photoItems.add(new SimplePhotoData(this, imagePath, 2));
            }
        }


        this.glView = new GLSurfaceView(this);
        this.photoFrame.addView(this.glView);
        this.glRenderer = new GLSurfaceMovieRenderer(this.glView);
        this.player = new PhotoMoviePlayer(this);
        this.player.setMovieRenderer(this.glRenderer);
        this.player.setLoop(true);
        this.player.setOnPreparedListener(new PhotoPickListener(this));
        this.photoSequence = new PhotoSource(this.photoItems);
        this.currentSource = PhotoMovieFactory.generatePhotoMovie(this.photoSequence, this.transform);
        this.player.setDataSource(this.currentSource);
        try {
            AssetFileDescriptor openFd = getAssets().openFd("romantic_flute.aac"); // The name of the sample audio file
            MusicPlayer audio = this.player.getMusicPlayer();
            try {
                audio.getMediaPlayer().reset();
                audio.getMediaPlayer().setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                openFd.close();
                audio.getMediaPlayer().prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }catch (Exception ignored){}
        this.player.prepare();
        getSupportActionBar().hide();

        findViewById(R.id.photo_nok_button).setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_change_sound).setOnClickListener(new PhotoSoundSelectClickListener(this));
        this.progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        progressBar.setSuffix("%");
        progressBar.setPrefix("Preparing ");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(finishRequested){
            finish();
        }else
            this.player.start();
    }

    public void onTransformButtonClicked(View view) {
        ((RadioGroup) findViewById(R.id.transformGroupButton)).setVisibility(View.VISIBLE);
    }

    public void onTransformRadioButtonClicked(View view) {
        ((RadioGroup) findViewById(R.id.transformGroupButton)).setVisibility(View.INVISIBLE);
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.transform_gradient:
                if (checked) {
                    transform = PhotoMovieFactory.PhotoMovieType.GRADIENT;
                }
                break;
            case R.id.transform_horizontal:
                if (checked) {
                    transform = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS;
                }
                break;
            case R.id.transform_scale:
                if (checked) {
                    transform = PhotoMovieFactory.PhotoMovieType.SCALE;
                }
                break;
            case R.id.transform_scale_t:
                if (checked) {
                    transform = PhotoMovieFactory.PhotoMovieType.SCALE_TRANS;
                }
                break;
            case R.id.transform_thaw:
                if (checked) {
                    transform = PhotoMovieFactory.PhotoMovieType.THAW;
                }
                break;
            case R.id.transform_vertical:
                if (checked) {
                    transform = PhotoMovieFactory.PhotoMovieType.VERTICAL_TRANS;
                }
                break;
            case R.id.transform_window:
                if (checked) {
                    transform = PhotoMovieFactory.PhotoMovieType.WINDOW;
                }
                break;
            default:
                break;
        }
        this.player.stop();
        this.currentSource = PhotoMovieFactory.generatePhotoMovie(this.photoSequence, this.transform);
        this.player.setDataSource(currentSource);
        this.player.prepare();
    }
}
