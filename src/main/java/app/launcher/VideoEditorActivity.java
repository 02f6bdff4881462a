/*
 * Runs a capture-and-edit screen. startCamera builds a GpuCameraRecorder on a fresh preview view,
 * and releaseCamera tears it down in onStop. onResume then either restarts the camera, replays a
 * trimmed or chosen video, or shows a chosen photo, depending on the flags. onActivityResult fills
 * those flags and paths from the sound, video, trim and photo pickers. The ratio, speed, filter
 * and text choices kept in fields are read by recordVideo, which builds a filter chain and runs an
 * HEVC encode on a background executor that reports back through EncoderListener. uploadVideo
 * resets the state and sets shouldFinish so the screen closes when the user returns to it.
 */
package app.launcher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivonix.svideo.PhotoActivity;
import com.mivonix.svideo.R;
import com.mivonix.svideo.UploadVideoActivity;
import com.mivonix.svideo.VideoTrimmerActivity;
import com.github.anastr.flattimelib.CountDownTimerView;

import androidx.appcompat.app.AppCompatActivity;
import app.support.FileUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import app.imagepicker.core.model.ImageItem;
import app.launcher.gpu.camera.CameraFacing;
import app.launcher.gpu.camera.GpuCameraRecorder;
import app.launcher.gpu.camera.media.MediaChannels;
import app.launcher.gpu.composer.EncodeTask;
import app.launcher.gpu.composer.EncoderPreset;
import app.launcher.gpu.composer.ScaleMode;
import app.launcher.gpu.composer.VideoCodec;
import app.launcher.gpu.composer.VideoEncoder;
import app.launcher.gpu.egl.RenderSession;
import app.launcher.gpu.egl.ReleaseEvent;
import app.launcher.video.gl.filter.BitmapOverlay;
import app.launcher.video.gl.filter.FilterGroup;
import app.launcher.video.gl.filter.GlFilter;
import app.launcher.video.view.GlFilterView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class VideoEditorActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;


    /**
     * Set by startCamera and cleared by releaseCamera, so null means no camera is open.
     * FilterItemClickListener falls back to this recorder's render session when glFilterView is
     * null.
     */
    public GpuCameraRecorder recorder = null;
    /**
     * Replaced with a new view by CameraViewSetup on each start, then removed from wrap_view and
     * nulled in releaseCamera.
     */
    public CameraSurfaceView previewView;
    /**
     * An empty string means there is no video: onResume and handleTrimVideo both test for
     * emptiness rather than null.
     */
    public String videoPath="";
    public String audioPath ="";
    public Button trimButton,flashButton,recordButton,switchCameraButton,nokButton,filterButton,ratioButton,okButton,galleryButton,photoGalleryButton,textButton,speedButton;
    public CameraFacing cameraFacing = CameraFacing.BACK;
    /**
     * The output size starts equal to the full size and is changed only by the ratio buttons. The
     * full size is what the 9:16 choice restores.
     */
    public int previewWidth = 720, previewHeight = 1280;
    public int outputWidth = 720,outputHeight = 1280;
    public int fullHeight = 1280,fullWidth = 720;
    public boolean isRecording = false,isFilterListShown = false;
    public Bitmap bitmap;
    public MediaPlayer audioPlayer = null;
    public int maxDurationMs = 30000;
    public ListView listView;
    public boolean isPreviewing;
    public boolean isTrimmed;
    public boolean isPhotoSelected;
    public ScaleMode scaleMode = ScaleMode.PRESERVE_ASPECT_CROP;
    public long startTimeMs, endTimeMs;
    /**
     * The sound result arrives with the literal request code 1 in onActivityResult, so these three
     * codes must stay different from it and from each other.
     */
    public int requestVideo = 100, requestTrim = 101, requestPhoto = 102;
    public CountDownTimerView timerView;
    /**
     * Read by CameraCallback when the camera thread ends: if true, the camera is started again,
     * and the flag is then reset to false.
     */
    public boolean facingChanged = false;
    public String selectedVideoPath = "",selectedPhotoPath ="";
    public TextView soundTitleView,statusView;
    /**
     * Set by uploadVideo so that the next onResume finishes this screen instead of showing it
     * again.
     */
    public boolean isFirstLaunch = true,shouldFinish = false;
    public SimpleExoPlayer player = null;
    public GlFilterView glFilterView = null;
    /**
     * A position in FilterType.values(), set by FilterItemClickListener while a GL filter view is
     * showing and read by recordVideo.
     */
    public int filterIndex = 0;
    {
        EffectFactory.FilterType.values();
    }
    /**
     * Empty means no text overlay. Otherwise it holds the upper-cased text from the text dialog,
     * drawn onto the video by recordVideo.
     */
    public String overlayText = "";
    /**
     * True only after the 9:16 ratio is picked; the 1:1 and 3:4 choices reset it. It is passed to
     * the text filters in recordVideo.
     */
    public boolean isPortrait916 = false;
    /**
     * Copied into encoder.speed by recordVideo, so a change affects only encodes started
     * afterwards.
     */
    public float playbackSpeed = 1.0F;

    /**
     * Clears the preview, trim and photo state and the status and sound texts, then opens the
     * upload screen with the given path. The path is passed in as a parameter because videoPath is
     * emptied before the activity starts.
     */
    public void uploadVideo(String outputVideoPath){
        timerView.setVisibility(View.INVISIBLE);
        isPreviewing = false;
        audioPath = "";
        statusView.setText("");
        statusView.setVisibility(View.INVISIBLE);
        soundTitleView.setText("");
        soundTitleView.setVisibility(View.INVISIBLE);
        isPreviewing = false;
        isPhotoSelected = false;
        isTrimmed = false;
        // Makes onResume call finish() when the user comes back from the upload screen.
        shouldFinish = true;
        if (player != null) {
            // Stops the player so the edited clip does not keep playing behind the upload screen.
            player.setPlayWhenReady(false);
            player.stop(false);
        }
        Intent intent = new Intent(VideoEditorActivity.this, UploadVideoActivity.class);
        intent.putExtra("VIDEO_PATH", outputVideoPath);
        videoPath = "";
        startActivity(intent);
    }



    /**
     * Each click switches the group between VISIBLE and INVISIBLE; INVISIBLE still keeps its space
     * in the layout.
     */
    public void onRatioButtonClicked(View view) {
        RadioGroup ratioGroupButton = findViewById(R.id.ratioGroupButton);
        ratioGroupButton.setVisibility((ratioGroupButton.getVisibility() == View.VISIBLE) ?View.INVISIBLE:View.VISIBLE);
    }
    public void onSpeedButtonClicked(View view) {
        RadioGroup speedGroupButton = findViewById(R.id.speedGroupButton);
        speedGroupButton.setVisibility((speedGroupButton.getVisibility() == View.VISIBLE) ?View.INVISIBLE:View.VISIBLE);
    }

    /**
     * Only a button that is now checked changes the speed, and an unknown id leaves it as it was.
     * For example, tapping speed0_5x sets 0.5F, which recordVideo later hands to the encoder.
     */
    public void onSpeedRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.speed0_3x:
                if (checked)
                    playbackSpeed = 0.3F;
                break;
            case R.id.speed0_5x:
                if (checked)
                    playbackSpeed = 0.5F;
                break;
            case R.id.speed1x:
                if (checked)
                    playbackSpeed = 1.0F;
                break;
            case R.id.speed2x:
                if (checked)
                    playbackSpeed = 2.0F;
                break;
            case R.id.speed3x:
                if (checked)
                    playbackSpeed = 3.0F;
                break;
        }
    }

    /**
     * Sets the output size for the chosen ratio. 9:16 restores the full 720x1280 and returns
     * early, so scaleMode is left alone and isPortrait916 stays true. 1:1 and 3:4 change only the
     * height: a width of 720 gives 720x720 or 720x960. Both then set PRESERVE_ASPECT_CROP and
     * clear isPortrait916. Unchecked events and unknown ids return without any change.
     */
    public void onRatioRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        ScaleMode newScaleMode = ScaleMode.PRESERVE_ASPECT_CROP;
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.ratio_9_16:
                if (checked) {
                    this.outputHeight = fullHeight;
                    this.outputWidth = fullWidth;
                    isPortrait916 = true;
                }
                // Returning here skips the scaleMode assignment and the isPortrait916 reset at the
                // end.
                return;
            case R.id.ratio_1_1:
                if (checked)
                    this.outputHeight = this.outputWidth;
                else
                    return;
                break;
            case R.id.ratio_3_4:
                // Dividing first in integer math: 720 / 3 = 240, then 240 * 4 = 960. A width not
                // divisible by 3 is rounded down first, so 721 also gives 960.
                if (checked)
                    this.outputHeight = this.outputWidth / 3 * 4;
                else
                    return;
                break;
            default:
                return;
        }
        this.scaleMode = newScaleMode;
        isPortrait916 = false;
    }

    /**
     * Opens the trimmer for the current video under requestTrim. The OK result sets isTrimmed and
     * replaces videoPath in onActivityResult.
     */
    public void handleTrimVideo(View view) {
        if (this.videoPath!= null && !this.videoPath.isEmpty()) {
            Intent intent = new Intent(VideoEditorActivity.this, VideoTrimmerActivity.class);
            intent.putExtra("VIDEO_PATH",videoPath);
            startActivityForResult(intent, requestTrim);
        }
        else{
           Toast.makeText(this,"No video to trim...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks for overlay text in a dialog. Non-empty input is stored upper-cased and shown in the
     * textOnVideo view at once. Empty input or CANCEL keeps any earlier overlayText.
     */
    public void onTextButtonClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoEditorActivity.this);
        final EditText input = new EditText(VideoEditorActivity.this);
        final android.app.Dialog dialog = builder.setTitle("Write text over video").setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = input.getText().toString();
                        if (value != null && !value.isEmpty()) {
                            overlayText = value.toUpperCase();
                            TextView textOverVideo =  findViewById(R.id.textOnVideo);
                            textOverVideo.setVisibility(View.VISIBLE);
                            textOverVideo.setText(overlayText);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Not cancelable, so only OK or CANCEL can close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();

    }

    /**
     * Tears the camera down in a fixed order: pause the preview, stop the recorder, release both
     * media channels, queue the GL release, message the camera handler, then drop the recorder and
     * the preview view. Each piece is nulled once released, so a second call finds nothing left
     * and does nothing.
     */
    public final void releaseCamera(){
        if(previewView != null) {
            previewView.onPause();
        }
        if(recorder != null) {
            recorder.stop();
            // Release the media channels, the render session and the camera handler
            try {
                // A failure while releasing the channels is only logged, and teardown goes on with
                // the render session and the handler.
                MediaChannels channels = recorder.mediaChannels;
                if (channels != null) {
                    if (channels.firstChannel != null) {
                        channels.firstChannel.release();
                    }
                    channels.firstChannel = null;
                    if (channels.secondChannel != null) {
                        channels.secondChannel.release();
                    }
                    channels.secondChannel = null;
                    recorder.mediaChannels = null;
                }
            } catch (Exception e) {
                Log.d("TAG", "RuntimeException: stop() is called immediately after start()");
            }
            RenderSession session = recorder.renderSession;
            if (session != null) {
                // queueEvent runs the release on the GL surface's render thread, which the GL work
                // needs; the session is nulled here right away.
                session.glSurfaceView.queueEvent(new ReleaseEvent(session));
                recorder.renderSession = null;
            }
            Handler handler = recorder.handler;
            if (handler != null) {
                synchronized (handler) {
                    handler.sendEmptyMessage(2);
                }
            }
            recorder = null;
        }

        // Removing the old view lets the next startCamera add a new CameraSurfaceView to an empty
        // wrap_view.
        if(previewView != null) {
            ((FrameLayout)this.findViewById(R.id.wrap_view)).removeView(previewView);
            previewView = null;
        }
    }
    /**
     * Must run on the UI thread. There, runOnUiThread runs CameraViewSetup at once, so previewView
     * is already set by the null check below. Called from another thread, the setup is only
     * posted, previewView may still be null and the exception is thrown.
     */
    public final void startCamera() {
        this.runOnUiThread(new CameraViewSetup(this));
        Resources resources = getResources();
        if (this.previewView == null) {
            throw new IllegalArgumentException("glSurfaceView and windowManager, multiVideoEffects is NonNull !!");
        }
        CameraManager cameraManager = (CameraManager) this.getSystemService(Context.CAMERA_SERVICE);
        boolean isLandscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int degrees = 0;
        if (isLandscape) {
            int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
            Log.d("GPUCameraRecorder", "Surface.ROTATION_90 = 1 rotation = " + rotation);
            // Surface rotation codes 0 to 3 map to degrees: ROTATION_90 (1) gives (1 - 2) * 90 =
            // -90, and ROTATION_270 (3) gives 90. Portrait always stays at 0.
            degrees = (rotation - 2) * 90;
        }

        this.recorder = new GpuCameraRecorder(
                new CameraCallback(this),
                this.previewView,
                this.outputWidth,
                this.outputHeight,
                this.previewWidth,
                this.previewHeight,
                this.cameraFacing,
                false,
                false,
                false,
                cameraManager,
                isLandscape,
                degrees,
                false
                );

    }




    /**
     * The camera is released each time the screen leaves view, and onResume opens it again when no
     * video or photo is being shown.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.releaseCamera();
    }

    /**
     * Chooses what to show, testing the cases in order: finish if an upload was started, show a
     * chosen photo, play a trimmed or loaded video, or else start the camera. The filter list is
     * hidden in every case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shouldFinish) {
            finish();
        }

        else if (this.isPhotoSelected && !this.isPreviewing) {
            this.runOnUiThread(new PhotoResizeTask(this, selectedPhotoPath));

            this.recordButton.setVisibility(View.INVISIBLE);
        }
        else if ((this.isTrimmed || !this.videoPath.isEmpty()) && (!this.isPreviewing)) {

            if (this.player == null) {
                // The player is created once; after that, resuming only restarts playback that
                // onPause had paused.
                this.runOnUiThread(new PlayerSetupTask(this));
            } else {
                player.setPlayWhenReady(true);
            }
            this.recordButton.setVisibility(View.INVISIBLE);
            this.trimButton.setVisibility(View.VISIBLE);
            this.ratioButton.setVisibility(View.VISIBLE);
            this.textButton.setVisibility(View.VISIBLE);
            this.speedButton.setVisibility(View.VISIBLE);
        } else {
            this.startCamera();
        }
        this.listView.setVisibility(View.INVISIBLE);
    }

    /**
     * Pausing ExoPlayer with setPlayWhenReady(false) keeps its position for onResume, while the
     * sound preview is stopped outright.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            this.player.setPlayWhenReady(false);
        }
        if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
            this.audioPlayer.stop();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries AUDIOPATH and SOUND_TITLE, the extras AudioDownloadListener puts
        // in its result.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.audioPath = data.getStringExtra("AUDIOPATH");
            String soundTitle = data.getStringExtra("SOUND_TITLE");
            this.runOnUiThread(new SoundTitleUpdater(this, soundTitle));
        }


        else if (requestCode == requestVideo && resultCode == RESULT_OK) {
            if (data.getData() != null) { // Video has been selected
                this.selectedVideoPath = FileUtils.getPath(this, data.getData()) ;  // Obtain file path from URI
                this.isFirstLaunch = false;
                // A picked video goes straight to the trimmer, and its trim result arrives below
                // under requestTrim.
                Intent intent = new Intent(VideoEditorActivity.this, VideoTrimmerActivity.class);
                intent.putExtra("VIDEO_PATH",this.selectedVideoPath);
                startActivityForResult(intent, requestTrim);

            } else {
                Toast.makeText(getApplicationContext(), "Failed to select video", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == requestTrim && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                this.isTrimmed = true;
                this.videoPath = data.getStringExtra("trimmedVideoPath");
                Log.d("videoApp", "Video trim Result OK : " + this.videoPath);
                this.runOnUiThread(new HideControlsTask(this));

            } else {
                Log.d("videoApp", "Video trim Result NOK");
            }

        } else if (requestCode == requestPhoto && resultCode == RESULT_OK) {
            boolean isDataAvailable = (requestCode == requestPhoto) && (resultCode == RESULT_OK) && (data != null);
            if (isDataAvailable) {
                ArrayList<ImageItem> images = data!=null ? data.<ImageItem>getParcelableArrayListExtra("ImagePickerImages") : new ArrayList<ImageItem>();
                String imagePathList [] = new String[images.size()];

                for(int i=0; i< images.size(); i++) {
                    Log.d("VideoApp" , images.get(i).path);
                    imagePathList[i] = images.get(i).path;
                }
                // Several images go to PhotoActivity as a String array under PHOTO_LIST. A single
                // image stays on this screen in photo mode.
                if (images.size() > 1){
                    Intent intent = new Intent(this, PhotoActivity.class);
                    intent.putExtra("PHOTO_LIST",imagePathList);
                    startActivity(intent);
                }

                else {
                    this.isPhotoSelected = true;
                    this.selectedPhotoPath = imagePathList[0];
                    this.runOnUiThread(new PhotoResizeTask(this, this.selectedPhotoPath));
                }

            } else {
                Toast.makeText(getApplicationContext(), "Failed to select photo", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Builds the filter chain from the current choices, starts encoding inputPath in the
     * background and returns the output path at once. The file there is complete only when
     * EncoderListener.onCompleted runs.
     */
    public String recordVideo(String inputPath) {
        String outputPath = createOutputPath();
        List<EffectFactory.FilterType> filterList = Arrays.asList(EffectFactory.FilterType.values());
        GlFilter filter1 = null,filter2 = null;

        // This uses integer division, so 720/720, 960/720 and 1280/720 all give 1. With these
        // sizes, only isTrimmed picks the text-filter branch.
        if (this.isTrimmed && (this.outputHeight / this.outputWidth) == 1) {
            filter1 = EffectFactory.createTextFilter(BitmapOverlay.OverlayPosition.LEFT_TOP, this.outputHeight,this.isPortrait916);
            filter2 = EffectFactory.createTextFilter(BitmapOverlay.OverlayPosition.RIGHT_BOTTOM, this.outputHeight,this.isPortrait916);
        } else {
            // The selected filter, looked up by filterIndex in FilterType.values(), is paired with
            // the watermark filter.
            filter1 = EffectFactory.createFilter(filterList.get(this.filterIndex), getApplicationContext());
            filter2 = EffectFactory.createFilter(EffectFactory.FilterType.WATERMARK, getApplicationContext());
        }
        GlFilter mGlFilter = new FilterGroup(new GlFilter[]{filter1, filter2});
            
        if (!this.overlayText.isEmpty()) {
            GlFilter textfilter;
            BitmapOverlay.OverlayPosition position =  BitmapOverlay.OverlayPosition.LEFT_BOTTOM;
            int width = 720;
            int height = 400;
            // The text is drawn in white at 48 px, starting at (20, 200), on a transparent 720x400
            // bitmap. That bitmap becomes an overlay at LEFT_BOTTOM.
            Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            textBitmap.eraseColor(Color.TRANSPARENT);
            Canvas textOverlayCanvas = new Canvas(textBitmap);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(255, 255, 255));
            paint.setTextSize(48F);

            textOverlayCanvas.drawText(this.overlayText, 20F, 200F, paint);
            textfilter = new BitmapOverlay(textBitmap,position);

            // The group built above and the text overlay are wrapped together in a new outer
            // group.
            mGlFilter = new FilterGroup(new GlFilter[]{mGlFilter, textfilter});

        }
        Size size = new Size(this.outputWidth, this.outputHeight);
        int frameRate = 30;
        double bitratePrFrame = 0.08;
        // Bitrate is width × height × 30 fps × 0.08 bits per pixel. For example, 720x1280 gives
        // 921600 × 30 × 0.08 = 2211840 bit/s, and 720x720 gives 1244160.
        int bitrate = (int) ((double) size.getHeight() * frameRate * size.getWidth() * bitratePrFrame);
        VideoEncoder encoder = new VideoEncoder(inputPath,outputPath);
        encoder.preset = EncoderPreset.NORMAL;
        encoder.outputSize = size;
        encoder.bitrate = bitrate;
        encoder.scaleMode = this.scaleMode;
        encoder.filter = mGlFilter;
        encoder.speed = this.playbackSpeed;
        encoder.codec = VideoCodec.HEVC;
        encoder.listener = new EncoderListener(this, outputPath);
        // Run the encode task on a single-thread executor unless the encoder is already running
        if (encoder.engine == null) {
            if (encoder.executorService == null) {
                encoder.executorService = Executors.newSingleThreadExecutor();
            }
            encoder.executorService.execute(new EncodeTask(encoder));
        }
        return outputPath;


    }

    /**
     * Hands the prepared video to the upload screen, or shows why preparing failed.
     */
    public static class EncoderListener implements VideoEncoder.EncoderProgressListener {
        public final VideoEditorActivity activity;
        public final String outputPath;

        public EncoderListener(VideoEditorActivity activity, String outputPath) {
            this.activity = activity;
            this.outputPath = outputPath;
        }

        @Override
        public void onCompleted() {
            // Both callbacks move their work to the UI thread with runOnUiThread, so they can be
            // called from the encoding thread.
            activity.runOnUiThread(new LoadVideoRunnable(this, outputPath));
        }

        @Override
        public void onFailed(Exception exception) {
            activity.runOnUiThread(new PrepareFailedRunnable(this, exception));
        }
    }

    public String createOutputPath() {
        // Output files go in a video folder under the app cache directory, created the first time
        // it is needed.
        File moviesFolder = new File(getCacheDir(), "video");
        if (!moviesFolder.exists()) moviesFolder.mkdir();
        // Names come from the clock, so no output takes the name of an earlier one still in use.
        long randomNumber = System.nanoTime();
        // For example, cacheDir/video/video_123456789.mp4, with the number taken from
        // System.nanoTime().
        return getCacheDir().getAbsolutePath() + "/video/" + "video_" + randomNumber + ".mp4";
    }
}
