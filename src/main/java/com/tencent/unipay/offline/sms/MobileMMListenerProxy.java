/*
 * Acts as the InvocationHandler of a dynamic proxy, dispatching by method name: onBillingFinish
 * passes its raw argument array and the stored game base to the static billingFinish, and all
 * other calls do nothing.
 */
package com.tencent.unipay.offline.sms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class MobileMMListenerProxy implements InvocationHandler
{
	private TencentUnipayMobileMMGameBase base;

	MobileMMListenerProxy(TencentUnipayMobileMMGameBase gameBase)
	{
		base = gameBase;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException
	{
		String methodName = method.getName();
		// The args array goes to billingFinish unchanged.
		if (methodName.equals("onBillingFinish"))
		{
			TencentUnipayMobileMMGameBase.billingFinish(base, args);
		}
		else if (methodName.equals("equals"))
		{
			// equals answers false for any argument, even the proxy itself; every other call
			// returns null.
			return false;
		}
		return null;
	}
}
