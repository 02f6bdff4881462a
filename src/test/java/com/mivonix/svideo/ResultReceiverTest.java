/*
 * Checks that app.receiver.ResultReceiver survives a Parcel round trip and still delivers results.
 * The receiver is built from a parcel holding a null binder, written to a new parcel and read back
 * through CREATOR, and the copy must share the same callback. A transaction is then sent by hand
 * to that callback's binder, and the subclass's onReceiveResult stores the code and bundle in
 * fields for the asserts.
 */
package com.mivonix.svideo;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;

import app.receiver.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** app.receiver.ResultReceiver through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {
    int code;
    Bundle data;

    @Test
    public void aResultReachesTheReceiverThroughAParcel() throws Exception {
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        // Rewinds the parcel so that the constructor reads from the start.
        empty.setDataPosition(0);
        ResultReceiver receiver = new ResultReceiver(empty) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                code = resultCode;
                data = resultData;
            }
        };
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        // Rewinds again so that CREATOR reads what writeToParcel just wrote.
        parcel.setDataPosition(0);
        ResultReceiver back = ResultReceiver.CREATOR.createFromParcel(parcel);
        assertSame(receiver.callback, back.callback);

        Bundle bundle = new Bundle();
        bundle.putString("AUDIO_PATH", "/sdcard/clip.mp3");
        Parcel send = Parcel.obtain();
        // The payload is the interface token, then result code 7, then 1 to mark that a bundle
        // follows, then the bundle. transact code 1 is the first AIDL method of that interface.
        send.writeInterfaceToken("android.support.v4.os.IResultReceiver");
        send.writeInt(7);
        send.writeInt(1);
        bundle.writeToParcel(send, 0);
        assertTrue(back.callback.asBinder().transact(1, send, null, 0));
        assertEquals(7, code);
        assertEquals("/sdcard/clip.mp3", data.getString("AUDIO_PATH"));
    }
}
