// Stand-in for the egame SMS pay SDK (China Telecom billing, not rebuilt): an order is answered
// unpaid, unless a test's own call to setPaid has set it paid.
package cn.egame.terminal.smspay;

import android.app.Activity;

public class EgamePay {
	public static final int RESULT_UNPAID = -1;
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void pay(Activity activity, String toolsAlias, String toolsDesc, String price,
			int gameBase, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(toolsAlias);
		} else {
			listener.payFailed(toolsAlias, RESULT_UNPAID);
		}
	}
}
