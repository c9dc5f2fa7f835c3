/*
 * Reports the send, then hands the current order's goods id, name and money and the Telecom game
 * base to EgamePay.pay, with an EgamePayResultListener built on this object.
 */
package com.tencent.unipay.offline.sms;

import android.app.Activity;

import cn.egame.terminal.smspay.EgamePay;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

/**
 * Pays through the egame SDK; EgamePayResultListener hands the outcome to the game.
 */
public class TencentUnipayTelecomGameBase
{
	private Activity activity;

	public TencentUnipayTelecomGameBase(Activity activity)
	{
		this.activity = activity;
	}

	public void pay()
	{
		TencentUnipayDataInterface data = TencentUnipayDataInterface.singleton();
		TencentUnipayTools.setDataReport("sdk.sms.send", null);
		EgamePay.pay(activity, data.goodsId, data.goodsName, data.money, data.telecomGameBase,
				new EgamePayResultListener(this));
	}
}
