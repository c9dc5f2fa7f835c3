/*
 * Under Robolectric, stands in for GameJ2C's static native pay calls and appends each one as a
 * text line to calls, so tests can check which calls were made and in what order.
 */
package com.game;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Watches the native game's entry points: each call as "pay rmb type idx" or "remove type". */
@Implements(GameJ2C.class)
public class ShadowGameJ2C {
	/**
	 * Nothing here clears it, so it grows across tests.
	 */
	static final List<String> calls = new ArrayList<String>();

	@Implementation
	public static void gameAndroidPayCallBack(int rmb, int ptype, int pidx) {
		calls.add("pay " + rmb + " " + ptype + " " + pidx);
	}

	@Implementation
	public static void removePayTouchListener(int ptype) {
		calls.add("remove " + ptype);
	}
}
