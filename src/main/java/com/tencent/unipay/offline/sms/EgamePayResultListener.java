/*
 * Turns the four outcome callbacks of an Egame SMS payment into result codes on the shared
 * TencentUnipayAPI callback: 0 for success, -1 for failure, -2 for cancel and 1 for window close.
 * Success, failure and cancel are also logged as sdk.sms data-report events.
 */
package com.tencent.unipay.offline.sms;

import cn.egame.terminal.smspay.EgamePayListener;

import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

final class EgamePayResultListener implements EgamePayListener
{
	EgamePayResultListener(TencentUnipayTelecomGameBase gameBase)
	{
	}

	@Override
	public final void payCancel(String message)
	{
		TencentUnipayAPI.TencentUnipaycallBack.OnResult(-2, message);
		TencentUnipayTools.setDataReport("sdk.sms.sendcancel", message);
	}

	@Override
	public final void payFailed(String message, int resultCode)
	{
		// Both inputs go into one string, e.g. code 3 with message "x" gives
		// "resultCode:3;resultMsg:x".
		TencentUnipayAPI.TencentUnipaycallBack.OnResult(-1, "resultCode:" + resultCode + ";resultMsg:" + message);
		TencentUnipayTools.setDataReport("sdk.sms.sendfail", message);
	}

	@Override
	public final void paySuccess(String message)
	{
		TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
		TencentUnipayAPI.TencentUnipaycallBack.OnResult(0, message);
	}

	@Override
	public final void payWindowClose()
	{
		TencentUnipayAPI.TencentUnipaycallBack.OnResult(1, "退出ui回调");
	}
}
