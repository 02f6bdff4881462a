/*
 * Sets up the camera screen for Robolectric tests and gives subclasses helpers to drive it. Before
 * each test, open pauses the choreographer, grants camera and audio permissions, registers two
 * lenses with the shadow CameraManager, and builds the activity through its lifecycle. It then
 * lets 50 ms of frames run. The fields controller, activity and cameras hold the current test's
 * state, and view, text, click, answer and record all act on that activity. click and answer
 * advance the clock afterwards so the layout settles before the next step.
 */
package com.mivonix.svideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;

/** The camera screen as the user opens it: camera permission granted, a back lens with a flash, a front lens without. */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestBase {
    ActivityController<PortraitCameraActivity> controller;
    PortraitCameraActivity activity;
    CameraManager cameras;

    /**
     * Builds shadow characteristics that carry only the lens direction and whether a flash exists;
     * no other keys are set.
     */
    static CameraCharacteristics lens(int facing, boolean flash) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        return c;
    }

    @Before
    public void open() {
        // The clock moves only when a test runs it, so a count-down can be watched while it runs.
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", lens(CameraCharacteristics.LENS_FACING_BACK, true));
        shadowOf(cameras).addCamera("1", lens(CameraCharacteristics.LENS_FACING_FRONT, false));
        // The activity is built only after the cameras and permissions exist, so it finds them
        // when it starts.
        controller = Robolectric.buildActivity(PortraitCameraActivity.class).setup();
        activity = controller.get();
        idle(50);
    }

    /** Runs the clock in frame-sized steps, so the frames that lift the layout barriers run too. */
    static void idle(long ms) {
        // The clock moves in 10 ms steps, so idle(50) runs five steps, and a value that is not a
        // multiple of ten rounds up: idle(15) advances 20 ms.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** As TestBackend.waitFor, with the clock running: the stand-ins answer on their own threads. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 1500 rounds of 10 ms of clock plus about 10 ms of real sleep, roughly 15 s
        // of real time, before failing. The condition is checked after each clock step.
        for (int i = 0; i < 1500; i++) {
            idle(10);
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        view(id).performClick();
        idle(50);
    }

    /** The screen this one started for a result answers; this one is stopped meanwhile and comes back. */
    IntentForResult answer(int result, Intent data) {
        // Takes the pending start-for-result, which is returned at the end so a test can check its
        // request code or intent.
        IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        // Takes the activity through pause, stop, restart and start, so it gets the result as it
        // would on coming back from another screen, and only then resumes it.
        controller.pause().stop().restart().start();
        shadowOf(activity).receiveResult(sent.intent, result, data);
        controller.resume();
        idle(50);
        return sent;
    }

    /** A clip from the camera: Record, then Stop. */
    void record() {
        click(R.id.btn_record);
        click(R.id.btn_record);
    }
}
