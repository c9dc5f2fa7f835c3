/*
 * On a dialog button click, closes the dialog, logs an sdk.sms.send event and posts message 1 to
 * the game base's handler. It then hides both dialog buttons and has the game base report a send
 * cancellation.
 */
package com.tencent.unipay.offline.sms;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.unipay.offline.tools.TencentUnipayTools;

final class UnicomDialogCancelListener implements
		android.content.DialogInterface.OnClickListener
{
	private TencentUnipayUnicomGameBase unicomBase;

	UnicomDialogCancelListener(TencentUnipayUnicomGameBase gameBase)
	{
		unicomBase = gameBase;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		TencentUnipayTools.setDataReport("sdk.sms.send", null);
		unicomBase.handler.sendEmptyMessage(1);
		unicomBase.payDialog.getNegativeBtn().setVisibility(View.GONE);
		unicomBase.payDialog.getPositiveBtn().setVisibility(View.GONE);
		TencentUnipayUnicomGameBase.reportSendCancel(unicomBase);
	}
}
