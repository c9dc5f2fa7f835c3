/*
 * i writes through android.util.Log only while the public static isOpen flag is true.
 */
package com.tencent.unipay.offline.tools;

import android.util.Log;

/**
 * The SDK's log, written only when TencentUnipayAPI.init switched it on.
 */
public class TencentUnipayLog
{
	public static boolean isOpen = false;

	public static void i(String tag, String msg)
	{
		if (isOpen)
		{
			Log.i(tag, msg);
		}
	}
}
