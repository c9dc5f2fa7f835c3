// Stand-in for the MM purchase SDK's listener (outside billing code), which the pay SDK reaches
// only by reflection.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap info);
}
