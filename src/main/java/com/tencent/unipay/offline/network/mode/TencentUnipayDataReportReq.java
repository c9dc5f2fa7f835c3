/*
 * setHttpAns must be called first, because startService writes the sequence into that answer and
 * reports through it. The URL is looked up on the calling thread. A new thread then does the
 * blocking POST and hands the first answer line to onReceive, or an IOException to onError.
 */
package com.tencent.unipay.offline.network.mode;

import android.content.Context;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs one data report to the report server, whose address is the setting
 * unipay_string_report_url.
 */
public class TencentUnipayDataReportReq
{
	private TencentUnipayDataReportAns httpAns;

	public void setHttpAns(TencentUnipayDataReportAns ans)
	{
		httpAns = ans;
	}

	/**
	 * Sends the body on a worker thread; the answer carries the sequence.
	 */
	public void startService(String sequence, final String body)
	{
		Context context = TencentUnipayDataInterface.singleton().context;
		// getResId gives 0 when the setting is missing, and getString(0) then throws on the
		// caller's thread before any request is tracked.
		final String url = context.getString(TencentUnipayTools.getResId(context, "string",
				"unipay_string_report_url"));
		httpAns.sequence = sequence;
		// Registered before the thread starts, so the request is in the map before any answer can
		// remove it.
		httpAns.onStart(this);
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// 10 s to connect and 10 s to read; a timeout is an IOException and so becomes
					// onError.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					BufferedReader in = new BufferedReader(new InputStreamReader(
							conn.getInputStream(), "UTF-8"));
					// Only the first line is read, and onReceive parses it as the whole JSON
					// answer; an empty body gives null, which is delivered as an error there.
					String answer = in.readLine();
					in.close();
					httpAns.onReceive(answer);
				}
				catch (IOException e)
				{
					httpAns.onError();
				}
			}
		}.start();
	}
}
