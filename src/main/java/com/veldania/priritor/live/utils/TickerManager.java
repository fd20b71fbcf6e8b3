package com.veldania.priritor.live.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A once-a-second tick on the main thread for countdowns in the live lists. Tickers are kept by
 * id (a new one replaces the old one of that id) or without one; start and stop pause it, release
 * drops them all.
 */
public final class TickerManager {
    private static final long PERIOD = 1000;

    private static TickerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, TickerCallback> keyed = new LinkedHashMap<String, TickerCallback>();
    private final List<TickerCallback> unkeyed = new ArrayList<TickerCallback>();
    private boolean running;
    private long seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            List<TickerCallback> all = new ArrayList<TickerCallback>(keyed.values());
            all.addAll(unkeyed);
            for (TickerCallback callback : all) {
                callback.onTick(seconds, callback.tag);
            }
            handler.postDelayed(this, PERIOD);
        }
    };

    private TickerManager() {
    }

    public static synchronized TickerManager getInstance() {
        if (instance == null) {
            instance = new TickerManager();
        }
        return instance;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, PERIOD);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        stop();
        keyed.clear();
        unkeyed.clear();
    }

    public void addTicker(String id, TickerCallback callback) {
        keyed.put(id, callback);
    }

    public void addTicker(TickerCallback callback) {
        unkeyed.add(callback);
    }

    public void addTask(String id, TickerCallback callback) {
        addTicker(id, callback);
    }

    public void setListener(TickerCallback callback) {
        addTicker(callback);
    }

    /** Called each second with the seconds since the first start and the tag it was made with. */
    public abstract static class TickerCallback<T> {
        final T tag;

        public TickerCallback(T tag) {
            this.tag = tag;
        }

        public abstract void onTick(long seconds, Object tag);
    }
}
