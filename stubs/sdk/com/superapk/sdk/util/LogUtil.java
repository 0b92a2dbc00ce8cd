// Stand-in for the ad/sign-in SDK's logger, which cannot be had: writes to android.util.Log.
package com.superapk.sdk.util;

import android.util.Log;

public class LogUtil {
	static final String TAG = "SDK";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
