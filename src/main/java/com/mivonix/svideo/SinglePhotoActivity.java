/*
 * Shows one photo, named by the PHOTO extra, in a photo editor view after turning it upright from
 * its EXIF orientation and stamping two lines of bold white text into its top-left corner. The
 * result is written to the cache as photo.jpeg, and that path replaces photoPath, which the next
 * button's listener reads through this activity. If any step fails, the original file is shown
 * unstamped.
 */
package com.mivonix.svideo;

import app.launcher.UploadClickListener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.FileOutputStream;

public class SinglePhotoActivity extends AppCompatActivity {
    public String photoPath;
    public PhotoEditorView photoEditorView;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_photo);
        this.photoEditorView = findViewById(R.id.photoEditorView);
        getSupportActionBar().hide();

        this.photoPath = getIntent().getStringExtra("PHOTO");
        File file = new File(photoPath);
        String path = this.photoPath;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true; // an upright photo is stamped in place, so its bitmap must be mutable
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        try {
            // A missing tag counts as normal; normal photos get an identity matrix, so every photo
            // goes through the same stamping steps.
            int orientation = new ExifInterface(this.photoPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
            Canvas canvas = new Canvas(rotated);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setColor(Color.rgb(255, 255, 255));
            paint.setTextSize(32.0f);
            // Sizes and positions are fixed pixels (32 px text on baseline 30, 16 px on baseline
            // 50), so the stamp covers more of a small photo than a large one.
            canvas.drawText("Lumaclip", 20.0f, 30.0f, paint);
            paint.setTextSize(16.0f);
            canvas.drawText("Made In India", 22.0f, 50.0f, paint);
            // Every run overwrites this same cache file, so only the latest stamped photo is kept.
            File stampedFile = new File(getCacheDir(), "photo.jpeg");
            FileOutputStream fileOutputStream = new FileOutputStream(stampedFile);
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            path = stampedFile.getAbsolutePath();
        } catch (Exception e) {
        }
        // If decoding, EXIF reading or writing threw, path still holds the original unstamped
        // file.
        this.photoPath = path;
        Uri uri = Uri.fromFile(new File(this.photoPath));
        this.photoEditorView.getSource().setImageURI(uri);
        this.nextButton = findViewById(R.id.nextButton);
        // The listener gets this activity, so it sees photoPath after it was replaced above.
        this.nextButton.setOnClickListener(new UploadClickListener(this));
    }
}
