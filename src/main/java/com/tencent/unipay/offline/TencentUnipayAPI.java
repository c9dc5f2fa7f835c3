/*
 * Gives the game one object to set up and start SMS pay. The setters and setOrder write into the
 * shared TencentUnipayDataInterface singleton. init detects the operator and, for operator 0, sets
 * the MM SDK up. Each pay entry then builds a fresh operator-specific pay object that reads that
 * shared state. So call the setters and init before any pay entry, because the pay objects take
 * the operator, game bases, MM params and callbacks from the singleton.
 */
package com.tencent.unipay.offline;

import android.app.Activity;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.common.TencentUnipayOperatorInfo;
import com.tencent.unipay.offline.sms.TencentUnipayMobileMMGameBase;
import com.tencent.unipay.offline.sms.TencentUnipayTelecomGameBase;
import com.tencent.unipay.offline.sms.TencentUnipayUnicomGameBase;
import com.tencent.unipay.offline.tools.TencentUnipayLog;
import com.tencent.unipay.offline.tools.TencentUnipaySMSDataReportManager;

/**
 * The game's entry to SMS pay: China Mobile pays through MM, China Unicom and China Telecom
 * through smsPayEntry by the operator that init detected.
 */
public class TencentUnipayAPI
{
	/**
	 * Static, so the pay objects reach the game's callback without holding this API; a later
	 * setCallBack or a second API instance replaces it for all of them.
	 */
	public static TencentUnipayCallBack TencentUnipaycallBack = null;
	private Activity activity;
	private TencentUnipayDataInterface data = TencentUnipayDataInterface.singleton();

	public TencentUnipayAPI(Activity activity)
	{
		this.activity = activity;
		// The singleton's context is what setDataReport and the report request use, so an API must
		// be constructed before any report is made.
		data.context = activity;
	}

	public void setCallBack(TencentUnipayCallBack callBack)
	{
		TencentUnipaycallBack = callBack;
	}

	public void setCallBack(TencentUnipayMMMobilepayCallBack callBack)
	{
		data.mmCallBack = callBack;
	}

	public void setMobileGameBase(int gameBase)
	{
		data.mobileGameBase = gameBase;
	}

	public void setUnicomGameBase(int gameBase)
	{
		data.unicomGameBase = gameBase;
	}

	public void setTelecomGameBase(int gameBase)
	{
		data.telecomGameBase = gameBase;
	}

	public void setTencentUnipayMobileMMParams(String appId, String appKey)
	{
		data.mmAppId = appId;
		data.mmAppKey = appKey;
	}

	/**
	 * A logEnable other than 0 switches the SDK's log on.
	 */
	public void init(int logEnable)
	{
		TencentUnipayLog.isOpen = (logEnable != 0);
		// Stored for smsPayEntry and for the operator field of every report record; until init
		// runs it stays -1 in the singleton.
		data.operator = new TencentUnipayOperatorInfo(activity).getOperator();
		TencentUnipaySMSDataReportManager.getInstance(activity).init();
		if (data.operator == 0)
		{
			// Its set-up result goes to mmCallBack, so the MM callback and MM params must be set
			// before init.
			new TencentUnipayMobileMMGameBase(activity).init();
		}
	}

	public void smsMobileMMPayEntry(String payCode, String packageName, String offerId,
			String channelId, String appId, String gameName, String goodsId, String goodsName,
			int point, String money)
	{
		// The order is written first so that the send report pay makes at once carries it.
		setOrder(offerId, channelId, appId, gameName, goodsId, goodsName, point, money);
		new TencentUnipayMobileMMGameBase(activity).pay(payCode);
	}

	public void smsPayEntry(String offerId, String channelId, String gamesId, String gameName,
			String goodsId, String goodsName, int point, String money)
	{
		setOrder(offerId, channelId, gamesId, gameName, goodsId, goodsName, point, money);
		// Operators 0 and -1 fall through here: nothing is paid and no callback fires.
		if (data.operator == 2)
		{
			new TencentUnipayUnicomGameBase(activity).pay();
		}
		else if (data.operator == 1)
		{
			new TencentUnipayTelecomGameBase(activity).pay();
		}
	}

	public void destory()
	{
		TencentUnipaySMSDataReportManager.getInstance(activity).destory();
	}

	private void setOrder(String offerId, String channelId, String gamesId, String gameName,
			String goodsId, String goodsName, int point, String money)
	{
		data.offerId = offerId;
		data.channelId = channelId;
		data.gamesId = gamesId;
		data.gameName = gameName;
		data.goodsId = goodsId;
		data.goodsName = goodsName;
		// Kept as text, for example point 5 becomes "5", since the Unicom SMS text and the report
		// records concatenate it.
		data.point = String.valueOf(point);
		data.money = money;
	}
}
