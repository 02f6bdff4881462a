/*
 * Defines the binder side of the result receiver under a fixed interface descriptor. Stub
 * registers itself with that descriptor so a same-process lookup finds it. It decodes transaction
 * 1 into a result code and an optional Bundle, then passes them to the enclosing ResultReceiver.
 * Proxy only wraps a remote binder and returns it from asBinder.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiverInterface extends IInterface {

    public static abstract class Stub extends Binder implements ResultReceiverInterface {

        public static final int code = 0;

        public static class Proxy implements ResultReceiverInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public Stub() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int resultCode;
            Bundle resultData;
            // Any code other than 1 is either the standard descriptor query, which is answered
            // with the descriptor string, or left to Binder's default handling.
            if (code != 1) {
                switch (code) {
                    case IBinder.INTERFACE_TRANSACTION:
                        reply.writeString("android.support.v4.os.IResultReceiver");
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            resultCode = data.readInt();
            resultData = null;
            // The int after the result code is a presence flag. If it is 0, no Bundle follows; any
            // other value means a Bundle is read next from the same parcel, so the sender must
            // write the values in this order.
            if (data.readInt() != 0) {
                resultData = Bundle.CREATOR.createFromParcel(data);
            }

            // hand the result to the enclosing receiver
            ((ResultReceiver.LocalReceiver)(this)).outer.onReceiveResult(resultCode, resultData);
            return true;
        }
    }
}
