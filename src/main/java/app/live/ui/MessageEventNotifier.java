/*
 * Forwards each batch of incoming IM messages to java.util.Observable observers through one
 * shared, lazily created instance, which the login code registers with the IM manager.
 */
package app.live.ui;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * IM消息回调封装，被观察者
 */
public class MessageEventNotifier extends Observable implements TIMMessageListener {

    private String eventName = "MessageEvent";
    private static volatile MessageEventNotifier instance;

    private MessageEventNotifier() {
    }

    /**
     * Double-checked locking on a volatile field yields a single instance across threads.
     */
    public static MessageEventNotifier getInstance() {
        if(instance == null){
            synchronized (MessageEventNotifier.class){
                if(instance == null){
                    instance = new MessageEventNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Without setChanged, notifyObservers would not notify anyone.
        setChanged();
        notifyObservers(list);
        return false;
    }




}
