// Stand-in for the InMobi SDK's logger (an ad service, not rebuilt): writes to Android's log.
package com.inmobi.commons.log;

import android.util.Log;

public class Logger {
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void debug(String tag, String message, Throwable error) {
		Log.d(tag, message, error);
	}
}
