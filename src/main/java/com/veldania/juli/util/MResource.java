package com.veldania.juli.util;

import android.content.Context;

/**
 * Finds the app's resources by type and name, as the ad SDK has no R of its own.
 */
public class MResource {

    public static int getIdentifierByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
