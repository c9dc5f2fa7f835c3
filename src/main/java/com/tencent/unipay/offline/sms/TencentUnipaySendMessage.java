/*
 * send registers a receiver for the sent broadcast, starts a SendTimeoutTimer for the send window,
 * then hands the SMS to SmsManager. endSend unregisters the receiver when the send ends, either
 * from the receiver's result or at the end of the window, so the other outcome is dropped. One
 * instance serves one send, because send overwrites the receiver and timer fields.
 */
package com.tencent.unipay.offline.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * Sends one SMS and tells the listener how it went; with no result within the send window the
 * send fails with code 4.
 */
public class TencentUnipaySendMessage
{
	private static final String SENT_ACTION = "com.tencent.unipay.offline.SMS_SENT";
	/**
	 * 60000 ms, which the timer below ticks through in steps of 1000 ms.
	 */
	private static final long SEND_WINDOW = 60000L;
	ITencentUnipaySendListener sendListener;
	private Context context;
	private BroadcastReceiver sentReceiver;
	private SendTimeoutTimer timeoutTimer;

	TencentUnipaySendMessage(Context context, ITencentUnipaySendListener listener)
	{
		this.context = context;
		sendListener = listener;
	}

	public void send(String number, String text)
	{
		sentReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context ctx, Intent intent)
			{
				// Ended first, so the timer is cancelled and the receiver removed before the
				// listener runs.
				endSend(TencentUnipaySendMessage.this, false);
				// Any result other than RESULT_OK goes to onSendFail with that code.
				if (getResultCode() == Activity.RESULT_OK)
				{
					sendListener.onSendSuccess();
				}
				else
				{
					sendListener.onSendFail(getResultCode(), "短信发送失败");
				}
			}
		};
		// Registered before sending, so a fast sent broadcast is not missed.
		context.registerReceiver(sentReceiver, new IntentFilter(SENT_ACTION));
		// With request code 0 and flags 0, every send shares one PendingIntent for this action.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(SENT_ACTION), 0);
		timeoutTimer = new SendTimeoutTimer(this, SEND_WINDOW, 1000L);
		timeoutTimer.start();
		// No delivery intent is given; only the sent result counts.
		SmsManager.getDefault().sendTextMessage(number, null, text, sentIntent, null);
	}

	/**
	 * Ends the send, so that a late result is ignored; on a timeout the timer has run out already.
	 */
	static void endSend(TencentUnipaySendMessage message, boolean timeout)
	{
		// Unregistering the same receiver twice throws IllegalArgumentException, so endSend must
		// run only once per send.
		message.context.unregisterReceiver(message.sentReceiver);
		if (!timeout)
		{
			message.timeoutTimer.cancel();
		}
	}
}
