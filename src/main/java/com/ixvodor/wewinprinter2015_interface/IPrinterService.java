/*
 * Defines the Binder interface between a client and a printer service: a Stub that the service
 * extends and a private Proxy that the client calls through. A Proxy method writes the interface
 * token and its arguments into a Parcel and calls transact with one of four transaction codes. It
 * then reads the exception flag and the result. Stub.onTransact reads the same fields in the same
 * order, runs the matching method and writes the reply. Both sides must use the same DESCRIPTOR,
 * codes and field order, or calls are rejected or data is misread.
 */
package com.ixvodor.wewinprinter2015_interface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印机服务接口
 */
public interface IPrinterService extends IInterface {
    /**
     * 注册回调接口
     *
     * @param registerInterface 回调接口
     * @throws RemoteException
     */
    public void register(IPrinterClient registerInterface) throws RemoteException;

    /**
     * 发送字节码到打印服务
     *
     * @param printCmd 要打印的字节码
     * @return 服务返回的数据
     * @throws RemoteException
     */
    public byte[] callIxvodorPrinterService(byte[] printCmd) throws RemoteException;

    /**
     * 查询当前工作的设备
     *
     * @throws RemoteException
     */
    public int queryWorkingDev() throws RemoteException;

    /**
     * 获取打印机名称
     *
     * @return 打印机名称
     * @throws RemoteException
     */
    public String getPrinterName() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IPrinterService {
        /**
         * Written as the token by every Proxy call and checked by onTransact; asInterface also
         * uses it to find the local object.
         */
        private static final String DESCRIPTOR = "com.ixvodor.wewinprinter2015_interface.IPrinterService";

        /**
         * Codes follow this numbering, not the order in which the methods are declared; changing
         * one breaks any peer that still uses the other numbers.
         */
        static final int TRANSACTION_callIxvodorPrinterService = (Binder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_register = (Binder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_queryWorkingDev = (Binder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getPrinterName = (Binder.FIRST_CALL_TRANSACTION + 3);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process finds it.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.ixvodor.wewinprinter2015_interface.
         * IPrinterService interface, generating a proxy if needed.
         */
        public static IPrinterService asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            // In the service's own process the stub comes back directly and calls skip parceling;
            // otherwise the binder is wrapped in a Proxy.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPrinterService))) {
                return ((IPrinterService) iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * @see Binder#onTransact(int, Parcel, Parcel, int)
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return (true);
                }
                case TRANSACTION_callIxvodorPrinterService: {
                    // Rejects a call whose token is not DESCRIPTOR before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    byte[] _result = this.callIxvodorPrinterService(_arg0);
                    // The no-exception marker must come before the result, since Proxy calls
                    // readException before reading it.
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return (true);
                }
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    IPrinterClient _arg0;
                    // The client arrives as a binder and is turned back into an IPrinterClient.
                    _arg0 = IPrinterClient.Stub.asInterface(data.readStrongBinder());
                    this.register(_arg0);
                    reply.writeNoException();
                    return (true);
                }
                case TRANSACTION_queryWorkingDev: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.queryWorkingDev();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return (true);
                }
                case TRANSACTION_getPrinterName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPrinterName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return (true);
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPrinterService {
            /**
             * Binder of the remote service; all four calls go through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public byte[] callIxvodorPrinterService(byte[] data) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, also when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    // Flags of 0 make a two-way call that blocks until the service replies.
                    mRemote.transact(Stub.TRANSACTION_callIxvodorPrinterService, _data, _reply, 0);
                    // Rethrows an exception that the service wrote in place of writeNoException.
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void register(IPrinterClient registerInterface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null client is sent as a null binder.
                    _data.writeStrongBinder((((registerInterface != null)) ? (registerInterface.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int queryWorkingDev() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryWorkingDev, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getPrinterName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPrinterName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
