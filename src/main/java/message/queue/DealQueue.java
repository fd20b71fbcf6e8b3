/*
 * Runs a low-priority daemon thread with its own Looper and passes queued JSON tasks, one at a
 * time, to ZensarixIMManager.dealTask on that thread. enqueue blocks until run has created the
 * handler, then posts a message whose what field is the task code. running counts posted tasks not
 * yet finished, and enqueue pauses 100 ms while it is above zero.
 */
package message.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.zensarix.sdk.ZensarixIMManager;
import com.zensarix.sdk.ZensarixSDKManager;

import log.DebugLog;
import log.HttpLog;

import org.json.JSONObject;

/**
 * 后台消息处理队列
 * @see DealQueue#enqueue(int, JSONObject)
 */
public final class DealQueue extends Thread {
	private Handler handler;
	private Looper looper;
	ZensarixSDKManager manager;
	private int running = 0;
	public DealQueue(ZensarixSDKManager manager) {
		super();
		this.manager = manager;
		setPriority(Thread.MIN_PRIORITY);
		setDaemon(true);
	}

	/**
	 * The handler is set under the monitor, and notifyAll wakes any enqueue call waiting for it
	 * before the loop starts.
	 */
	public void run() {
		Looper.prepare();
		looper = Looper.myLooper();
		synchronized (this) {
			handler = new Handler(looper, new MessageCallback(this));
			notifyAll();
		}
		Looper.loop();
    }

    public void enqueue(int what, JSONObject obj) {
    	if(running > 0)
    	{
            SystemClock.sleep(100);
    	}
    	HttpLog.e("DealQueue", "running" + running);
		synchronized (this) {
			// If the waiting thread is interrupted, the flag is restored and the task is dropped
			// without being posted.
			while (handler == null) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		Message message = Message.obtain(handler);
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
		running++;
	}

	private static final class MessageCallback implements Handler.Callback {

		DealQueue dealQueue;

		MessageCallback(DealQueue dealQueue) {
			this.dealQueue = dealQueue;
		}

		@Override
		public boolean handleMessage(final Message message) {
			if(message.obj != null && message.obj instanceof JSONObject){
				try {
					DebugLog.debug("dealReadTask" + message.what);
					ZensarixIMManager.getInstance(dealQueue.manager).dealTask(message.what, (JSONObject) message.obj);
					DebugLog.debug("dealReadTask" + message.what);
					// Decremented only after dealTask returns normally, so a task that throws
					// leaves the count raised.
					dealQueue.running--;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}

	}
}
