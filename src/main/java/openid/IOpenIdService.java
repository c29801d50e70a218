/*
 * Binder client for a remote OpenID service. asInterface returns the in-process implementation
 * when the binder holds one for the interface descriptor, and otherwise wraps the binder in
 * OpenIdProxy.
 */
package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 官方的OpenId 获取接口
 */

public interface IOpenIdService extends IInterface {

    /**
     * Binder 对象
     */
    abstract class OpenIdStub extends Binder implements IOpenIdService {

        public static IOpenIdService asInterface(IBinder service) {
            // A null binder yields null rather than a proxy.
            if (service == null) {
                return null;
            }
            IInterface iInterface = service.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface != null && iInterface instanceof IOpenIdService) {
                return (IOpenIdService) iInterface;
            } else {
                return new OpenIdProxy(service);
            }
        }

        public static class OpenIdProxy implements IOpenIdService {

            public IBinder remote;

            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * 获取 openid
             *
             * @param pkgName 包名
             * @return openid
             */
            public String getOpenId(String pkgName, String value1, String value2) throws RemoteException {
                // Writes the descriptor and three strings, then sends transaction code 1
                // synchronously with flags 0. readException rethrows any remote exception, and the
                // reply string is returned. Both parcels are recycled in finally, even on failure.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(pkgName);
                    data.writeString(value1);
                    data.writeString(value2);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
