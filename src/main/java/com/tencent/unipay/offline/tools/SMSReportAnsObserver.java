/*
 * Receives the server's answer to one batched SMS report upload. On finish it removes the batch's
 * records from the manager's pending list and drops the batch entry. Errors and stops change
 * nothing, so those records stay in the list that destory writes to file.
 */
package com.tencent.unipay.offline.tools;

import com.tencent.unipay.offline.network.ITencentUnipayHttpAnsObserver;
import com.tencent.unipay.offline.network.TencentUnipayBaseHttpAns;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportAns;

import java.util.ArrayList;

final class SMSReportAnsObserver implements ITencentUnipayHttpAnsObserver
{
	private TencentUnipaySMSDataReportManager manager;

	SMSReportAnsObserver(TencentUnipaySMSDataReportManager reportManager)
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
		// The answer's sequence is the batch index string that report passed to startService,
		// which is also the recordIdsByBatch key.
		String seq = ((TencentUnipayDataReportAns) ans).sequence;
		// drop the records of the acknowledged batch
		for (int i = 0; i < manager.recordIdsByBatch.size(); i++)
		{
			ArrayList idList = (ArrayList) manager.recordIdsByBatch.get(seq);
			for (int j = 0; j < idList.size(); j++)
			{
				String id = (String) idList.get(j);
				for (int k = 0; k < manager.records.size(); k++)
				{
					if (id.equals(((TencentUnipaySMSDataReport) manager.records.get(k)).sequenceId))
					{
						manager.records.remove(k);
					}
				}
			}
		}
		// The batch key is removed after its records, so a repeated answer for the same sequence
		// finds no id list.
		manager.recordIdsByBatch.remove(seq);
	}

	@Override
	public final void onStop(TencentUnipayBaseHttpAns ans)
	{
	}
}
