/*
 * On onFinish, searches the manager's records by index for the first record whose sequenceId
 * equals the answer's sequence and removes only that one; if nothing matches, the list is left as
 * it is.
 */
package com.tencent.unipay.offline.tools;

import com.tencent.unipay.offline.network.ITencentUnipayHttpAnsObserver;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpAns;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportAns;

/**
 * When one record is acknowledged, drops it from the manager; errors and stops keep it.
 */
final class OneRecordAnsObserver implements ITencentUnipayHttpAnsObserver
{
	private TencentUnipaySMSDataReportManager manager;

	OneRecordAnsObserver(TencentUnipaySMSDataReportManager reportManager)
	{
		manager = reportManager;
	}

	@Override
	public final void onError(TencentUnipayBaseHttpAns ans)
	{
	}

	@Override
	public final void onFinish(TencentUnipayBaseHttpAns ans)
	{
		// The cast holds only for answers created as TencentUnipayDataReportAns.
		String seq = ((TencentUnipayDataReportAns) ans).sequence;
		for (int i = 0; i < manager.records.size(); i++)
		{
			if (seq.equals(((TencentUnipaySMSDataReport) manager.records.get(i)).sequenceId))
			{
				manager.records.remove(i);
				// Returns right after removing, since removal shifts the later indices.
				return;
			}
		}
	}

	@Override
	public final void onStop(TencentUnipayBaseHttpAns ans)
	{
	}
}
