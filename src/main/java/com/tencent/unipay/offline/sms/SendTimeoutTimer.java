/*
 * Acts as a send timeout for a TencentUnipaySendMessage: when the countdown ends, the send is
 * ended and the listener gets failure code 4.
 */
package com.tencent.unipay.offline.sms;

import android.os.CountDownTimer;

final class SendTimeoutTimer extends CountDownTimer
{
	private TencentUnipaySendMessage sendMessage;

	public SendTimeoutTimer(TencentUnipaySendMessage message,
			long millisInFuture, long countDownInterval)
	{
		// The tick interval is fixed at one second whatever countDownInterval says; onTick is
		// empty, so only millisInFuture matters.
		super(millisInFuture, 1000L);
		sendMessage = message;
	}

	@Override
	public final void onFinish()
	{
		// endSend is called before the listener hears of the failure.
		TencentUnipaySendMessage.endSend(sendMessage, true);
		sendMessage.sendListener.onSendFail(4, "短信发送超时");
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
	}
}
