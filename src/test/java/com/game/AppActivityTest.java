/*
 * Robolectric tests of AppActivity, with ShadowGameJ2C recording the game's native calls. Each
 * test clears those calls and the report manager singleton, then launches the activity with a
 * chosen SIM operator. The tests check logs, toasts, pay codes and device and app facts. launch
 * and pay are shared with PayTest, which imports them statically.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.unipay.offline.tools.TencentUnipaySMSDataReportManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameJ2C.class)
public class AppActivityTest {
	@Before
	public void freshReportManager() {
		ShadowGameJ2C.calls.clear();
		// Nulled by reflection so that each test builds a new report manager bound to its own
		// activity, not one left from an earlier test.
		ReflectionHelpers.setStaticField(TencentUnipaySMSDataReportManager.class, "instance", null);
	}

	public static ActivityController<AppActivity> launch(String simOperator) {
		// Set before setup so the chosen operator is in place when the activity starts.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** Runs gameToPay as the game does, then the handler's post on the main thread. */
	public static void pay(AppActivity activity, int rmb, int type, int idx) throws InterruptedException {
		// The activity's private handler, read by reflection to see when gameToPay has posted
		// runnableUi.
		Handler handler = ReflectionHelpers.getField(activity, "handler");
		activity.gameToPay(rmb, type, idx, "金币");
		// Polls for up to about 1000 ms, since the post may arrive after gameToPay returns; the
		// loop stops as soon as it is queued.
		for (int i = 0; i < 1000 && !handler.hasCallbacks(activity.runnableUi); i++) {
			Thread.sleep(1);
		}
		// Runs the queued runnableUi and anything it posts to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Only the messages are kept, in logged order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchSetsUpEngineAnalyticsAndCrashReporter() {
		// An empty SIM operator gives operator -1, so no MM set-up runs.
		AppActivity activity = launch("").get();
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(logs("TalkingDataGA").contains("init YOUR_TALKINGDATA_APP_ID ANDROID_TENCENT platform 1"));
		assertTrue(logs("AGSDK").contains("onCreate"));
		assertSame(Cocos2dxGLSurfaceView.getInstance(),
				((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(activity, AppActivity.rtnActivity());
	}

	@Test
	public void payWithoutSimCardAsksForOne() throws Exception {
		// rmb 6, type 1, idx 0 with no SIM must yield only a toast and no native call.
		pay(launch("").get(), 6, 1, 0);
		assertEquals("请插入手机卡哦!", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowGameJ2C.calls.isEmpty());
	}

	@Test
	public void payCodesFollowTheOperator() {
		// Each launch sets a new SIM, so the lookups after it follow that operator: 46003, then
		// 46000, then 46001, then 31026, which matches none.
		launch("46003");
		assertEquals("5128583", AppActivity.getPayGoodsId(1, 0));
		assertEquals("5128591", AppActivity.getPayGoodsId(5, 0));
		assertEquals(11, AppActivity.getPayPointId(1, 5));
		launch("46000");
		assertEquals("30000885213507", AppActivity.getPayGoodsId(2, 3));
		launch("46001");
		assertEquals("10", AppActivity.getPayGoodsId(1, 5));
		assertEquals(8, AppActivity.getPayPointId(3, 0));
		launch("31026");
		assertEquals("1", AppActivity.getPayGoodsId(4, 0));
		assertEquals(1, AppActivity.getPayPointId(1, 5));
	}

	@Test
	public void deviceAndAppFactsComeFromTheSystemAndManifest() {
		launch("");
		assertEquals("Android", AppActivity.getDeviceOSName());
		assertEquals(android.os.Build.VERSION.RELEASE, AppActivity.getDeviceOSVersion());
		assertEquals(android.os.Build.MODEL, AppActivity.getDeviceModel());
		assertEquals(java.util.Locale.getDefault().getCountry(), AppActivity.getDeviceCountry());
		assertEquals(java.util.Locale.getDefault().getLanguage(), AppActivity.getDeviceLanguage());
		// udid must stay the same across calls, while uuid must be new on every call.
		assertEquals(AppActivity.getUdid(), AppActivity.getUdid());
		assertTrue(!AppActivity.getUuid().equals(AppActivity.getUuid()));
		assertEquals("com.game", AppActivity.getAppId());
		assertEquals("西游神仙传", AppActivity.getAppName());
		assertEquals("1.0", AppActivity.getAppVersion());
	}

	@Test
	public void lifecycleReachesAnalyticsAndCrashReporterAndDestroySavesReports() {
		ActivityController<AppActivity> controller = launch("");
		// Walks through the lifecycle once; the logs below fix the exact order in which each
		// callback reached both tags.
		controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();
		assertEquals(List.of("init YOUR_TALKINGDATA_APP_ID ANDROID_TENCENT platform 1", "onResume",
				"onPause", "onResume", "onPause"), logs("TalkingDataGA"));
		assertEquals(List.of("onCreate", "onResume", "onPause", "onStop", "onRestart", "onResume",
				"onNewIntent", "onPause", "onStop", "onDestroy"), logs("AGSDK"));
		// Destroy must leave the reports saved in an SMSDataReport file under the app's files dir.
		assertTrue(new File(controller.get().getFilesDir(), "SMSDataReport").exists());
	}

	@Test
	public void crashAsksTheGameForItsNote() {
		launch("");
		// Calls the default handler the activity installed directly on this thread, instead of
		// throwing.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new RuntimeException("boom"));
		assertTrue(logs("AGSDK").contains("game crashed"));
		assertTrue(logs("AGSDK").contains("crash note: finished"));
	}
}
