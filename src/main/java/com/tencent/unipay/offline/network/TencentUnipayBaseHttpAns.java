/*
 * Keeps its request in the shared request map from onStart until deliver removes it. It turns the
 * worker thread's raw answer into a message code, which the handler later replays through deliver
 * on the main thread.
 */
package com.tencent.unipay.offline.network;

import android.os.Handler;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The answer to one request. The worker thread hands it to the handle, which delivers it to the
 * observer on the main thread: a JSON answer with ret 0 is onFinish, anything else onError.
 */
public class TencentUnipayBaseHttpAns
{
	/**
	 * Message what codes; deliver treats any code other than ANS_FINISH as an error.
	 */
	static final int ANS_FINISH = 0;
	static final int ANS_ERROR = 1;
	private Handler handle;
	private ITencentUnipayHttpAnsObserver observer;
	private HashMap reqMap;
	private String name;

	public TencentUnipayBaseHttpAns(Handler handle, ITencentUnipayHttpAnsObserver observer,
			HashMap reqMap, String name)
	{
		this.handle = handle;
		this.observer = observer;
		this.reqMap = reqMap;
		this.name = name;
	}

	/**
	 * Keeps the request among those under way until its answer is delivered.
	 */
	public void onStart(Object req)
	{
		reqMap.put(name, req);
	}

	public void onReceive(String answer)
	{
		// Starts as error, so an answer that is null, not JSON or has no ret throws below and is
		// delivered as onError; {"ret":3} errors too.
		int what = ANS_ERROR;
		try
		{
			if (new JSONObject(answer).getInt("ret") == 0)
			{
				what = ANS_FINISH;
			}
		}
		catch (Exception e)
		{
		}
		// Passing this as obj lets the handler call deliver on this very answer on the main
		// thread.
		handle.obtainMessage(what, this).sendToTarget();
	}

	public void onError()
	{
		handle.obtainMessage(ANS_ERROR, this).sendToTarget();
	}

	void deliver(int what)
	{
		// Removed before the observer runs, so an observer that starts a new request under the
		// same name keeps it.
		reqMap.remove(name);
		if (what == ANS_FINISH)
		{
			observer.onFinish(this);
		}
		else
		{
			observer.onError(this);
		}
	}
}
