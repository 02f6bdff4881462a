/*
 * Carries a result callback across processes as a Parcelable that wraps a binder. Writing it to a
 * parcel creates a LocalReceiver on first use and writes that receiver's binder. Reading it back
 * resolves the binder to the same local object when it lives in this process, or to a Proxy
 * otherwise. Transactions arriving at a LocalReceiver reach onReceiveResult on the receiver that
 * wrote it.
 */
package app.receiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public final static Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator() {

        @Override
        public ResultReceiver createFromParcel(Parcel source) {
            return new ResultReceiver(source);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    /**
     * Null until the first writeToParcel, or taken from the parcel by the reading constructor,
     * where it stays null if the parcel held no binder.
     */
    public ResultReceiverInterface callback;



    public class LocalReceiver extends ResultReceiverInterface.Stub {
        final ResultReceiver outer = ResultReceiver.this;

        public LocalReceiver() {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Locking on the receiver means concurrent writes create at most one LocalReceiver, so
        // every parcel carries the same binder.
        synchronized (ResultReceiver.this) {
            if (this.callback == null) {
                this.callback = new LocalReceiver();
            }
            out.writeStrongBinder(this.callback.asBinder());
        }
    }

    public ResultReceiver(Parcel in) {
        IBinder binder = in.readStrongBinder();
        ResultReceiverInterface receiver;
        if (binder == null) {
            receiver = null;
        } else {
            // use the local object if it lives in this process, otherwise wrap the binder
            IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            receiver = local != null && local instanceof ResultReceiverInterface
                    ? (ResultReceiverInterface) local
                    : new ResultReceiverInterface.Stub.Proxy(binder);
        }
        this.callback = receiver;
    }

    /**
     * Empty hook that LocalReceiver's transaction handler calls with the decoded code and optional
     * Bundle; subclasses override it to react.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }
}
