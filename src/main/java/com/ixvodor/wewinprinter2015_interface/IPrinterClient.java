/*
 * Delivers text messages from the print service to a client callback over Binder, in the usual
 * AIDL shape. Stub is the receiving side: it registers itself under DESCRIPTOR, and in onTransact
 * it checks the interface token, reads one string and passes it to callIxvodorPrinterClient. Proxy
 * is the sending side: it writes the same token and the string into a parcel and transacts with
 * the same code. Both sides must therefore agree on DESCRIPTOR and on the transaction number.
 */
package com.ixvodor.wewinprinter2015_interface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印服务回调接口
 */
public interface IPrinterClient extends IInterface {
    /**
     * 打印服务发来的消息
     */
    public void callIxvodorPrinterClient(String msg) throws RemoteException;

    public static abstract class Stub extends Binder implements IPrinterClient {
        private static final String DESCRIPTOR = "com.ixvodor.wewinprinter2015_interface.IPrinterClient";
        static final int TRANSACTION_callIxvodorPrinterClient = (Binder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder lives in the same process, the Stub itself is found and returned
            // directly, so no parceling happens. Only a remote binder gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPrinterClient) {
                return (IPrinterClient) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_callIxvodorPrinterClient:
                    // A parcel whose token does not match DESCRIPTOR is rejected with a
                    // SecurityException before any of its data is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.callIxvodorPrinterClient(data.readString());
                    reply.writeNoException();
                    return true;
            }
            // Codes other than the two handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPrinterClient {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void callIxvodorPrinterClient(String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msg);
                    mRemote.transact(TRANSACTION_callIxvodorPrinterClient, _data, _reply, 0);
                    // Rethrows any exception the receiving side wrote into the reply. Both parcels
                    // are recycled in finally whether or not the transaction threw.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
