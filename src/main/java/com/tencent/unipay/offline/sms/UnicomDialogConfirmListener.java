/*
 * Starts a Unicom payment when the dialog button is clicked. The path comes from the shared data
 * interface's Unicom game-base mode: 1 calls the static UnicomGoodsPay, 2 calls UnicomKDPay on the
 * stored game base, and any other value does nothing.
 */
package com.tencent.unipay.offline.sms;

import android.content.DialogInterface;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;

final class UnicomDialogConfirmListener implements
		android.content.DialogInterface.OnClickListener
{
	private TencentUnipayUnicomGameBase unicomBase;

	UnicomDialogConfirmListener(TencentUnipayUnicomGameBase gameBase)
	{
		unicomBase = gameBase;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (TencentUnipayDataInterface.singleton().getUnicomGameBase() == 1)
		{
			TencentUnipayUnicomGameBase.UnicomGoodsPay(unicomBase);
		}
		else if (TencentUnipayDataInterface.singleton().getUnicomGameBase() == 2)
		{
			unicomBase.UnicomKDPay();
		}
	}
}
