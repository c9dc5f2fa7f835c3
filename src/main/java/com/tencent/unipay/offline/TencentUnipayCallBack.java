/*
 * The one callback the Unicom and Telecom paths report through, reached via TencentUnipayAPI's
 * static field.
 */
package com.tencent.unipay.offline;

/**
 * The game's pay result for Unicom and Telecom: 0 paid, 1 pay window closed, 2 SMS timed out,
 * -1 failed, -2 cancelled.
 */
public interface TencentUnipayCallBack
{
	public void OnResult(int resultCode, String resultMsg);
}
