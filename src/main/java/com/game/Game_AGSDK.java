/*
 * Static pass-through that registers AppActivity's crash-message listener with AGSDKApi.
 */
package com.game;

import com.tencent.agsdk.api.AGSDKApi;
import com.tencent.agsdk.api.AGSDKListener;

public class Game_AGSDK {
    public static void apiSetListener(AGSDKListener listener) {
        AGSDKApi.setListener(listener);
    }
}
