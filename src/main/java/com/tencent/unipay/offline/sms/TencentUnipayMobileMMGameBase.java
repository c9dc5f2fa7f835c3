/*
 * Reaches the MM SDK only through reflection, so its classes need to be present only at run time.
 * init and pay each fetch the Purchase singleton, wrap the listener interface in a
 * java.lang.reflect.Proxy, and call init or order. MM's answer returns through the proxy's handler
 * to the static billingFinish, which reports the outcome and passes code and info to the game's
 * mmCallBack. A reflection failure in pay goes down that same path with code -1.
 */
package com.tencent.unipay.offline.sms;

import android.app.Activity;
import android.content.Context;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * Pays through the MM purchase SDK, reached by reflection; its listener is a Proxy whose handler
 * hands MM's onBillingFinish to billingFinish.
 */
public class TencentUnipayMobileMMGameBase
{
	/**
	 * Looked up by name on every call; a missing class is a ClassNotFoundException, caught below.
	 */
	private static final String MM_PURCHASE = "mm.purchasesdk.Purchase";
	private static final String MM_LISTENER = "mm.purchasesdk.OnPurchaseListener";
	private Activity activity;
	private TencentUnipayDataInterface data = TencentUnipayDataInterface.singleton();

	public TencentUnipayMobileMMGameBase(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Sets MM up with the MM params and tells the game how the set-up went.
	 */
	public void init()
	{
		String result;
		try
		{
			// getInstance is static, hence the invoke with a null target.
			Object purchase = Class.forName(MM_PURCHASE).getMethod("getInstance").invoke(null);
			purchase.getClass().getMethod("setAppInfo", String.class, String.class)
					.invoke(purchase, data.mmAppId, data.mmAppKey);
			Class listenerClass = Class.forName(MM_LISTENER);
			// The method is found by its exact parameter types, Context and the listener
			// interface, on the instance's runtime class.
			purchase.getClass().getMethod("init", Context.class, listenerClass).invoke(purchase,
					activity, newListener(listenerClass, new MobileMMProxyHandler(this)));
			result = "移动MM初始化完成";
		}
		catch (Exception e)
		{
			// Any exception, including an InvocationTargetException wrapping one of MM's own, ends
			// up in the text, and the callback still fires.
			result = "移动MM初始化失败：" + e;
		}
		// Reached on both paths, so mmCallBack must be set before init or this call throws.
		data.mmCallBack.onInitFinish(result);
	}

	public void pay(String payCode)
	{
		// Reported before the order is placed, even if placing it then fails.
		TencentUnipayTools.setDataReport("sdk.sms.send", null);
		try
		{
			Object purchase = Class.forName(MM_PURCHASE).getMethod("getInstance").invoke(null);
			Class listenerClass = Class.forName(MM_LISTENER);
			purchase.getClass().getMethod("order", Context.class, String.class, listenerClass)
					.invoke(purchase, activity, payCode,
							newListener(listenerClass, new MobileMMListenerProxy(this)));
		}
		catch (Exception e)
		{
			// Shaped like MM's own args, code -1 and null info, so the game sees a failure and a
			// fail report is made.
			billingFinish(this, new Object[] { Integer.valueOf(-1), null });
		}
	}

	private Object newListener(Class listenerClass, InvocationHandler handler)
	{
		// The proxy implements only the listener interface, and every call on it, not just
		// onBillingFinish, goes to the handler.
		return Proxy.newProxyInstance(listenerClass.getClassLoader(),
				new Class[] { listenerClass }, handler);
	}

	/**
	 * Takes MM's onBillingFinish(int code, HashMap info) args: 1001 is paid.
	 */
	static void billingFinish(TencentUnipayMobileMMGameBase base, Object[] args)
	{
		// args[0] must be a boxed Integer; a null or another type throws here.
		int code = ((Integer) args[0]).intValue();
		String reason;
		if (code == 1001)
		{
			reason = "订购成功";
			TencentUnipayTools.setDataReport("sdk.sms.sendsucc", null);
		}
		else
		{
			reason = "订购失败，错误码：" + code;
			TencentUnipayTools.setDataReport("sdk.sms.sendfail", reason);
		}
		// info may be null, as it is on the reflection-failure path.
		base.data.mmCallBack.onBillingFinish(code, (HashMap) args[1], reason);
	}
}
