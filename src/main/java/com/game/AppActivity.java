/*
 * Runs the game's Android activity: it starts the Cocos2d-x view, sets up analytics and a crash
 * SDK, and sends in-game purchases to SMS carrier billing. In onCreate the SIM operator sets the
 * static PHONE_PAY_TYPE, which later picks the launch method and the goods and point ids.
 * gameToPay stores the purchase in instance fields and posts runnableUi to the main-thread
 * handler. Billing callbacks read those same fields back and queue native calls on the GL thread
 * through GameJ2C. The static getters report device and app details.
 */
package com.game;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.agsdk.api.AGSDKApi;
import com.tencent.agsdk.api.AGSDKListener;
import com.tencent.agsdk.libware.tools.Logger;
import com.tencent.unipay.offline.TencentUnipayAPI;
import com.tencent.unipay.offline.TencentUnipayCallBack;
import com.tencent.unipay.offline.TencentUnipayMMMobilepayCallBack;
import com.tencent.unipay.offline.common.TencentUnipayOperatorInfo;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
	static {
		// Runs once, when the class is first loaded and before onCreate; if the library is
		// missing, loadLibrary throws UnsatisfiedLinkError and the class cannot initialize.
		System.loadLibrary("NativeRQD");
	}

	private static final String YDMM_APPID = "YOUR_MM_APP_ID";
	private static final String YDMM_APPKEY = "YOUR_MM_APP_KEY";
	private static final String offerID = "YOUR_OFFER_ID";
	/**
	 * The purchase in progress, written by gameToPay and read by the launch methods and both
	 * billing callbacks; gameSmsPayRmb holds the amount times 100.
	 */
	private int gameSmsPayRmb, gameSmsPayType, gameSmsPayIdx;
	/**
	 * Set in onCreate and returned by rtnActivity; null until the first onCreate.
	 */
	private static AppActivity gameActivity = null;
	private static String channelId = "2002";
	private static String gameName;
	/**
	 * Static, so it holds 0 (the same value as PHONE_PAY_TYPE_YIDONGMM) until onCreate assigns it
	 * from the SIM operator.
	 */
	private static int PHONE_PAY_TYPE;
	private static final int PHONE_PAY_TYPE_LIANTONGWOSHANGDIAN = 1;// 联通沃商店
	private static final int PHONE_PAY_TYPE_DIANXIN = 2;// 电信
	private static final int PHONE_PAY_TYPE_YIDONGMM = 0; // 移动MM
	private static final int PHONE_PAY_TYPE_NOSIMCARD = -1; // 没找到sim卡
	private TencentUnipayAPI smsAPI;
	private static final int GAME_PAY_TYPE_NOR = 1; // 普通计费点
	private static final int GAME_PAY_TYPE_CZLIBAO = 2; // 初级礼包计费点
	private static final int GAME_PAY_TYPE_HHLIBAO = 3; // 豪华礼包计费点
	private static final int GAME_PAY_TYPE_MAX_TLZ = 4; // 终极礼包计费点
	private static final int GAME_PAY_TYPE_JOIN_FIGHT_NUM_SX = 5;
	private String gameSmsPayGoodsName;
	/**
	 * Operator types 2 and 0 each have their own table, and every other value, including 1 and -1,
	 * uses the short numeric table. Only payType 1 reads idx, for 0 to 5. Example: PHONE_PAY_TYPE
	 * 0, payType 1, idx 4 gives "30000885213506".
	 */
	public static String getPayGoodsId(int payType, int idx) {
		if (PHONE_PAY_TYPE == PHONE_PAY_TYPE_DIANXIN) {
			if (payType == GAME_PAY_TYPE_NOR) {
				if (idx == 0) {
					return "5128583";
				} else if (idx == 1) {
					return "5128584";
				} else if (idx == 2) {
					return "5128585";
				} else if (idx == 3) {
					return "5128586";
				} else if (idx == 4) {
					return "5128588";
				} else if (idx == 5) {
					return "5128592";
				}
			} else if (payType == GAME_PAY_TYPE_CZLIBAO) {
				return "5128589";
			} else if (payType == GAME_PAY_TYPE_HHLIBAO) {
				return "5128590";
			} else if (payType == GAME_PAY_TYPE_JOIN_FIGHT_NUM_SX) {
				return "5128591";
			}
		} else if (PHONE_PAY_TYPE == PHONE_PAY_TYPE_YIDONGMM) {
			if (payType == GAME_PAY_TYPE_NOR) {
				if (idx == 0) {
					return "30000885213501";
				} else if (idx == 1) {
					return "30000885213502";
				} else if (idx == 2) {
					return "30000885213503";
				} else if (idx == 3) {
					return "30000885213504";
				} else if (idx == 4) {
					return "30000885213506";
				} else if (idx == 5) {
					return "30000885213511";
				}
			} else if (payType == GAME_PAY_TYPE_CZLIBAO) {
				return "30000885213507";
			} else if (payType == GAME_PAY_TYPE_HHLIBAO) {
				return "30000885213508";
			} else if (payType == GAME_PAY_TYPE_JOIN_FIGHT_NUM_SX) {
				return "30000885213509";
			}
		} else {
			if (payType == GAME_PAY_TYPE_NOR) {
				if (idx == 0) {
					return "1";
				} else if (idx == 1) {
					return "2";
				} else if (idx == 2) {
					return "3";
				} else if (idx == 3) {
					return "4";
				} else if (idx == 4) {
					return "6";
				} else if (idx == 5) {
					return "10";
				}
			} else if (payType == GAME_PAY_TYPE_CZLIBAO) {
				return "7";
			} else if (payType == GAME_PAY_TYPE_HHLIBAO) {
				return "8";
			} else if (payType == GAME_PAY_TYPE_JOIN_FIGHT_NUM_SX) {
				return "9";
			}
		}
		// Reached for payType 4 and for any idx outside 0 to 5 with payType 1; for example, idx 6
		// gives "1".
		return "1";
	}

	/**
	 * Operator types 0, 1 and 2 share one table, and -1 or any other value always gives 1.
	 * Example: payType 3 gives 8, and payType 1 with idx 5 gives 11.
	 */
	public static int getPayPointId(int payType, int idx) {
		if (PHONE_PAY_TYPE == PHONE_PAY_TYPE_LIANTONGWOSHANGDIAN
				|| PHONE_PAY_TYPE == PHONE_PAY_TYPE_DIANXIN
				|| PHONE_PAY_TYPE == PHONE_PAY_TYPE_YIDONGMM) {
			if (payType == GAME_PAY_TYPE_NOR) {
				if (idx == 0) {
					return 1;
				} else if (idx == 1) {
					return 2;
				} else if (idx == 2) {
					return 3;
				} else if (idx == 3) {
					return 4;
				} else if (idx == 4) {
					return 6;
				} else if (idx == 5) {
					return 11;
				}
			} else if (payType == GAME_PAY_TYPE_CZLIBAO) {
				return 7;
			} else if (payType == GAME_PAY_TYPE_HHLIBAO) {
				return 8;
			} else if (payType == GAME_PAY_TYPE_JOIN_FIGHT_NUM_SX) {
				return 9;
			}
		}
		return 1;
	}

	private Handler handler = null;

	/**
	 * Runs on the thread that owns handler, and reads the fields set by gameToPay at the time it
	 * runs; the default case launches the same way as type 0.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			switch (PHONE_PAY_TYPE) {
			case PHONE_PAY_TYPE_NOSIMCARD:
				sendNoSimCard();
				break;
			case PHONE_PAY_TYPE_YIDONGMM:
				LaunchMobileMMGameBase();
				break;
			case PHONE_PAY_TYPE_LIANTONGWOSHANGDIAN:
				LaunchUnicomWoGameBase();
				break;
			case PHONE_PAY_TYPE_DIANXIN:
				LaunchTelecomCommonGameBase();
				break;
			default:
				LaunchMobileMMGameBase();
				break;
			}
		}
	};

	/**
	 * Registered in onCreate only when the operator code is 0, so only LaunchMobileMMGameBase
	 * purchases report here.
	 */
	TencentUnipayMMMobilepayCallBack mmMobilepayCallBack = new TencentUnipayMMMobilepayCallBack() {
		@Override
		public void onInitFinish(String result) {
			Toast.makeText(AppActivity.this, result, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onBillingFinish(int billingRetCode,
				HashMap retinfo, String billingInfo) {
			String results = "订购结果：";
			boolean isPayOK = false;
			// 1001 is the only success code; every other code just appends billingInfo.
			if (billingRetCode == 1001) {
				results += "订购成功";
				if (retinfo != null) {
					// Casts the map values to String, so a value of another type would throw
					// ClassCastException.
					String param1 = (String) retinfo.get("Paycode");
					if (param1 != null && param1.trim().length() != 0)
						results += ("," + "Paycode" + ":" + param1);
					param1 = (String) retinfo.get("TradeID");
					if (param1 != null && param1.trim().length() != 0)
						results += ("," + "tradeid" + ":" + param1);
				}
				isPayOK = true;
			} else if (billingRetCode == 1214) {
				results += billingInfo;
			} else {
				results += billingInfo;
			}
			// Runs for every result code, so the game's pay listener is removed on failure too;
			// only success credits the purchase.
			removePayTouchListenerJava(gameSmsPayType);
			if (isPayOK) {
				gameAndroidPayCallBackJava(gameSmsPayRmb, gameSmsPayType,
						gameSmsPayIdx);
			}
			Toast.makeText(AppActivity.this, results, Toast.LENGTH_SHORT)
					.show();
		}
	};
	/**
	 * Installed by the two smsPayEntry launch methods just before they start billing.
	 */
	TencentUnipayCallBack callBack = new TencentUnipayCallBack() {
		public void OnResult(int resultCode, String reslutMsg) {
			boolean isPayOK = false;
			boolean catchDo = true;
			if (resultCode == 0) {
				Toast.makeText(AppActivity.this, "支付成功", Toast.LENGTH_SHORT)
						.show();
				isPayOK = true;
			} else if (resultCode == 2) {
				Toast.makeText(AppActivity.this, "短信发送超时", Toast.LENGTH_SHORT)
						.show();
			} else if (resultCode == 1) {
				// Code 1 shows no toast and skips both native calls, so the pay listener stays in
				// place.
				catchDo = false;
			} else {
				Toast.makeText(AppActivity.this, reslutMsg + "-非0",
						Toast.LENGTH_SHORT).show();
			}
			if (catchDo) {
				removePayTouchListenerJava(gameSmsPayType);
				if (isPayOK) {
					gameAndroidPayCallBackJava(gameSmsPayRmb, gameSmsPayType,
							gameSmsPayIdx);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window flag and analytics init are set before super.onCreate, and gameActivity is
		// set only after it.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		TalkingDataGA.sPlatformType = 1;
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "ANDROID_TENCENT");

		super.onCreate(savedInstanceState);
		gameName ="西游神仙传";
		gameActivity = this;
		initAGSDK();

		// 短代礼包初始化
		smsAPI = new TencentUnipayAPI(this);
		TencentUnipayOperatorInfo oper = new TencentUnipayOperatorInfo(this);
		int type = oper.getOperator();
		// Operator code 2 maps to type 1, code 1 to type 2, code 0 to type 0, and any other code
		// to -1.
		if (type == 2) {
			PHONE_PAY_TYPE = PHONE_PAY_TYPE_LIANTONGWOSHANGDIAN;
		} else if (type == 1) {
			PHONE_PAY_TYPE = PHONE_PAY_TYPE_DIANXIN;
		} else if (type == 0) {
			PHONE_PAY_TYPE = PHONE_PAY_TYPE_YIDONGMM;
			smsAPI.setMobileGameBase(12);
			smsAPI.setTencentUnipayMobileMMParams(YDMM_APPID, YDMM_APPKEY);
			smsAPI.setCallBack(mmMobilepayCallBack);
		} else {
			PHONE_PAY_TYPE = PHONE_PAY_TYPE_NOSIMCARD;
		}
		// init runs for every operator, including the no-SIM case.
		smsAPI.init(0);
		// gameToPay posts through handler, so a purchase needs onCreate to have finished.
		handler = new Handler();
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	public static Object rtnActivity() {
		return gameActivity;
	}

	/**
	 * queueEvent runs the native call on the GL renderer thread, not the UI thread the billing
	 * callbacks arrive on.
	 */
	public static void gameAndroidPayCallBackJava(final int rmb, final int ptype,
			final int pidx) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				GameJ2C.gameAndroidPayCallBack(rmb, ptype, pidx);
			}
		});
	}

	public static void removePayTouchListenerJava(final int ptype) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				GameJ2C.removePayTouchListener(ptype);
			}
		});
	}

	public static String getDeviceOSName() {
		return "Android";
	}

	public static String getDeviceOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	public static String getDeviceCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getUdid() {
		// Uses the static Cocos2dx context; unlike getUuid, which makes a new random value on each
		// call, this reads the stored ANDROID_ID setting.
		return Settings.Secure.getString(getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getUuid() {
		return UUID.randomUUID().toString();
	}

	public static String getAppId() {
		return getContext().getPackageName();
	}

	public static String getAppName() {
		String appName;
		try {
			appName = (String) getContext().getPackageManager()
					.getApplicationLabel(
							getContext().getPackageManager()
									.getApplicationInfo(
											getContext().getPackageName(), 0));

		} catch (PackageManager.NameNotFoundException e) {
			appName = "UNKNOWN";
		}
		return appName;
	}

	public static String getAppVersion() {
		String versionName;
		try {
			versionName = getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
			versionName = "UNKNOWN";
		}
		return versionName;
	}

	public void sendNoSimCard() {
		Toast.makeText(this, "请插入手机卡哦!", Toast.LENGTH_SHORT).show();
	}

	public void initAGSDK() {
		AGSDKApi.onCreate(AppActivity.this);
		// Registered after AGSDKApi.onCreate; the listener logs and hands "finished" back to the
		// SDK when it asks for crash text.
		Game_AGSDK.apiSetListener(new AGSDKListener() {
			public String OnCrashExtMessageNotify() {
				Logger.d("game crashed");
				return "finished";
			}
		});
	}

	public void gameToPay(final int rmb, final int itype, final int idx,
			String goodName) {
		// Example: rmb 6 is stored as 600, and the launch methods send 600 / 100, giving the
		// string "6".
		this.gameSmsPayRmb = rmb * 100;// 分
		this.gameSmsPayType = itype;
		this.gameSmsPayIdx = idx;
		this.gameSmsPayGoodsName = goodName;
		// The new thread only posts runnableUi, so billing starts on the handler's main thread;
		// later calls overwrite the fields, and callbacks report the latest values.
		Thread mThread = new Thread() {
			@Override
			public void run() {
				handler.post(runnableUi);
			}
		};
		mThread.start();
	}

	public void LaunchMobileMMGameBase() {
		smsAPI.setMobileGameBase(12);
		// Sets no callback here and relies on mmMobilepayCallBack from onCreate; the goods id is
		// passed twice.
		smsAPI.smsMobileMMPayEntry(getPayGoodsId(gameSmsPayType, gameSmsPayIdx),
				"com.hytc.dthtd", offerID, channelId, YDMM_APPID, gameName,
				getPayGoodsId(gameSmsPayType, gameSmsPayIdx), gameSmsPayGoodsName,
				getPayPointId(gameSmsPayType, gameSmsPayIdx),
				this.gameSmsPayRmb / 100 + ""); // 单位元
	}

	public void LaunchUnicomWoGameBase() {
		// Sets callBack on each launch, so OnResult gets the result.
		smsAPI.setCallBack(callBack);
		smsAPI.setUnicomGameBase(1);
		smsAPI.smsPayEntry(offerID, channelId, offerID,// 在联通沃商店中，
				gameName, getPayGoodsId(gameSmsPayType, gameSmsPayIdx), gameSmsPayGoodsName,
				getPayPointId(gameSmsPayType, gameSmsPayIdx),
				this.gameSmsPayRmb / 100 + ""); // 单位元

	}

	public void LaunchTelecomCommonGameBase() {
		smsAPI.setCallBack(callBack);
		smsAPI.setTelecomGameBase(20);
		smsAPI.smsPayEntry(offerID, channelId, "5022387",// 在电信爱游戏中，
				gameName, getPayGoodsId(gameSmsPayType, gameSmsPayIdx), gameSmsPayGoodsName,
				getPayPointId(gameSmsPayType, gameSmsPayIdx),
				this.gameSmsPayRmb / 100 + ""); // 单位元

	}

	protected void onPause() {
		// Each lifecycle hook calls super first and then forwards the event to analytics and
		// AGSDK.
		super.onPause();
		TalkingDataGA.onPause(this);
		AGSDKApi.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);
		AGSDKApi.onResume(this);
	}

	protected void onStop() {
		super.onStop();
		AGSDKApi.onStop(this);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AGSDKApi.onNewIntent(intent);
	}

	protected void onRestart() {
		super.onRestart();
		AGSDKApi.onRestart(this);
	}

	protected void onDestroy() {
		// Releases smsAPI before super.onDestroy; the null check covers a case where onCreate
		// never assigned it.
		if (smsAPI != null) {
			smsAPI.destory();
		}
		super.onDestroy();
		AGSDKApi.onDestroy(this);
	}
}
