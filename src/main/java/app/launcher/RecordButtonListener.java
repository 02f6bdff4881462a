/*
 * On a tap, sends messages 4 and then 5 to the recorder's handler, but only when a recorder exists
 * and reports flash support; otherwise it does nothing.
 */
package app.launcher;

import android.os.Handler;
import android.view.View;

public final class RecordButtonListener implements View.OnClickListener {

    public final VideoEditorActivity controller;


    public RecordButtonListener(VideoEditorActivity controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        recording:
        {
            // With no recorder, or with flashSupport false, control leaves the labelled block
            // without sending anything. Each send checks the handler for null first.
            if (controller.recorder != null) {
                if (!controller.recorder.flashSupport) {
                    break recording;
                }

                if (controller.recorder.flashSupport) {
                    Handler handler = controller.recorder.handler;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(4));
                    }
                }

                Handler stopHandler = controller.recorder.handler;
                if (stopHandler != null) {
                    stopHandler.sendMessage(stopHandler.obtainMessage(5));
                }
            }

            return;
        }

    }
}
