/*
 * Binder interface for a client that exposes query and handleCommand across processes.
 * Stub.asInterface returns the local object when the binder lives in this process and otherwise
 * wraps it in Proxy. Proxy marshals the arguments into a Parcel under transaction codes 1 and 2,
 * and Stub.onTransact reads them back in the same order and calls the implementation. Both sides
 * must use the same descriptor string, which the interface token carries and enforceInterface
 * checks.
 */
package com.baidu.open.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IComOpenClient extends IInterface {
	public abstract String query(String paramString) throws RemoteException;

	public abstract boolean handleCommand(String paramString1,
			String paramString2, Bundle paramBundle) throws RemoteException;

	public static abstract class Stub extends Binder implements IComOpenClient {

		public static IComOpenClient asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface("com.baidu.mapframework.open.aidl.IComOpenClient");
			if ((iin != null) && ((iin instanceof IComOpenClient))) {
				return (IComOpenClient) iin;
			}
			return new Proxy(obj);
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers a descriptor query by writing the descriptor string without an exception
			// header.
			case 1598968902:
				reply.writeString("com.baidu.mapframework.open.aidl.IComOpenClient");
				return true;
			case 1:
				data.enforceInterface("com.baidu.mapframework.open.aidl.IComOpenClient");

				String _result = query(data.readString());
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			case 2:
				data.enforceInterface("com.baidu.mapframework.open.aidl.IComOpenClient");

				String _arg0 = data.readString();
				String _arg1 = data.readString();

				Bundle _arg2 = null;
				// The Bundle is preceded by a flag int, where 0 means null, matching what
				// Proxy.handleCommand writes.
				if (data.readInt() != 0) {
					_arg2 = Bundle.CREATOR.createFromParcel(data);
				}
				boolean _result2 = handleCommand(_arg0, _arg1, _arg2);
				reply.writeNoException();
				// Booleans cross the binder as ints, 1 for true and 0 for false.
				reply.writeInt(_result2 ? 1 : 0);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IComOpenClient {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return this.remote;
			}

			public String query(String bducsstr)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IComOpenClient");
					_data.writeString(bducsstr);

					this.remote.transact(1, _data, _reply, 0);
					// Rethrows an exception that the remote side wrote in place of the
					// no-exception header, before the result is read.
					_reply.readException();
					String _result = _reply.readString();
					return _result;
				} finally {
					// Parcels come from a pool, so both are recycled even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean handleCommand(String command, String scheme,
					Bundle args) throws RemoteException {
				boolean _result = true;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IComOpenClient");
					_data.writeString(command);
					_data.writeString(scheme);
					if (args != null) {
						_data.writeInt(1);
						args.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					this.remote.transact(2, _data, _reply, 0);
					_reply.readException();

					int i = _reply.readInt();

					// Any nonzero reply counts as true.
					if (i == 0)
						_result = false;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
