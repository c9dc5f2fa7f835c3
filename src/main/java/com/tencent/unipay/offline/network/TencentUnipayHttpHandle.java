/*
 * One lazily created Handler on the main looper. Answers posted to it from worker threads come
 * back through handleMessage, which casts obj to TencentUnipayBaseHttpAns and calls deliver with
 * the message code.
 */
package com.tencent.unipay.offline.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers answers to their observers on the main thread.
 */
public class TencentUnipayHttpHandle extends Handler
{
	private static TencentUnipayHttpHandle instance = null;

	private TencentUnipayHttpHandle()
	{
		// Bound to the main looper, so it can be created on any thread and observers still run on
		// the main thread.
		super(Looper.getMainLooper());
	}

	public static TencentUnipayHttpHandle getIntanceHandel()
	{
		if (instance == null)
		{
			instance = new TencentUnipayHttpHandle();
		}
		return instance;
	}

	@Override
	public void handleMessage(Message msg)
	{
		((TencentUnipayBaseHttpAns) msg.obj).deliver(msg.what);
	}
}
