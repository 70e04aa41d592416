/*
 * Stand-in for the Baidu map SDK's IMapCallback binder interface (not served by any registry):
 * IMapOpenService.registerCallback takes one, wrapped from a binder with Stub.asInterface.
 */
package com.baidu.open.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IMapCallback extends IInterface {

    String DESCRIPTOR = "com.baidu.mapframework.open.aidl.IMapCallback";

    abstract class Stub extends Binder implements IMapCallback {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMapCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMapCallback) {
                return (IMapCallback) iin;
            }
            final IBinder remote = obj;
            return new IMapCallback() {
                @Override
                public IBinder asBinder() {
                    return remote;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
