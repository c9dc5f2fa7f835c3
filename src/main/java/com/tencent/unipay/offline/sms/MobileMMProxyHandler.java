/*
 * Handles calls on a dynamic proxy by name: onBillingFinish hands the stored game base and its
 * arguments to billingFinish, equals returns false, and any other method returns null.
 */
package com.tencent.unipay.offline.sms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class MobileMMProxyHandler implements InvocationHandler
{
	private TencentUnipayMobileMMGameBase base;

	MobileMMProxyHandler(TencentUnipayMobileMMGameBase gameBase)
	{
		// Kept so that each forwarded billing result reaches the game base this handler was built
		// with.
		base = gameBase;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException
	{
		String methodName = method.getName();
		// The call's args go to billingFinish unchanged; null is returned afterwards.
		if (methodName.equals("onBillingFinish"))
		{
			TencentUnipayMobileMMGameBase.billingFinish(base, args);
		}
		else if (methodName.equals("equals"))
		{
			return false;
		}
		return null;
	}
}
