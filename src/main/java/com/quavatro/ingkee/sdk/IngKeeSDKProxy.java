/*
 * Client side of the binder interface: each call packs its arguments into a Parcel after the
 * stub's interface token, sends them to the remote binder under the matching transaction code, and
 * waits for the reply. The argument order written here must match the order
 * IngKeeSDKStub.onTransact reads them, since parcels carry no field names. Instances come from
 * IngKeeSDKStub.asInterface when the binder is not a local object.
 */
package com.quavatro.ingkee.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IngKeeSDKProxy implements IngKeeSDKInterface {

	/**
	 * Binder of the other side; every call transacts through it, and asBinder hands it back.
	 */
	private IBinder remote;

	IngKeeSDKProxy(IBinder remoter) {
		remote = remoter;
	}

	public IBinder asBinder() {
		return remote;
	}
	

	/**
	 * The boolean travels as an int, 1 for true and 0 for false, which the stub turns back with a
	 * non-zero test.
	 */
	@Override
	public void setEnabled(String name, boolean enabled) throws RemoteException {
		// Both parcels come from the platform pool and go back to it in the finally block, so they
		// are released even when transact or readException throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			_data.writeString(name);
			_data.writeInt(enabled ? 1 : 0);
			// Flag 0 makes the call synchronous: it blocks until the stub's onTransact has run and
			// filled the reply.
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_ShareSetEnabled, _data, _reply,
					0);
			// Rethrows any exception the stub wrote into the reply; when the stub wrote
			// no-exception, this returns quietly.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}		
	}

	@Override
	public void open(String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			_data.writeString(name);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_ShareOpen, _data, _reply,
					0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Key and secret are written in that order, matching the stub's two string reads.
	 */
	@Override
	public void register(String appKey, String appSecret) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			_data.writeString(appKey);
			_data.writeString(appSecret);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_ShareRegister, _data, _reply,
					0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}		
	}

	/**
	 * Four values go out as string, string, int, string; for example name, appKey, appId 7 and
	 * redirectUrl become four consecutive entries that the stub reads back as _arg0 to _arg3.
	 */
	@Override
	public void registerWithOption(String name,
			String appKey, int appId, String redirectUrl)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			_data.writeString(name);
			_data.writeString(appKey);
			_data.writeInt(appId);
			_data.writeString(redirectUrl);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_ShareRegisterWithOption, _data, _reply,
					0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}		
	}

	@Override
	public void close(String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			_data.writeString(name);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_ShareClose, _data, _reply,
					0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}		
	}

	@Override
	public void remove(String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			_data.writeString(name);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_ShareRemove, _data, _reply,
					0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}		
	}

	/**
	 * Carries only the interface token; start, stop, pause and release send no arguments.
	 */
	@Override
	public void start() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_start, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}		
	}

	@Override
	public void setState(int state) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			// setState and setVolume each send a single int after the token.
			_data.writeInt(state);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_setState, _data, _reply, 0);
			_reply.readException();			
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setVolume(int volume) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			_data.writeInt(volume);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_setVolume, _data, _reply, 0);
			_reply.readException();			
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stop() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_stop, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void pause() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_pause, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void release() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(IngKeeSDKStub.AIDL_DESCRIPTOR);
			this.remote.transact(
					IngKeeSDKStub.TRANSACTION_release, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
