/*
 * Lets picker screens report the whole current selection after each change, and a tap on a single
 * image.
 */
package app.imagepicker.core.listener;

import app.imagepicker.core.model.ImageItem;

import java.util.ArrayList;

public interface ImageSelectionCallback {
    void onSelectionChanged(ArrayList<ImageItem> selected);

    void onImageClicked(ImageItem image);
}
