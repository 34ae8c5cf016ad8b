package com.obvotor.pad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The pad service's commands (AIDL interface "com.obvotor.pad.IPadCommand", written out by hand
 * as aidl would generate it; the service is bound by an intent with this name as its action):
 * register for events, list the pads, set a pad's mode or name, update its firmware.
 * The transaction codes follow the order of the methods below.
 */
public interface IPadCommand extends IInterface {

    void registerCallback(IPadCallback callback, String packageName) throws RemoteException;

    void unRegisterCallback(IPadCallback callback, String packageName) throws RemoteException;

    PadInfo[] getPadList() throws RemoteException;

    boolean setMode(String mac, byte mode) throws RemoteException;

    boolean setName(String mac, byte[] nameUtf8) throws RemoteException;

    boolean ota(String mac, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IPadCommand {
        private static final String DESCRIPTOR = "com.obvotor.pad.IPadCommand";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unRegisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPadList = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setMode = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setName = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_ota = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPadCommand asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPadCommand) {
                return (IPadCommand) local;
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
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_ota) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallback:
                    registerCallback(IPadCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_unRegisterCallback:
                    unRegisterCallback(IPadCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_getPadList:
                    PadInfo[] pads = getPadList();
                    reply.writeNoException();
                    reply.writeTypedArray(pads, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                case TRANSACTION_setMode:
                    boolean modeSet = setMode(data.readString(), data.readByte());
                    reply.writeNoException();
                    reply.writeInt(modeSet ? 1 : 0);
                    break;
                case TRANSACTION_setName:
                    boolean nameSet = setName(data.readString(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(nameSet ? 1 : 0);
                    break;
                default:
                    boolean sent = ota(data.readString(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(sent ? 1 : 0);
                    break;
            }
            return true;
        }

        private static class Proxy implements IPadCommand {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends data (after the interface token) and returns the reply, checked for an exception. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void callback(int code, IPadCallback callback, String packageName) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                data.writeString(packageName);
                call(code, data).recycle();
            }

            private boolean answer(Parcel reply) {
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public void registerCallback(IPadCallback callback, String packageName) throws RemoteException {
                callback(TRANSACTION_registerCallback, callback, packageName);
            }

            @Override
            public void unRegisterCallback(IPadCallback callback, String packageName) throws RemoteException {
                callback(TRANSACTION_unRegisterCallback, callback, packageName);
            }

            @Override
            public PadInfo[] getPadList() throws RemoteException {
                Parcel reply = call(TRANSACTION_getPadList, start());
                PadInfo[] pads = reply.createTypedArray(PadInfo.CREATOR);
                reply.recycle();
                return pads;
            }

            @Override
            public boolean setMode(String mac, byte mode) throws RemoteException {
                Parcel data = start();
                data.writeString(mac);
                data.writeByte(mode);
                return answer(call(TRANSACTION_setMode, data));
            }

            @Override
            public boolean setName(String mac, byte[] nameUtf8) throws RemoteException {
                Parcel data = start();
                data.writeString(mac);
                data.writeByteArray(nameUtf8);
                return answer(call(TRANSACTION_setName, data));
            }

            @Override
            public boolean ota(String mac, byte[] firmware) throws RemoteException {
                Parcel data = start();
                data.writeString(mac);
                data.writeByteArray(firmware);
                return answer(call(TRANSACTION_ota, data));
            }
        }
    }
}
