/*
 * Adds the report's sequence, so an observer such as OneRecordAnsObserver can match an
 * acknowledged answer to the record it came from.
 */
package com.tencent.unipay.offline.network.mode;

import android.os.Handler;

import com.tencent.unipay.offline.network.ITencentUnipayHttpAnsObserver;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpAns;

import java.util.HashMap;

/**
 * The answer to a data report; sequence is the one the report was started with.
 */
public class TencentUnipayDataReportAns extends TencentUnipayBaseHttpAns
{
	/**
	 * Written by TencentUnipayDataReportReq.startService before the request starts; empty until
	 * then.
	 */
	public String sequence = "";

	public TencentUnipayDataReportAns(Handler handle, ITencentUnipayHttpAnsObserver observer,
			HashMap reqMap, String name)
	{
		super(handle, observer, reqMap, name);
	}
}
