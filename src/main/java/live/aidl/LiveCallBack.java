/*
 * Defines the callbacks one process can invoke on another over Binder, with CallBackStub as the
 * receiving side and CallBackProxy as the calling side. The proxy writes the interface token and
 * the arguments into a Parcel and transacts with a code. The stub's onTransact checks the token,
 * reads the arguments in the same order, runs the local method and writes an exception header
 * followed by any result. The descriptor string, the codes and the order and encoding of each
 * argument form the contract between the two sides, so any change has to be made on both at once.
 */
package live.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;

/**
 * 直播回调接口
 */
public interface LiveCallBack extends IInterface {
    /**
     * Sent as code 1 with no arguments; the reply carries only the exception header.
     */
    void notifyReady() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void share(LiveShareInfo shareInfo) throws RemoteException;

    /**
     * Returns null when the other side has no token; that case travels as a 0 flag with no object
     * after it.
     */
    LiveTokenInfo getToken() throws RemoteException;

    /**
     * The three arguments travel as two strings and an int, in this order, under code 5.
     */
    boolean openLiveUrl(String url, String title, boolean isSecret) throws RemoteException;

    boolean sendMessage(String bodyString) throws RemoteException;

    /**
     * The user id travels as a 64-bit long.
     */
    boolean isFollowed(long userId) throws RemoteException;

    String getTicket() throws RemoteException;

    /**
     * Subclasses supply the eight callback methods and asBinder; this class supplies only the
     * dispatch of incoming transactions.
     */
    public abstract class CallBackStub extends Binder implements LiveCallBack {
        /**
         * Used as the interface token: the proxy writes it first in every request,
         * enforceInterface compares it, and LiveManager looks up local callbacks by it.
         * CallBackProxy holds a second copy with the same value, so both copies must stay equal.
         */
        static final String DESCRIPTOR = "com.veldania.priritor.live.aidl.IZSCallBack";

        /**
         * Codes 1 to 8 start at FIRST_CALL_TRANSACTION, which is 1, and must match the numbers
         * used by the process holding the other side.
         */
        static final int TRANSACTION_CALL_BACK_NOTIFY_READY = 1;
        static final int TRANSACTION_CALL_BACK_IS_PLAYING = 2;
        static final int TRANSACTION_CALL_BACK_SHARE = 3;
        static final int TRANSACTION_CALL_BACK_GET_TOKEN_INFO = 4;
        static final int TRANSACTION_CALL_BACK_OPEN_LIVE_SECRET_URL = 5;
        static final int TRANSACTION_CALL_BACK_SEND_MESSAGE = 6;
        static final int TRANSACTION_CALL_BACK_IS_FOLLOWED = 7;
        static final int TRANSACTION_CALL_BACK_GET_TICKET = 8;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without a token check, as Binder expects for
                // INTERFACE_TRANSACTION.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_CALL_BACK_NOTIFY_READY: {
                    // Throws SecurityException if the caller's token differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.notifyReady();
                    // Written even when there is no result, because the proxy's readException
                    // reads this header first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CALL_BACK_IS_PLAYING: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 or 0; the reading side treats any nonzero value
                    // as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CALL_BACK_SHARE: {
                    data.enforceInterface(DESCRIPTOR);
                    LiveShareInfo shareInfo;
                    // A leading int tells whether a LiveShareInfo follows: 0 means null and
                    // nothing more is read, any other value means the object's fields come next.
                    if (0 != data.readInt()) {
                        shareInfo = LiveShareInfo.CREATOR.createFromParcel(data);
                    } else {
                        shareInfo = null;
                    }
                    this.share(shareInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CALL_BACK_GET_TOKEN_INFO: {
                    data.enforceInterface(DESCRIPTOR);
                    LiveTokenInfo _result = this.getToken();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // Marks the object as written as a return value; the flag 1 written before
                        // it tells the proxy to read it back.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_CALL_BACK_OPEN_LIVE_SECRET_URL: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // Any nonzero int becomes true for isSecret.
                    boolean _arg2 = 0 != data.readInt();
                    boolean _result = this.openLiveUrl(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CALL_BACK_SEND_MESSAGE: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.sendMessage(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CALL_BACK_IS_FOLLOWED: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    boolean _result = this.isFollowed(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CALL_BACK_GET_TICKET: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getTicket();
                    reply.writeNoException();
                    // writeString accepts null, so a null ticket arrives as null from readString
                    // on the proxy side.
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes outside this switch go to Binder's default handling, which returns false for
            // codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Holds the remote binder and turns each call into one synchronous transaction. Each
         * method takes two pooled Parcels, writes the token and arguments, transacts, rethrows any
         * remote exception through readException and reads the result, recycling both Parcels in
         * finally.
         */
        static final class CallBackProxy implements LiveCallBack {
            private IBinder binder;

            private static final String DESCRIPTOR = "com.veldania.priritor.live.aidl.IZSCallBack";

            CallBackProxy(IBinder iBinder) {
                binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder rather than the proxy, so the callback can be handed
                // on to other processes.
                return binder;
            }

            @Override
            public void notifyReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a two-way call: the thread blocks until the stub has written
                    // its reply, and a dead peer raises RemoteException.
                    binder.transact(TRANSACTION_CALL_BACK_NOTIFY_READY, _data, _reply, 0);
                    // Rethrows an exception the stub wrote in place of writeNoException; on
                    // success it just moves past the header.
                    _reply.readException();
                } finally {
                    // The finally returns both Parcels to the pool whether the call succeeded or
                    // threw.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_CALL_BACK_IS_PLAYING, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void share(LiveShareInfo shareInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the same 1 or 0 null flag that the stub's SHARE case reads before the
                    // object.
                    if (shareInfo != null) {
                        _data.writeInt(1);
                        // Flags 0 here; only the stub's reply side uses
                        // PARCELABLE_WRITE_RETURN_VALUE.
                        shareInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    binder.transact(TRANSACTION_CALL_BACK_SHARE, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public LiveTokenInfo getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                LiveTokenInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_CALL_BACK_GET_TOKEN_INFO, _data, _reply, 0);
                    _reply.readException();
                    // Reads the null flag first; 0 returns null without reading an object.
                    if (0 != _reply.readInt()) {
                        _result = LiveTokenInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            @Override
            public boolean openLiveUrl(String url, String title, boolean isSecret) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // url, title, then isSecret as 1 or 0, matching the read order in onTransact.
                    _data.writeString(url);
                    _data.writeString(title);
                    _data.writeInt(isSecret ? 1 : 0);
                    binder.transact(TRANSACTION_CALL_BACK_OPEN_LIVE_SECRET_URL, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean sendMessage(String bodyString) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bodyString);
                    binder.transact(TRANSACTION_CALL_BACK_SEND_MESSAGE, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isFollowed(long userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long so the stub's readLong gets all 64 bits.
                    _data.writeLong(userId);
                    binder.transact(TRANSACTION_CALL_BACK_IS_FOLLOWED, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getTicket() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_CALL_BACK_GET_TICKET, _data, _reply, 0);
                    _reply.readException();
                    // A null ticket written by the stub comes back as null.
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
