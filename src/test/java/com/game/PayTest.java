/*
 * Robolectric pay flows for each operator against fake MM and egame SDKs, whose paid flag is reset
 * before every test. A pay is credited only when the native calls end in pay 600 1 0 after remove
 * 1, and the latest toast shows the result text. unicomConfirm drives the Unicom dialog up to the
 * sent SMS.
 */
package com.game;

import static com.game.AppActivityTest.launch;
import static com.game.AppActivityTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

import com.tencent.unipay.offline.sms.TencentUnipayPayDialog;
import com.tencent.unipay.offline.sms.TencentUnipayTelecomGameBase;
import com.tencent.unipay.offline.tools.TencentUnipaySMSDataReportManager;

import java.time.Duration;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameJ2C.class)
public class PayTest {
	@Before
	public void unpaidAndFreshReportManager() {
		ShadowGameJ2C.calls.clear();
		ReflectionHelpers.setStaticField(TencentUnipaySMSDataReportManager.class, "instance", null);
		// Both fakes start unpaid, so a test must set paid before paying to get a credit.
		Purchase.setPaid(false);
		EgamePay.setPaid(false);
	}

	@Test
	public void chinaMobilePaidOrderCreditsTheGame() throws Exception {
		AppActivity activity = launch("46000").get();
		// Launching on 46000 runs the MM set-up, and its init text is shown as a toast.
		assertEquals("移动MM初始化完成", ShadowToast.getTextOfLatestToast());
		Purchase.setPaid(true);
		pay(activity, 6, 1, 0);
		// remove 1 comes first on every pay, paid or not; only a paid order adds pay 600 1 0, the
		// 6 given to pay coming back as 600.
		assertEquals(List.of("remove 1", "pay 600 1 0"), ShadowGameJ2C.calls);
		assertTrue(ShadowToast.getTextOfLatestToast()
				.startsWith("订购结果：订购成功,Paycode:30000885213501,tradeid:"));
	}

	@Test
	public void chinaMobileUnpaidOrderCreditsNothing() throws Exception {
		pay(launch("46000").get(), 6, 1, 0);
		assertEquals(List.of("remove 1"), ShadowGameJ2C.calls);
		// The fake's unpaid code 401 reaches the toast through billingFinish's failure text.
		assertEquals("订购结果：订购失败，错误码：401", ShadowToast.getTextOfLatestToast());
	}

	private TencentUnipayPayDialog unicomConfirm(AppActivity activity) throws Exception {
		pay(activity, 6, 1, 0);
		TencentUnipayPayDialog dialog = (TencentUnipayPayDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The confirm click must dismiss the dialog and send the SMS before performClick returns.
		dialog.getPositiveBtn().performClick();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void chinaUnicomSentSmsCreditsTheGame() throws Exception {
		AppActivity activity = launch("46001").get();
		unicomConfirm(activity);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault())
				.getLastSentTextMessageParams();
		assertEquals("10655000", sms.getDestinationAddress());
		// The text is gamesId#goods#channelId, with goods 1 for the order 6, 1, 0.
		assertEquals("YOUR_OFFER_ID#1#2002", sms.getText());
		// Fires the sent PendingIntent with RESULT_OK, and idle then delivers it to the receiver.
		sms.getSentIntent().send(activity, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("remove 1", "pay 600 1 0"), ShadowGameJ2C.calls);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chinaUnicomSmsWithoutResultTimesOutAndALateResultIsIgnored() throws Exception {
		AppActivity activity = launch("46001").get();
		unicomConfirm(activity);
		// 61 s runs past the 60 s window, so the send ends with code 4 and the toast shows the
		// timeout text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("短信发送超时", ShadowToast.getTextOfLatestToast());
		// The receiver is already unregistered, so this late success must change nothing.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
				.send(activity, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("remove 1"), ShadowGameJ2C.calls);
	}

	@Test
	public void chinaUnicomCancelCreditsNothing() throws Exception {
		pay(launch("46001").get(), 6, 1, 0);
		TencentUnipayPayDialog dialog = (TencentUnipayPayDialog) ShadowDialog.getLatestDialog();
		dialog.getNegativeBtn().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("remove 1"), ShadowGameJ2C.calls);
		// Cancel arrives as message 1 with result -2, shown with the activity's non-zero suffix.
		assertEquals("用户取消支付-非0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chinaTelecomCreditsOnlyAPaidOrder() throws Exception {
		AppActivity activity = launch("46003").get();
		pay(activity, 6, 1, 0);
		assertEquals(List.of("remove 1"), ShadowGameJ2C.calls);
		// Unpaid egame gives result -1 with the goods id 5128583 as the message.
		assertEquals("resultCode:-1;resultMsg:5128583-非0", ShadowToast.getTextOfLatestToast());
		EgamePay.setPaid(true);
		pay(activity, 6, 1, 0);
		// Calls accumulate across both pays; only the second, paid one is credited.
		assertEquals(List.of("remove 1", "remove 1", "pay 600 1 0"), ShadowGameJ2C.calls);
	}

	@Test
	public void egameCancelRemovesTheListenerAndWindowCloseLeavesIt() throws Exception {
		pay(launch("46003").get(), 6, 1, 0);
		ShadowGameJ2C.calls.clear();
		// The listener class is package-private, so it is built by reflection with a null game
		// base.
		EgamePayListener listener = ReflectionHelpers.callConstructor(
				Class.forName("com.tencent.unipay.offline.sms.EgamePayResultListener")
						.asSubclass(EgamePayListener.class),
				ClassParameter.from(TencentUnipayTelecomGameBase.class, null));
		// Closing the window must leave the native calls untouched, while cancelling does remove 1
		// and shows the cancel text.
		listener.payWindowClose();
		assertEquals(List.of(), ShadowGameJ2C.calls);
		listener.payCancel("取消");
		assertEquals(List.of("remove 1"), ShadowGameJ2C.calls);
		assertEquals("取消-非0", ShadowToast.getTextOfLatestToast());
	}
}
