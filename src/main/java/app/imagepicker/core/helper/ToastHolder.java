/*
 * The field is static and mutable, so every caller reads and replaces the same instance.
 */
package app.imagepicker.core.helper;

import android.widget.Toast;

/**
 * The one Toast the picker reuses for its warnings.
 */
public class ToastHolder {
    public static Toast toast;
}
