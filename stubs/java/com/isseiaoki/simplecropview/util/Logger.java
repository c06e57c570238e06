// Stand-in for SimpleCropView's Logger: writes info lines to android.util.Log.
package com.isseiaoki.simplecropview.util;

import android.util.Log;

public class Logger {
    public static void i(String msg) {
        Log.i("SimpleCropView", msg);
    }
}
