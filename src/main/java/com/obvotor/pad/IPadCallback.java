package com.obvotor.pad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The pad service's callback into a client (AIDL interface "com.obvotor.pad.IPadCallback",
 * written out by hand as aidl would generate it): key, stick and connection events.
 * The transaction codes follow the order of the methods below.
 */
public interface IPadCallback extends IInterface {

    void onKeyEvent(PadKeyEvent event) throws RemoteException;

    void onMotionEvent(PadMotionEvent event) throws RemoteException;

    void onStateEvent(PadStateEvent event) throws RemoteException;

    abstract class Stub extends Binder implements IPadCallback {
        private static final String DESCRIPTOR = "com.obvotor.pad.IPadCallback";
        static final int TRANSACTION_onKeyEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onMotionEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onStateEvent = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPadCallback) {
                return (IPadCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onKeyEvent || code > TRANSACTION_onStateEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_onKeyEvent) {
                onKeyEvent(read(data, PadKeyEvent.CREATOR));
            } else if (code == TRANSACTION_onMotionEvent) {
                onMotionEvent(read(data, PadMotionEvent.CREATOR));
            } else {
                onStateEvent(read(data, PadStateEvent.CREATOR));
            }
            reply.writeNoException();
            return true;
        }

        static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        static void write(Parcel data, Parcelable value) {
            if (value != null) {
                data.writeInt(1);
                value.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        private static class Proxy implements IPadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, Parcelable event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    write(data, event);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onKeyEvent(PadKeyEvent event) throws RemoteException {
                send(TRANSACTION_onKeyEvent, event);
            }

            @Override
            public void onMotionEvent(PadMotionEvent event) throws RemoteException {
                send(TRANSACTION_onMotionEvent, event);
            }

            @Override
            public void onStateEvent(PadStateEvent event) throws RemoteException {
                send(TRANSACTION_onStateEvent, event);
            }
        }
    }
}
