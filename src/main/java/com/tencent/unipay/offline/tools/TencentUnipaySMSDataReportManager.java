/*
 * Queues SMS payment events as records in a singleton, posts them to the data-report service, and
 * keeps unsent ones in a private file. reportOneRecord queues a record and posts it alone when a
 * network is available. report splits the whole list into batches of up to 12, and
 * SMSReportAnsObserver removes each batch once it is acknowledged. init reloads the file and
 * resends; destory saves the list and empties it.
 */
package com.tencent.unipay.offline.tools;

import android.content.Context;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.network.TencentUnipayHttpHandle;
import com.tencent.unipay.offline.network.TencentUnipayNetworkManager;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportAns;
import com.tencent.unipay.offline.network.mode.TencentUnipayDataReportReq;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TencentUnipaySMSDataReportManager
{
	public static final String SMSREPORTTYPE = "TencentUnipaySMS";
	public static final String SMS_SEND = "sdk.sms.send";
	public static final String SMS_SHOW = "sdk.sms.show";
	public static final String SMS_SEND_SUCC = "sdk.sms.sendsucc";
	public static final String SMS_SEND_FAIL = "sdk.sms.sendfail";
	public static final String SMS_SEND_CANCEL = "sdk.sms.sendcancel";
	/**
	 * Created on the first getInstance call, which also fixes its Context; contexts passed later
	 * are ignored.
	 */
	private static TencentUnipaySMSDataReportManager instance = null;
	private Context context;
	private boolean unsentData = false;
	/**
	 * Pending records in insertion order, unique by sequenceId.
	 */
	List records = new ArrayList();
	/**
	 * Maps a batch key ("0", "1", ...) to the sequenceIds sent in that batch.
	 */
	HashMap recordIdsByBatch = new HashMap();

	public static TencentUnipaySMSDataReportManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new TencentUnipaySMSDataReportManager();
			instance.context = context;
		}
		return instance;
	}

	public void init()
	{
		loadSMSDataReport();
		// Records are resent only if the file produced at least one and a network is up.
		if ((unsentData) && (TencentUnipayTools.IsNetworkAvailable(context)))
		{
			TencentUnipayLog.i("TencentUnipay", "TencentUnipaySMSDataReport init has unsent data");
			report();
		}
	}

	public void destory()
	{
		// The file is written from the in-memory list, so saving must come before clearData.
		saveSMSDataReportToFile();
		clearData();
	}

	private TencentUnipaySMSDataReportManager()
	{
	}

	public void reportOneRecord(String type, TencentUnipaySMSDataReport data)
	{
		// Queued before any send, so the record is still saved later when there is no network.
		insertData(type, data);
		if (TencentUnipayTools.IsNetworkAvailable(context))
		{
			// Body for a single record: "num=1&record0=" followed by numbered fields joined by
			// '|'. Unlike the batches, it carries field 22 (imei) and uses the given type for
			// field 8.
			StringBuffer b = new StringBuffer().append("num=1&").append("record0=");
			b.append("3=").append(data.userId);
			b.append("|7=0");
			b.append("|8=").append(type);
			b.append("|17=").append(data.operator);
			b.append("|21=").append(data.iformat);
			b.append("|22=").append(data.imei);
			b.append("|24=").append(data.offerId);
			b.append("|26=").append(data.channelId);
			b.append("|20=").append(data.gamesId);
			b.append("|28=").append(data.amount);
			b.append("|29=").append(data.goodsId);
			b.append("|31=").append(data.devType);
			b.append("|33=").append(data.point);
			b.append("|36=").append(TencentUnipayDataInterface.singleton().getVersion());
			b.append("|38=").append(data.times);
			b.append("|45=").append(data.money);
			b.append("|46=").append(data.extra);
			b.append("|54=").append(data.unicomGameBase);
			b.append("|55=").append(data.mobileGameBase);
			b.append("|56=").append(data.billingIndex);

			TencentUnipayDataReportReq req = new TencentUnipayDataReportReq();
			req.setHttpAns(new TencentUnipayDataReportAns(TencentUnipayHttpHandle.getIntanceHandel(),
					new OneRecordAnsObserver(this), TencentUnipayNetworkManager
							.getInstance().httpReqMap, "DataReportOneRecord"));

			req.startService(data.sequenceId, b.toString());
		}
	}

	public void insertData(String type, TencentUnipaySMSDataReport data)
	{
		// Linear scan by sequenceId: a record whose id is already queued is dropped and the
		// earlier copy kept. A null sequenceId on the new record throws here.
		for (int i = 0; i < records.size(); i++)
		{
			if (data.sequenceId
					.equals(((TencentUnipaySMSDataReport) records.get(i)).sequenceId))
			{
				return;
			}
		}
		records.add(data);
	}

	public boolean getIsUnsentSMSData()
	{
		return instance.unsentData;
	}

	public void clearData()
	{
		records.clear();
	}

	public void loadSMSDataReport()
	{
		unsentData = false;
		try
		{
			// A missing file or read error ends loading quietly, keeping any records parsed so
			// far.
			FileReader fReader = new FileReader(context.getFilesDir() + "/SMSDataReport");
			BufferedReader bReader = new BufferedReader(fReader);

			String line = "";
			while ((line = bReader.readLine()) != null)
			{
				// A malformed line, such as a non-numeric game-base value, throws here and only
				// that line is skipped.
				try
				{
					TencentUnipaySMSDataReport data = new TencentUnipaySMSDataReport();
					// The -1 limit keeps trailing empty fields, so a saved line of 19 values, each
					// ending in '|', splits into 20 parts.
					String[] value = line.split("\\|", -1);
					if (value.length >= 11)
					{
						data.offerId = value[0];
						data.gamesId = value[1];
						data.serviceCode = value[2];
						data.userId = value[3];
						data.channelId = value[4];
						data.goodsId = value[5];
						data.times = value[6];
						data.devType = value[7];
						data.sequenceId = value[8];
						data.operator = value[9];
						data.amount = value[10];
						data.point = value[11];
						data.imei = value[12];
						data.mobileGameBase = Integer.parseInt(value[13]);
						data.unicomGameBase = Integer.parseInt(value[14]);
						data.iformat = value[15];
						data.extra = value[16];
						data.billingIndex = value[17];
						data.money = value[18];

						// Loaded records are queued without a send; insertData still drops ids
						// already in the list.
						insertData(SMSREPORTTYPE, data);
						unsentData = true;
					}
				}
				catch (Exception e)
				{
				}
			}
			bReader.close();
			fReader.close();
		}
		catch (Exception e1)
		{
		}
	}

	public void saveSMSDataReportToFile()
	{
		try
		{
			TencentUnipaySMSDataReport data;
			// The file is rewritten in full, one line per record, 19 fields, each followed by '|'.
			context.deleteFile("SMSDataReport");

			FileOutputStream fout = context.openFileOutput("SMSDataReport", Context.MODE_PRIVATE);
			for (int i = 0; i < records.size(); i++)
			{
				data = (TencentUnipaySMSDataReport) records.get(i);
				// The field order must match loadSMSDataReport's indexes 0 to 18; a '|' inside any
				// value would shift the later fields when the line is read back.
				StringBuffer szFormatInfo = new StringBuffer().append(data.offerId)
						.append("|").append(data.gamesId)
						.append("|").append(data.serviceCode)
						.append("|").append(data.userId)
						.append("|").append(data.channelId)
						.append("|").append(data.goodsId)
						.append("|").append(data.times)
						.append("|").append(data.devType)
						.append("|").append(data.sequenceId)
						.append("|").append(data.operator)
						.append("|").append(data.amount)
						.append("|").append(data.point)
						.append("|").append(data.imei)
						.append("|").append(data.mobileGameBase)
						.append("|").append(data.unicomGameBase)
						.append("|").append(data.iformat)
						.append("|").append(data.extra)
						.append("|").append(data.billingIndex)
						.append("|").append(data.money)
						.append("|").append("\n");

				fout.write(szFormatInfo.toString().getBytes());
			}
			fout.flush();
			fout.close();
		}
		catch (FileNotFoundException e2)
		{
			e2.printStackTrace();
		}
		catch (IOException e3)
		{
			e3.printStackTrace();
		}
	}

	public void report()
	{
		ArrayList sendList = new ArrayList();

		// getReportRecord rewrites the batch keys starting at "0", so batch i here matches key
		// String.valueOf(i).
		int recordCount = getReportRecord(sendList);
		for (int i = 0; i < recordCount; i++)
		{
			String reportBody = (String) sendList.get(i);
			if (reportBody.equals(""))
				break;
			TencentUnipayDataReportReq req = new TencentUnipayDataReportReq();
			req.setHttpAns(new TencentUnipayDataReportAns(TencentUnipayHttpHandle.getIntanceHandel(),
					new SMSReportAnsObserver(this), TencentUnipayNetworkManager
							.getInstance().httpReqMap, "DataReportOneRecord" + i));

			// The batch index becomes the request sequence that SMSReportAnsObserver uses to find
			// the ids to remove.
			req.startService(String.valueOf(i), reportBody);
		}
	}

	public int getReportRecord(ArrayList reportBodies)
	{
		reportBodies.clear();
		int sum = records.size();
		int sendCount;
		if (sum > 0)
		{
			// Ceiling division: 25 records give (25 + 11) / 12 = 3 batches holding 12, 12 and 1
			// records.
			sendCount = (sum + 11) / 12;
			StringBuffer reportStr = new StringBuffer();
			TencentUnipaySMSDataReport record;
			int num;
			for (int i = 0; i < sendCount; i++)
			{
				ArrayList idList = new ArrayList();

				num = 0;
				for (int j = 0; j < 12; j++)
				{
					// The last batch stops at the end of the list; with 25 records, batch 2 takes
					// only index 24.
					if (i * 12 + j >= sum)
						break;
					num++;
					reportStr.append("record").append(j).append("=");
					record = (TencentUnipaySMSDataReport) records.get(i * 12 + j);
					idList.add(record.sequenceId);
					reportStr.append("3=").append(record.userId);
					reportStr.append("|7=0");
					// Batch records always use the fixed type TencentUnipaySMS and have no field
					// 22.
					reportStr.append("|8=").append(SMSREPORTTYPE);
					reportStr.append("|17=").append(record.operator);
					reportStr.append("|21=").append(record.iformat);
					reportStr.append("|24=").append(record.offerId);
					reportStr.append("|26=").append(record.channelId);
					reportStr.append("|20=").append(record.gamesId);
					reportStr.append("|28=").append(record.amount);
					reportStr.append("|29=").append(record.goodsId);
					reportStr.append("|31=").append(record.devType);
					reportStr.append("|33=").append(record.point);
					reportStr.append("|36=").append(TencentUnipayDataInterface.singleton().getVersion());
					reportStr.append("|38=").append(record.times);
					reportStr.append("|45=").append(record.money);
					reportStr.append("|46=").append(record.extra);
					reportStr.append("|54=").append(record.unicomGameBase);
					reportStr.append("|55=").append(record.mobileGameBase);
					reportStr.append("|56=").append(record.billingIndex);
					reportStr.append("&");
				}

				// Removes the last '&', giving e.g. num=2&record0=...&record1=....
				if (reportStr.length() > 0)
					reportStr.deleteCharAt(reportStr.length() - 1);
				reportBodies.add("num=" + num + "&" + reportStr);
				reportStr.setLength(0);
				// Batch i's ids go under key "i", replacing any list stored under that key before.
				recordIdsByBatch.put(String.valueOf(i), idList);
			}
			return sendCount;
		}
		return 0;
	}
}
