package com.veldania.priritor.live.utils;

import android.content.Context;

/**
 * Keeps the application context the live error texts are read with; set at SDK start.
 */
public final class ErrorMessages {
    private static ErrorMessages instance;

    private Context context;

    private ErrorMessages() {
    }

    public static synchronized ErrorMessages getInstance() {
        if (instance == null) {
            instance = new ErrorMessages();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
