/*
 * Connects a Unity game running in this activity to the OperateCenter SDK, and sends results back
 * to the game as UnitySendMessage calls to the object "MyMsgObj" (for example "Token", "OpenId",
 * "Logout" and "DeviceInfo"). onCreate configures and initializes the SDK. The underscore-prefixed
 * methods take requests, and the login, purchase, logout and quit requests are posted to the UI
 * thread before they reach OperateCenter. The userinfo field is shared by the SDK callbacks and
 * the login path: it holds a user reported at init or on an account switch, and loginBack clears
 * it after forwarding. _buyTGameSDK stores the purchase parameters in fields that recharge reads
 * later on the UI thread.
 */
package com.ixdador.elvinia.m4399;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.IOException;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The activity hosts both the Unity player and the SDK's lifecycle: the SDK is initialized in
 * onCreate and destroyed in onDestroy.
 */
public class MainActivity extends UnityPlayerNativeActivity {
	///
	/// 测试Token服务器接口，发送登录用户UserId，并获取从服务器返回的新Token
	///   
	class AsyncTest extends AsyncTask<String, Integer, String>
	{

		@Override
		protected String doInBackground(String... params) {
			try
			{
				String Url = "http://token.game.example/api/work/android4399/token/?uid=";

				Log.v("ParamsValue",params[0]);

				HttpGet httpGet = new HttpGet(Url+params[0]);
				HttpClient httpclient1 = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient1.execute(httpGet);
				if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
				{				
					jsonName = EntityUtils.toString(httpResponse.getEntity());

					Log.v("---AfterGetCode---",jsonName);
				}
				else
				{
					jsonName = "Error";
				}
			}
			catch (ClientProtocolException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		    return jsonName;
		}

	}


	private static final String PartnerId = "android4399";
	private static final String Version = "1.6.0.CN.AN.A4";

	/**
	 * Holds the last token-server response body, or "Error". It is written from the AsyncTest
	 * worker thread.
	 */
	private String jsonName;
	public static final String TAG = MainActivity.class.getSimpleName();

	private static final String app_key = "YOUR_GAME_KEY"; // 游戏app_key
	private static final boolean isDebug = true;

	/**
	 * Holds the user from the SDK's init or account-switch callback. _loginTGameSDK reuses it, and
	 * loginBack and onLogoutButtonClicked reset it to null.
	 */
	private User userinfo;
	private OperateCenter mOpeCenter;

	// 充值参数
	private String itemType;
	/**
	 * These are set by _buyTGameSDK and read by recharge when its Runnable runs, so they must be
	 * assigned before that post.
	 */
	private String orderId;
	private String Price;
	private String Json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 防止息屏
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.getSharedPreferences("sdk_sp", Context.MODE_PRIVATE);

		this.initSDK();
	}


	/**
	 * setConfig runs before init, so the SDK starts with these options. The listener then feeds
	 * userinfo and notifies the game of logouts and account switches.
	 */
	private void initSDK() {
		mOpeCenter = OperateCenter.getInstance();
		OperateCenterConfig mOpeConfig = new OperateCenterConfig.Builder(this)

		.setGameKey("YOUR_GAME_KEY")

		.setDebugEnabled(
				false)

				.setOrientation(1)
				.setSupportExcess(true)
				.setPopLogoStyle(
						OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
				.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
				.build();

		mOpeCenter.setConfig(mOpeConfig);

		mOpeCenter.init(this, new OperateCenter.OnInitGloabListener() {

			@Override
			public void onInitFinished(boolean flag, User info) {

				// The user is stored only when the reported flag matches the SDK's current
				// isLogin() state.
				if (flag == mOpeCenter.isLogin()) {
					userinfo = info;
				}
			}


			@Override
			public void onUserAccountLogout(boolean isLogout, int code) {

				// Every logout notice, whatever isLogout and code are, sends "Logout" with an
				// empty payload.
				UnityPlayer.UnitySendMessage("MyMsgObj", "Logout", "");
			}

			@Override
			public void onSwitchUserAccountFinished(User info) {
				// The new user is cached, so the next _loginTGameSDK call forwards it straight to
				// loginBack instead of opening the SDK login, provided isLogin() is true.
				userinfo = info;
				UnityPlayer.UnitySendMessage("MyMsgObj", "Logout", "");

			}

		});
	}

	/**
	 * Nulling mOpeCenter after destroy makes a second call a no-op, as when onQuitGameClicked
	 * destroys the SDK and onDestroy follows.
	 */
	private void destroySDK() {
		if (mOpeCenter != null) {
			mOpeCenter.destroy();
			mOpeCenter = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		destroySDK();
	}

	//
	// 1. 初始化
	//
	@SuppressLint("NewApi")
	protected void _initTGameSDK() {
		Log.d(TAG, "_initTGameSDK:");
		
		// The game receives the MAC, the partner id and the version in this order. The MAC is ""
		// when no Wi-Fi data is available.
		UnityPlayer.UnitySendMessage("MyMsgObj", "MACAddress",
				this.getLocalMacAddress());
		
		UnityPlayer.UnitySendMessage("MyMsgObj", "PF", PartnerId);

		UnityPlayer.UnitySendMessage("MyMsgObj", "VersonCode", Version);

	
	}

	@SuppressLint("NewApi")
	private String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		// A missing WifiManager, missing connection info or a missing MAC each end as "" rather
		// than null.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String macAddress = info == null ? null : info.getMacAddress();
		
		return macAddress == null ? "" : macAddress;
	}

	//
	// 2. 登录账号
	// public _loginTGameSDK()
	//
	public void _loginTGameSDK() {
		Log.d(TAG, "_loginTGameSDK ");
		// The cached user is reused only while the SDK also reports a login. Because loginBack
		// clears userinfo, a cached user is forwarded at most once. Later calls open the SDK
		// login.
		if(mOpeCenter.isLogin() && userinfo !=null ){
			this.loginBack(userinfo);
		}else{
			runOnUiThread(new Runnable() {  
			    @Override  
			    public void run() {  
			    	MainActivity.this.login();
			    }  
			}); 
		}

	}

	//
	// 3. 仅记录日志
	//
	protected void _setUmengTag(String _lv, String _vipLevel) {
		Log.v("_setUmengTag", "_setUmengTag" + _lv + _vipLevel);
	}

	//
	// 4. 购买商品
	//
	protected void _buyTGameSDK(String itemType, String orderId,
			String Price, String Json) {
		Log.d(TAG,
				"_buyTGameSDK: " + itemType + "," + 
				orderId + "," + Price + "," + Json);
		// The values are kept in fields because the Runnable runs later. Two quick calls replace
		// the first values, and both queued recharges then use the second ones.
		this.itemType = itemType;
		this.orderId = orderId;
		this.Price = Price;
		this.Json = Json;

		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	MainActivity.this.recharge();
		    }
		});
	}

	//
	// 5. 注销账号
	// protected _logoutTGameSDK
	//
	protected void _logoutTGameSDK() {
		Log.d(TAG, "_logoutTGameSDK:");

		// The SDK logout runs only when no user is cached. With a cached user, this method only
		// logs.
		if (userinfo == null) {
			runOnUiThread(new Runnable() {  
			    @Override  
			    public void run() {  
			    	 MainActivity.this.onLogoutButtonClicked(null);
			    }  
			}); 
		}
	}

	protected void _showCenterTGameSDK() {
		Log.d(TAG, "_showCenterTGameSDK:");

	}

	protected void _openOfficeUrl() {
		Log.d(TAG, "_openOfficeUrl:");
	}

	//
	// 8. 退出游戏面板
	//
	protected void _escapeTGameSDK() {
		// The back key uses the same path, so both ask the SDK whether the game should quit.
		runOnUiThread(new Runnable() {  
		    @Override  
		    public void run() {
		    		    MainActivity.this.onQuitGameClicked(null);	
		    }  
		}); 
	}

	protected void _getDeviceInfo() {
		final TelephonyManager tm = (TelephonyManager) this.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null result into the text "null", so a missing value still
		// hashes.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						this.getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The high 64 bits are the sign-extended ANDROID_ID hash. The low 64 bits put the
		// device-id hash in the upper half and OR in the serial hash. A negative serial hash
		// sign-extends: -1 sets all 64 low bits, whatever the device id is.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

		UnityPlayer.UnitySendMessage("MyMsgObj", "DeviceInfo", deviceUuid.toString());

	}

	protected void _setUserInfo(String Level, String Copper,
			String Gold, String Sex, String Nickname,
			String _serverName, String _serverId, String _userId) {
		Log.d(TAG, "_setUserInfouserinfo");
	}

	private void login() {
		// Only a successful login reaches loginBack. On failure the flag is just logged and the
		// game gets no message.
		mOpeCenter.login(this, new OperateCenter.OnLoginFinishedListener() {

			@Override
			public void onLoginFinished(boolean flag, int resultCode, User info) {
				Log.d(TAG, "isLogin: " + flag);
				if (flag) {
					loginBack(info);
				}
			}

		});
	}


	/**
	 * The game receives "Token" (the user's state) and "OpenId" without waiting for the token
	 * request, whose result lands only in jsonName. Clearing userinfo afterwards makes the next
	 * _loginTGameSDK go through the SDK login.
	 */
	private void loginBack(User info) {


		UnityPlayer.UnitySendMessage("MyMsgObj", "VersonCode", Version);

        new AsyncTest().execute(info.getUid());

        UnityPlayer.UnitySendMessage("MyMsgObj", "Token", info.getState());
        UnityPlayer.UnitySendMessage("MyMsgObj", "OpenId", info.getUid());

		userinfo = null;

	}

	/**
	 * The cached user is dropped before the SDK logout, so _loginTGameSDK cannot reuse it
	 * afterwards.
	 */
	public void onLogoutButtonClicked(View view) {
		// 注销用户登录状态
		userinfo = null;

		mOpeCenter.logout();


		UnityPlayer.UnitySendMessage("MyMsgObj", "VersonCode", Version);
	}

	private void recharge() {
		// Price "6" becomes 6. "6.00" or null throws NumberFormatException on the UI thread before
		// the SDK is called.
		mOpeCenter.recharge(MainActivity.this, Integer.valueOf(Price), orderId,
				itemType, new OperateCenter.OnRechargeFinishedListener() {
					@Override
					public void onRechargeFinished(boolean isSuccess,
							int resultCode, String result) {

						// The outcome only reaches the player as a short toast such as "code:
						// text". The game is not told.
						showInToast(resultCode + ": " + result);
					}

				});
	}

	private void umiGameChangeAccount(String content) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled, so only its positive button closes it, and that button
		// sends "Logout". It is shown through runOnUiThread, so it can be built from any thread.
		builder.setTitle("系统提示")
				.setMessage(content)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								UnityPlayer.UnitySendMessage("MyMsgObj",
										"Logout", "");
							}
						}).setCancelable(false);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				builder.show();
			}
		});
	}

	private void showInToast(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 点击退出按钮，弹出退出窗口
	 * @param view
	 */
	public void onQuitGameClicked(View view) {
		// The activity finishes only when the SDK answers shouldQuit. destroySDK runs first, so
		// the later onDestroy finds mOpeCenter null.
		mOpeCenter.shouldQuitGame(this, new OperateCenter.OnQuitGameListener() {
			@Override
			public void onQuitGame(boolean shouldQuit) {
				if (shouldQuit) {
					destroySDK();
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onQuitGameClicked(null);
		}

		// The key event still reaches super.onKeyDown after the quit flow is requested.
		return super.onKeyDown(keyCode, event);
	}
}
