/*
 * Server side of the binder interface: a concrete subclass implements the twelve methods, and
 * onTransact decodes each incoming transaction and calls the matching one. asInterface decides how
 * a caller reaches the service, returning a local object directly when one is found and wrapping
 * the binder in IngKeeSDKProxy otherwise. Codes and argument order are shared with the proxy and
 * must change on both sides together.
 */
package com.quavatro.ingkee.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IngKeeSDKStub extends Binder implements IngKeeSDKInterface {
	/**
	 * Token written first by every proxy call and checked by enforceInterface here; both ends must
	 * use the same string, which also answers INTERFACE_TRANSACTION.
	 */
	static final String AIDL_DESCRIPTOR = "com.quavatro.ingkee.sdk.IIngKeeSDKInterface";

	/**
	 * Codes are consecutive from FIRST_CALL_TRANSACTION, one per method; renumbering them breaks
	 * any peer built with the old numbers.
	 */
	static final int TRANSACTION_ShareSetEnabled = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_ShareOpen = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_ShareRegister = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_ShareRegisterWithOption = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_ShareClose = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_ShareRemove = (IBinder.FIRST_CALL_TRANSACTION + 5);
	
	static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_setState = (IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_setVolume = (IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_pause = (IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 11);

	public static IngKeeSDKInterface asInterface(IBinder obj) {
		// A null binder yields null, so callers must check the result.
		if ((obj == null)) {
			return null;
		}
		// Finds an object only if one was attached under this descriptor in this process;
		// otherwise every call goes through the proxy.
		IInterface iin = obj.queryLocalInterface(AIDL_DESCRIPTOR);
		if (((iin != null) && (iin instanceof IngKeeSDKInterface))) {
			return ((IngKeeSDKInterface) iin);
		}
		return new IngKeeSDKProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Lets a remote caller ask which interface this binder implements.
		case INTERFACE_TRANSACTION: {
			reply.writeString(AIDL_DESCRIPTOR);
			return true;
		}
		
		case TRANSACTION_ShareSetEnabled: {
			// Throws when the parcel's leading token differs from AIDL_DESCRIPTOR, before any
			// argument is read.
			data.enforceInterface(AIDL_DESCRIPTOR);
			String _arg0 = data.readString();
			// Any non-zero int reads as true, matching the proxy's 1 or 0.
			boolean _arg1 = (0 != data.readInt());
			this.setEnabled(_arg0,_arg1);
			// Written only after the method returns; an exception from the method skips it and
			// propagates out of onTransact.
			reply.writeNoException();
			return true;
		}
		
		case TRANSACTION_ShareOpen: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			String _arg0 = data.readString();
			this.open(_arg0);
			reply.writeNoException();
			return true;
		}
		
		case TRANSACTION_ShareRegister: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			this.register(_arg0,_arg1);
			reply.writeNoException();
			return true;
		}
		
		case TRANSACTION_ShareRegisterWithOption: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			String _arg0 = data.readString();
			String _arg1 = data.readString();
			int _arg2 = data.readInt();
			String _arg3 = data.readString();
			this.registerWithOption(_arg0, _arg1, _arg2, _arg3);
			reply.writeNoException();
			return true;
		}
		
		case TRANSACTION_ShareClose: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			String _arg0 = data.readString();
			this.close(_arg0);
			reply.writeNoException();
			return true;
		}
		
		case TRANSACTION_ShareRemove: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			String _arg0 = data.readString();
			this.remove(_arg0);
			reply.writeNoException();
			return true;
		}
		
		case TRANSACTION_start: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			this.start();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setState: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			int _arg0 = data.readInt();
			this.setState(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setVolume: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			int _arg0 = data.readInt();
			this.setVolume(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stop: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			this.stop();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_pause: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			this.pause();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_release: {
			data.enforceInterface(AIDL_DESCRIPTOR);
			this.release();
			reply.writeNoException();
			return true;
		}
		}
		// Codes not matched above go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
