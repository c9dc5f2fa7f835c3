/*
 * Maps the SIM's MCC+MNC string from TelephonyManager to the SDK's operator number by exact string
 * match; TencentUnipayAPI.init stores the result.
 */
package com.tencent.unipay.offline.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The operator of the SIM card by its MCC+MNC: China Mobile 0, China Telecom 1, China Unicom 2,
 * any other or no SIM card -1.
 */
public class TencentUnipayOperatorInfo
{
	private Context context;

	public TencentUnipayOperatorInfo(Context context)
	{
		this.context = context;
	}

	public int getOperator()
	{
		String simOperator = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// The literal's equals is used, so a null or empty SIM operator matches nothing and falls
		// through to -1, as does an unlisted one such as "31026".
		if ("46000".equals(simOperator) || "46002".equals(simOperator)
				|| "46007".equals(simOperator) || "46008".equals(simOperator))
		{
			return 0;
		}
		else if ("46003".equals(simOperator) || "46005".equals(simOperator)
				|| "46011".equals(simOperator))
		{
			return 1;
		}
		else if ("46001".equals(simOperator) || "46006".equals(simOperator)
				|| "46009".equals(simOperator))
		{
			return 2;
		}
		return -1;
	}
}
