/*
 * Called by TencentUnipaySendMessage when a send ends; TencentUnipayUnicomGameBase turns it into
 * the game's result.
 */
package com.tencent.unipay.offline.sms;

/**
 * Hears how one SMS send went; code 4 is the end of the send window.
 */
interface ITencentUnipaySendListener
{
	public void onSendSuccess();

	public void onSendFail(int code, String msg);
}
