/*
 * pay reports a show event and opens TencentUnipayPayDialog with the order text built from the
 * shared order. The send methods, one per Unicom game base, dismiss the dialog, report the send,
 * and have TencentUnipaySendMessage send the text gamesId#goods#channelId to the pay number. This
 * object then hears the send result and maps it to the game's callback.
 */
package com.tencent.unipay.offline.sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

/**
 * Pays by an SMS to the Unicom pay number (the setting unipay_string_sms_number) once the player
 * confirms the pay dialog, and hears how the SMS went.
 */
public class TencentUnipayUnicomGameBase implements ITencentUnipaySendListener
{
	private Activity activity;
	private TencentUnipayDataInterface data = TencentUnipayDataInterface.singleton();
	TencentUnipayPayDialog payDialog;
	/** Message 1: the player cancelled. */
	public Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				// Runs on the main looper; the game's callback must be set by then, or this
				// throws.
				TencentUnipayAPI.TencentUnipaycallBack.OnResult(-2, "用户取消支付");
			}
		}
	};

	public TencentUnipayUnicomGameBase(Activity activity)
	{
		this.activity = activity;
	}

	public void pay()
	{
		TencentUnipayTools.setDataReport("sdk.sms.show", null);
		// The text is built from the order when the dialog is shown; a later setOrder does not
		// change it.
		payDialog = new TencentUnipayPayDialog(activity, "您将购买《" + data.gameName + "》的"
				+ data.goodsName + "，资费" + data.money + "元，通过短信代收。",
				new UnicomDialogConfirmListener(this), new UnicomDialogCancelListener(this));
		payDialog.show();
	}

	/**
	 * Unicom game base 1: the SMS is for the goods id.
	 */
	static void UnicomGoodsPay(TencentUnipayUnicomGameBase base)
	{
		base.sendPaySms(base.data.goodsId);
	}

	/**
	 * Unicom game base 2: the SMS is for the pay point.
	 */
	public void UnicomKDPay()
	{
		sendPaySms(data.point);
	}

	static void reportSendCancel(TencentUnipayUnicomGameBase base)
	{
		TencentUnipayTools.setDataReport("sdk.sms.sendcancel", null);
	}

	private void sendPaySms(String goods)
	{
		// payDialog must already exist, so pay must have run on this same instance before a send.
		payDialog.dismiss();
		TencentUnipayTools.setDataReport("sdk.sms.send", null);
		// For example, gamesId YOUR_OFFER_ID, goods 1 and channel 2002 give YOUR_OFFER_ID#1#2002,
		// which is the text PayTest expects.
		new TencentUnipaySendMessage(activity, this).send(activity.getString(TencentUnipayTools
				.getResId(activity, "string", "unipay_string_sms_number")),
				data.gamesId + "#" + goods + "#" + data.channelId);
	}

	@Override
	public void onSendSuccess()
	{
		TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
		// Result 0 follows only the sent result of the SMS.
		TencentUnipayAPI.TencentUnipaycallBack.OnResult(0, "支付成功");
	}

	@Override
	public void onSendFail(int code, String msg)
	{
		TencentUnipayTools.setDataReport("sdk.sms.sendfail", msg);
		// Code 4 marks the end of the send window and maps to 2; every other code maps to -1.
		TencentUnipayAPI.TencentUnipaycallBack.OnResult(code == 4 ? 2 : -1, msg);
	}
}
