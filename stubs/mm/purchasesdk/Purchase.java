// Stand-in for the MM purchase SDK (China Mobile billing, not rebuilt): an order is answered
// unpaid, unless a test's own call to setPaid has set it paid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 401;
	private static Purchase instance = null;
	private static boolean paid = false;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(0);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		HashMap info = new HashMap();
		info.put("Paycode", payCode);
		if (paid) {
			info.put("TradeID", UUID.randomUUID().toString());
			listener.onBillingFinish(ORDER_OK, info);
		} else {
			listener.onBillingFinish(ORDER_UNPAID, info);
		}
	}
}
