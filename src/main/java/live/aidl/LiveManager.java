/*
 * Receives live-control calls from another process over Binder and hands each one to the
 * implementing subclass. LiveManagerStub attaches itself under its descriptor, and onTransact
 * checks the token on every call code and dispatches codes 2 to 8 to registerCallBack and the six
 * state methods. Registering a callback turns the received binder into a LiveCallBack, either the
 * local object or a CallBackProxy, which the subclass can later call back through.
 */
package live.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 直播控制
 */
public interface LiveManager extends IInterface {
    void registerCallBack(LiveCallBack callBack) throws RemoteException;

    void startLive() throws RemoteException;

    void stopLive() throws RemoteException;

    void pauseLive() throws RemoteException;

    void resumeLive() throws RemoteException;

    void finishLive() throws RemoteException;

    void endLive() throws RemoteException;

    abstract class LiveManagerStub extends Binder implements LiveManager {
        /**
         * Differs from the callback descriptor, so the codes below are numbered independently of
         * LiveCallBack's even where they share a value.
         */
        private static final String DESCRIPTOR = "com.veldania.priritor.live.aidl.IZSLiveManager";

        /**
         * Code 1 has no method in this interface; a call with it only checks the token and gets an
         * empty successful reply.
         */
        static final int TRANSACTION_CALL_BACK_NOTIFY_READY = 1;
        static final int TRANSACTION_CALL_BACK_REGISTER_CALL_BACK = 2;
        static final int TRANSACTION_CALL_BACK_START = 3;
        static final int TRANSACTION_CALL_BACK_STOP = 4;
        static final int TRANSACTION_CALL_BACK_PAUSE = 5;
        static final int TRANSACTION_CALL_BACK_RESUME = 6;
        static final int TRANSACTION_CALL_BACK_FINISH = 7;
        static final int TRANSACTION_CALL_BACK_END = 8;

        public LiveManagerStub() {
            // attachInterface makes queryLocalInterface with this descriptor return this object,
            // so a caller in the same process can use it directly without parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_CALL_BACK_NOTIFY_READY: {
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CALL_BACK_REGISTER_CALL_BACK: {
                    data.enforceInterface(DESCRIPTOR);
                    LiveCallBack _arg0;
                    // A null binder from the caller registers a null callback.
                    IBinder binder = data.readStrongBinder();
                    if (binder == null) {
                        _arg0 = null;
                    } else {
                        // A callback from this process whose binder was attached under the
                        // callback descriptor is returned as the object itself, so calls to it are
                        // direct method calls; any other binder is wrapped in a CallBackProxy and
                        // its calls become transactions.
                        IInterface iInterface = binder.queryLocalInterface(LiveCallBack.CallBackStub.DESCRIPTOR);
                        if (iInterface != null && (iInterface instanceof LiveCallBack)) {
                            _arg0 = (LiveCallBack) iInterface;
                        } else {
                            _arg0 = new LiveCallBack.CallBackStub.CallBackProxy(binder);
                        }
                    }
                    // For a call from another process this runs on the Binder thread that
                    // delivered the transaction, so the subclass decides how the callback reaches
                    // other threads.
                    this.registerCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CALL_BACK_START: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startLive();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CALL_BACK_STOP: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopLive();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_CALL_BACK_PAUSE: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pauseLive();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_CALL_BACK_RESUME: {
                    data.enforceInterface(DESCRIPTOR);
                    this.resumeLive();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_CALL_BACK_FINISH: {
                    data.enforceInterface(DESCRIPTOR);
                    this.finishLive();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CALL_BACK_END: {
                    data.enforceInterface(DESCRIPTOR);
                    this.endLive();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
