/*
 * The outcomes an answer may report; TencentUnipayBaseHttpAns.deliver only ever calls onFinish or
 * onError.
 */
package com.tencent.unipay.offline.network;

/**
 * Hears how a request ended, on the main thread.
 */
public interface ITencentUnipayHttpAnsObserver
{
	public void onError(TencentUnipayBaseHttpAns ans);

	public void onFinish(TencentUnipayBaseHttpAns ans);

	public void onStop(TencentUnipayBaseHttpAns ans);
}
