/*
 * Robolectric tests of the SMS data report path. Records made by a payment or by
 * TencentUnipayTools.setDataReport collect in the manager's records and are posted to the
 * configured report URL. They leave the list only when ReportServer acknowledges them. Sending is
 * asynchronous, so every check goes through await.
 */
package com.tencent.unipay.offline.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.game.AppActivity;
import com.game.AppActivityTest;
import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.network.TencentUnipayNetworkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import reportserver.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	private ReportServer server;
	private TencentUnipaySMSDataReportManager manager;

	@Before
	public void freshReportManager() {
		// The manager is a singleton held in the static field instance; clearing it keeps an
		// earlier test's in-memory records out of this one.
		ReflectionHelpers.setStaticField(TencentUnipaySMSDataReportManager.class, "instance", null);
		// Requests left pending by an earlier test would stop the httpReqMap.isEmpty() wait in
		// recordStaysWhenTheServerCannotBeReached from ever ending.
		TencentUnipayNetworkManager.getInstance().httpReqMap.clear();
	}

	/** The report server stand-in, on the port of the setting. */
	private void startServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		server = new ReportServer(Uri.parse(app.getString(TencentUnipayTools.getResId(app, "string",
				"unipay_string_report_url"))).getPort());
		server.start();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private ActivityController<AppActivity> launch() {
		ActivityController<AppActivity> controller = AppActivityTest.launch("46003");
		manager = TencentUnipaySMSDataReportManager.getInstance(controller.get());
		return controller;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// The loop runs at most 500 rounds of 10 ms, about 5 seconds. Idling the main looper runs
		// whatever the send posted back to the main thread.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more, so a timeout fails the test instead of passing
		// silently.
		assertTrue(done.call());
	}

	@Test
	public void payEventsAreReportedAtOnceAndDroppedWhenAcknowledged() throws Exception {
		startServer();
		AppActivityTest.pay(launch().get(), 6, 1, 0);
		// One payment makes two records, each sent on its own, so the server acknowledges two
		// reports of 1 record each.
		await(() -> server.acknowledged.size() == 2 && manager.records.isEmpty());
		assertEquals(List.of(1, 1), server.acknowledged);
	}

	@Test
	public void recordStaysWhenTheServerCannotBeReached() throws Exception {
		launch();
		TencentUnipayTools.setDataReport(TencentUnipaySMSDataReportManager.SMS_SHOW, null);
		// No server is started, so the request fails; an empty httpReqMap means it has ended.
		await(() -> TencentUnipayNetworkManager.getInstance().httpReqMap.isEmpty());
		assertEquals(1, manager.records.size());
	}

	@Test
	public void unsentRecordsSurviveARestartAndGoInBatchesOfTwelve() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original network is kept so it can be restored later. With no active network,
		// records are stored instead of sent.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<AppActivity> first = launch();
		for (int i = 0; i < 25; i++) {
			// Empty extra, billingIndex and, but in the last record, money: the last fields of each
			// saved line.
			TencentUnipayDataInterface.singleton().money = (i < 24) ? "" : "6";
			TencentUnipayTools.setDataReport(TencentUnipaySMSDataReportManager.SMS_SEND, null);
		}
		first.pause().stop().destroy();
		assertTrue(manager.records.isEmpty());
		ActivityController<AppActivity> second = launch();
		// Index 24 exists and holds the only record with money 6, so all 25 records were reloaded
		// in their order.
		assertEquals("6", ((TencentUnipaySMSDataReport) manager.records.get(24)).money);
		second.pause().stop().destroy();

		shadowOf(connectivity).setActiveNetworkInfo(network);
		startServer();
		launch();
		await(() -> server.acknowledged.size() == 3 && manager.records.isEmpty());
		// The list is copied and sorted because the order in which batches arrive is not fixed.
		// The 25 records go as 12, 12 and 1.
		List<Integer> batches = new ArrayList<Integer>(server.acknowledged);
		Collections.sort(batches);
		assertEquals(List.of(1, 12, 12), batches);
	}
}
