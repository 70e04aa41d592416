/*
 * Binder interface with one call, registerCallback, which hands an IMapCallback to another
 * process. Proxy sends the callback's binder under transaction code 1. Stub.onTransact turns the
 * received binder back into an IMapCallback through IMapCallback.Stub.asInterface before calling
 * the implementation.
 */
package com.baidu.open.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IMapOpenService extends IInterface {
	public abstract void registerCallback(IMapCallback callback) throws RemoteException;

	public static abstract class Stub extends Binder implements IMapOpenService {

		public static IMapOpenService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A binder from the same process returns the local object here, so calls skip
			// marshalling.
			IInterface iin = obj.queryLocalInterface("com.baidu.mapframework.open.aidl.IMapOpenService");
			if ((iin != null) && ((iin instanceof IMapOpenService))) {
				return (IMapOpenService) iin;
			}
			return new Proxy(obj);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Replies to a descriptor query with the descriptor string.
			case 1598968902:
				reply.writeString("com.baidu.mapframework.open.aidl.IMapOpenService");
				return true;
			case 1:
				data.enforceInterface("com.baidu.mapframework.open.aidl.IMapOpenService");

				registerCallback(IMapCallback.Stub
						.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IMapOpenService {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}

			public void registerCallback(IMapCallback cb) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IMapOpenService");
					// A null callback is sent as a null binder.
					_data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					this.remote.transact(1, _data, _reply, 0);
					// Propagates an exception the service wrote to the reply; there is no return
					// value to read.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
