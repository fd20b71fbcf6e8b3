/*
 * Runs a Runnable on the main thread by posting it to a Handler bound to the main looper. The
 * Runnable runs later, even when post is called from the main thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程
 */
public final class MainThread
{
    /**
     * 使用handler在主线程中执行runnable
     */
    public static void post(Runnable r)
    {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(r);
    }

}
