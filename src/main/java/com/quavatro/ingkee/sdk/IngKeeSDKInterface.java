/*
 * Binder interface whose twelve void calls, each able to throw RemoteException, are marshalled by
 * IngKeeSDKProxy and dispatched by IngKeeSDKStub, whose transaction codes follow the same order as
 * these declarations.
 */
package com.quavatro.ingkee.sdk;

import android.os.IInterface;
import android.os.RemoteException;

public interface IngKeeSDKInterface extends IInterface {
	void setEnabled(String name,boolean enabled) throws RemoteException;
	void open(String name) throws RemoteException;
	void register(String appKey, String appSecret) throws RemoteException;
	void registerWithOption(String name,String appKey, int appId, String redirectUrl) throws RemoteException;
	void close(String name) throws RemoteException;
	void remove(String name) throws RemoteException;
	
	
	void start() throws RemoteException;
	void setState(int state) throws RemoteException;
	void setVolume(int volume) throws RemoteException;
	void stop() throws RemoteException;
	void pause() throws RemoteException;
	void release() throws RemoteException;

}
