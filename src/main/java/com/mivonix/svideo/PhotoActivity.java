/*
 * Builds a looping slideshow from the photo paths in the launching intent and plays it in a GL
 * surface with a background track. onCreate copies the bundled flute track into the cache,
 * rewrites EXIF-rotated photos as upright cached JPEGs, and hands the usable ones to the factory
 * with the current transition type. The player, its renderer and its music player are shared by
 * every later step. Picking a new sound or a new transition stops the player, swaps its input and
 * calls prepare again, and onResume then starts playback unless a finish was requested.
 */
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
    /**
     * Holds only photos that decoded and, where needed, were rotated without error, so it can be
     * shorter than the intent's list.
     */
    public List<PhotoData> photoItems;
    /**
     * Built once in onCreate and reused when the transition changes, so only the movie wrapper is
     * regenerated.
     */
    public PhotoSource photoSequence;
    public GLSurfaceMovieRenderer glRenderer;
    public GLSurfaceView glView;
    public PhotoMoviePlayer player;
    public PhotoMovie currentSource;
    public FrameLayout photoFrame;
    public Button okButton;
    public NumberProgressBar progressBar;
    public PhotoMovieFactory.PhotoMovieType transform = PhotoMovieFactory.PhotoMovieType.WINDOW;
    /**
     * Starts as the cached flute copy, is replaced by the path the sound picker returns, and is
     * cleared if that path cannot be prepared.
     */
    public String audioPath = "";
    /**
     * onResume reads this and closes the activity instead of restarting playback; it is public and
     * this class never sets it.
     */
    public boolean finishRequested = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            this.audioPath = data.getStringExtra("AUDIOPATH");
            this.player.stop();
            MusicPlayer audio = this.player.getMusicPlayer();
            try {
                // reset returns the media player to its idle state, which setDataSource requires
                // before a new source can be set.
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
        setContentView(R.layout.activity_photo);
        this.photoFrame = findViewById(R.id.idPhotoFrame);
        this.okButton = findViewById(R.id.photo_ok_button);
        this.okButton.setOnClickListener(new MovieExportClickListener(this));
        File file = new File(getCacheDir(), "video");
        if (!file.exists()) {
            file.mkdir();
        }
        File audioFile = new File(getCacheDir()+"/video/flute.aac");
        try {
            // Copies the bundled track to a real file so audioPath names something on disk. The
            // asset is read in one buffer sized by available(), and any failure here ends creation
            // with a RuntimeException.
            InputStream in = getAssets().open("romantic_flute.aac");
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            FileOutputStream fileOutputStream = new FileOutputStream(audioFile);
            fileOutputStream.write(bytes);
            fileOutputStream.close();
            this.audioPath = audioFile.getPath();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String[] photoPaths = getIntent().getStringArrayExtra("PHOTO_LIST");
        this.photoItems = new LinkedList();
        for (int i = 0; i < photoPaths.length; i++) {
            Log.d("PhotoActivity", photoPaths[i]);
            String imagePath = photoPaths[i];
            try {
                File photoFile = new File(photoPaths[i]);
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                // A missing tag counts as normal, and only the three pure rotations are handled,
                // so mirrored orientations are used unrotated.
                int orientation = new ExifInterface(photoPaths[i]).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90.0f);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180.0f);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270.0f);
                }
                // Only rotated photos are rewritten to the cache; others are used as they are
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_180 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    // Example: a 4000x3000 photo tagged ROTATE_90 becomes 3000x4000 and is saved
                    // at quality 100 as photo_<i>.jpeg, so each list position gets its own cache
                    // file.
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    File rotatedFile = new File(getCacheDir(), "photo_"+i+".jpeg");
                    FileOutputStream out = new FileOutputStream(rotatedFile);
                    rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    imagePath = rotatedFile.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A decode, EXIF or write failure drops just this photo instead of aborting the
                // whole list.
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
            // The music player reads the bundled track straight from the asset by descriptor,
            // offset and length, not from the cached copy; the descriptor is closed once the
            // source is set.
            AssetFileDescriptor descriptor = getAssets().openFd("romantic_flute.aac"); // The name of the sample audio file
            MusicPlayer audio = this.player.getMusicPlayer();
            try {
                audio.getMediaPlayer().reset();
                audio.getMediaPlayer().setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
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
        this.progressBar = findViewById(R.id.number_progress_bar);
        // Prefix and suffix frame the bar's number text.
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

    /**
     * Hides the choices, maps the clicked button to a transition type and rebuilds the movie. An
     * unknown id or an unchecked button keeps the previous type, but the movie is still rebuilt.
     * Example: tapping transform_scale sets SCALE, then the player is stopped, given a new movie
     * from the same photoSequence and prepared again.
     */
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
