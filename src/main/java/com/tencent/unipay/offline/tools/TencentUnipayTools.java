/*
 * Static helpers. setDataReport copies the shared order into a new record and passes it, with its
 * event type, to the report manager. getResId finds resources by name, and IsNetworkAvailable
 * checks the active network.
 */
package com.tencent.unipay.offline.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;

import java.util.UUID;

public class TencentUnipayTools
{
	/**
	 * Reports one pay event of the current order at once; extra may be null.
	 */
	public static void setDataReport(String type, String extra)
	{
		TencentUnipayDataInterface data = TencentUnipayDataInterface.singleton();
		TencentUnipaySMSDataReport record = new TencentUnipaySMSDataReport();
		record.offerId = data.offerId;
		record.gamesId = data.gamesId;
		record.channelId = data.channelId;
		record.goodsId = data.goodsId;
		record.point = data.point;
		record.amount = data.money;
		record.money = data.money;
		record.operator = String.valueOf(data.operator);
		record.mobileGameBase = data.mobileGameBase;
		record.unicomGameBase = data.unicomGameBase;
		record.extra = (extra == null) ? "" : extra;
		// New for every event, so two reports of the same order never share a sequence.
		record.sequenceId = UUID.randomUUID().toString();
		// Epoch milliseconds, as text.
		record.times = String.valueOf(System.currentTimeMillis());
		record.devType = Build.MODEL;
		// Uses the shared context, so a TencentUnipayAPI must have been constructed before any
		// report.
		TencentUnipaySMSDataReportManager.getInstance(data.context).reportOneRecord(type, record);
	}

	/**
	 * The SDK's resources are found by name, in the package of the app that bundles it.
	 */
	public static int getResId(Context context, String type, String name)
	{
		// Returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean IsNetworkAvailable(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Null network info means no network; otherwise the network must be connected, not merely
		// connecting.
		return info != null && info.isConnected();
	}
}
