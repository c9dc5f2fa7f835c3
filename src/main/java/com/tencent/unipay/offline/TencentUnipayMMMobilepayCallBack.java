/*
 * Used only on the MM path: onInitFinish after TencentUnipayMobileMMGameBase.init, and
 * onBillingFinish from its billingFinish with MM's code and info.
 */
package com.tencent.unipay.offline;

import java.util.HashMap;

/**
 * The game's MM results for China Mobile: the set-up's outcome, and each order's code (1001 paid),
 * the MM order info and a text for it.
 */
public interface TencentUnipayMMMobilepayCallBack
{
	public void onInitFinish(String result);

	public void onBillingFinish(int billingRetCode, HashMap retinfo, String billingInfo);
}
