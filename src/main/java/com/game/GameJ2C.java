/*
 * Native hooks AppActivity runs on the GL thread after billing.
 */
package com.game;

public class GameJ2C {
	static public native void gameAndroidPayCallBack(int p_rmb, int ptype,
			int pidx);
	static public native void removePayTouchListener(final int ptype);
}
