// Stand-in for the AGSDK crash reporter (outside code, not rebuilt): it logs each lifecycle call
// and, when an uncaught exception reaches it, asks the listener for the crash note and logs it,
// as the reporter would before sending it.
package com.tencent.agsdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class AGSDKApi {
	private static final String TAG = "AGSDK";
	private static AGSDKListener listener = null;
	private static boolean crashHandlerSet = false;

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
		if (crashHandlerSet) {
			return;
		}
		crashHandlerSet = true;
		final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e) {
				if (listener != null) {
					Log.e(TAG, "crash note: " + listener.OnCrashExtMessageNotify(), e);
				}
				if (next != null) {
					next.uncaughtException(thread, e);
				}
			}
		});
	}

	public static void setListener(AGSDKListener agsdkListener) {
		listener = agsdkListener;
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}
}
