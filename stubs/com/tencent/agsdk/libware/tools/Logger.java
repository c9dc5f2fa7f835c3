// Stand-in for AGSDK's Logger (outside code): writes to the Android log under the tag "AGSDK".
package com.tencent.agsdk.libware.tools;

import android.util.Log;

public class Logger {
	public static void d(String msg) {
		Log.d("AGSDK", msg);
	}
}
