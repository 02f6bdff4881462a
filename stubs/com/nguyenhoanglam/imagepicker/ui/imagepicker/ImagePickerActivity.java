// Stand-in for com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity of the nguyenhoanglam ImagePicker
// library, which no registry serves. A small working picker: it lists the device's images in a grid through the
// project's ImageAdapter and returns the selected ones under "ImagePickerImages".
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imagepicker.adapter.ImageAdapter;
import app.imagepicker.core.listener.ImageSelectionCallback;
import app.imagepicker.core.model.ImageItem;
import app.imagepicker.core.model.ImagePickerConfig;

import com.mivonix.svideo.R;

import java.util.ArrayList;

public class ImagePickerActivity extends AppCompatActivity implements ImageSelectionCallback {
    public ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_picker);
        ImagePickerConfig config = getIntent().getParcelableExtra("ImagePickerConfig");
        setTitle(config.folderTitle);

        adapter = new ImageAdapter(this, config, this);
        adapter.getSelectedImages().addAll(config.selectedImages);
        // This stub queries MediaStore for every image right away and never asks for a storage
        // permission, unlike the ImagePicker library's activity, which checks for the permission
        // and requests it before it loads any images.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                adapter.getImages().add(new ImageItem(cursor.getLong(0), cursor.getString(1)));
            }
            cursor.close();
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        Button doneButton = findViewById(R.id.button_done);
        doneButton.setText(config.doneTitle);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPickImages(adapter.getSelectedImages());
            }
        });
    }

    public void finishPickImages(ArrayList<ImageItem> images) {
        if (!images.isEmpty()) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("ImagePickerImages", images);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onSelectionChanged(ArrayList<ImageItem> selected) {
    }

    @Override
    public void onImageClicked(ImageItem image) {
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(image);
        finishPickImages(images);
    }
}
