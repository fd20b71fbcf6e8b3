package com.veldania.priritor.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of background threads for short tasks.
 */
public final class ThreadPoolUtil {

    private static ThreadPoolUtil instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static synchronized ThreadPoolUtil getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtil();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
