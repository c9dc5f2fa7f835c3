/*
 * Builds a title-less dialog from a layout and view ids looked up by name at construction, fills
 * in the message, and wires each button to a DialogInterface listener with this dialog and the
 * matching BUTTON_ constant. A button click does not dismiss the dialog by itself, so callers
 * close it in their listeners. The getters let tests click the buttons.
 */
package com.tencent.unipay.offline.sms;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.unipay.offline.tools.TencentUnipayTools;

/**
 * The pay dialog (layout unipay_layout_custom_dialog): a message, and a sure and a cancel button
 * that call their listeners.
 */
public class TencentUnipayPayDialog extends Dialog
{
	private Button positiveBtn;
	private Button negativeBtn;

	public TencentUnipayPayDialog(Context context, String message,
			final DialogInterface.OnClickListener sureListener,
			final DialogInterface.OnClickListener cancelListener)
	{
		super(context);
		// Must come before setContentView, after which window features can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A name not found gives id 0; a missing view then yields null here and a
		// NullPointerException at setText or setOnClickListener.
		setContentView(TencentUnipayTools.getResId(context, "layout", "unipay_layout_custom_dialog"));
		((TextView) findViewById(TencentUnipayTools.getResId(context, "id",
				"unipay_id_DialogMessage"))).setText(message);
		positiveBtn = (Button) findViewById(TencentUnipayTools.getResId(context, "id",
				"unipay_id_DialogEnsure"));
		negativeBtn = (Button) findViewById(TencentUnipayTools.getResId(context, "id",
				"unipay_id_DialogCancel"));
		positiveBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Runs on the UI thread as the click arrives; a null listener throws only when its
				// button is clicked.
				sureListener.onClick(TencentUnipayPayDialog.this, BUTTON_POSITIVE);
			}
		});
		negativeBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				cancelListener.onClick(TencentUnipayPayDialog.this, BUTTON_NEGATIVE);
			}
		});
	}

	public Button getPositiveBtn()
	{
		return positiveBtn;
	}

	public Button getNegativeBtn()
	{
		return negativeBtn;
	}
}
