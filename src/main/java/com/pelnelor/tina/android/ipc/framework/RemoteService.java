package com.pelnelor.tina.android.ipc.framework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The remote service's binder interface: a client tells it that it has nothing more to do.
 */
public interface RemoteService extends IInterface
{
	String DESCRIPTOR = "com.pelnelor.tina.android.ipc.framework.RemoteService";

	void onNoAction(String clientKey) throws RemoteException;

	/**
	 * @return the service behind the binder: its own object in this process, else a proxy
	 */
	static RemoteService asInterface(final IBinder binder)
	{
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof RemoteService)
		{
			return (RemoteService) local;
		}
		return new RemoteService()
		{
			@Override
			public void onNoAction(String clientKey) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(clientKey);
					binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
				}
				finally
				{
					data.recycle();
				}
			}

			@Override
			public IBinder asBinder()
			{
				return binder;
			}
		};
	}

	/** The service side. */
	abstract class Stub extends Binder implements RemoteService
	{
		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			if (code == IBinder.FIRST_CALL_TRANSACTION)
			{
				data.enforceInterface(DESCRIPTOR);
				onNoAction(data.readString());
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
