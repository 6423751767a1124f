/*
 * Defines a Binder interface with one string-returning call. Stub is the receiving side: it turns
 * incoming transactions into calls on callMethodInService. Proxy is the calling side: it packs
 * that call into a transaction. A client wraps the IBinder it gets on binding with asInterface,
 * and both sides must share DESCRIPTOR and the transaction code.
 */
package Jack.IxvodorPrinterHelper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface of the outside H50 print service: one call that prints what the bind intent carried
 * and returns the service's message.
 */
public interface IService extends IInterface {
	public String callMethodInService() throws RemoteException;

	public static abstract class Stub extends Binder implements IService {
		private static final String DESCRIPTOR = "Jack.IxvodorPrinterHelper.IService";
		/**
		 * Codes start at FIRST_CALL_TRANSACTION because lower values are reserved by Binder; Proxy
		 * and onTransact must use this same code.
		 */
		static final int TRANSACTION_callMethodInService = (Binder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * In the same process queryLocalInterface returns the Stub itself, so calls skip
		 * marshalling; otherwise they go through a Proxy. A null binder gives null.
		 */
		public static IService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IService) {
				return (IService) iin;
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
				case TRANSACTION_callMethodInService:
					// Rejects a parcel whose interface token is not DESCRIPTOR.
					data.enforceInterface(DESCRIPTOR);
					String result = this.callMethodInService();
					// The no-exception marker must come before the result, because Proxy calls
					// readException before readString.
					reply.writeNoException();
					reply.writeString(result);
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String callMethodInService() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// This token is what enforceInterface checks on the receiving side.
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_callMethodInService, data, reply, 0);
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
