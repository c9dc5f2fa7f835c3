/*
 * One lazily created, process-wide instance whose public fields every part reads and writes
 * directly with no locking. Whatever setOrder wrote last is what all later pays and reports see.
 */
package com.tencent.unipay.offline.common;

import android.content.Context;

import com.tencent.unipay.offline.TencentUnipayMMMobilepayCallBack;

/**
 * What the pay SDK shares between its parts: the context, the current order, the game base
 * values, the MM params and callback, and the detected operator.
 */
public class TencentUnipayDataInterface
{
	private static final String VERSION = "1.0.0";
	private static TencentUnipayDataInterface instance = null;
	public Context context;
	public String offerId = "";
	public String channelId = "";
	public String gamesId = "";
	public String gameName = "";
	public String goodsId = "";
	public String goodsName = "";
	/**
	 * The order strings start empty rather than null, so a report made before any order carries
	 * empty fields.
	 */
	public String point = "";
	public String money = "";
	public String mmAppId = "";
	public String mmAppKey = "";
	public TencentUnipayMMMobilepayCallBack mmCallBack;
	public int mobileGameBase;
	public int unicomGameBase;
	public int telecomGameBase;
	/**
	 * Holds -1 until init stores the detected operator; -1 is also what detection returns when
	 * nothing matches.
	 */
	public int operator = -1;

	public static TencentUnipayDataInterface singleton()
	{
		if (instance == null)
		{
			instance = new TencentUnipayDataInterface();
		}
		return instance;
	}

	public String getVersion()
	{
		return VERSION;
	}

	public int getUnicomGameBase()
	{
		return unicomGameBase;
	}
}
