// Stand-in for the AGSDK crash reporter's listener (outside code): the game's extra crash note.
package com.tencent.agsdk.api;

public interface AGSDKListener {
	String OnCrashExtMessageNotify();
}
