package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the 4399 operate SDK, a sign-in and billing service that is not rebuilt here. It signs
 * in the account that its caller hands it with {@link #setAccount}, never takes a payment, and asks
 * the player about quitting with a plain dialog.
 */
public class OperateCenter {
	public interface OnInitGloabListener {
		void onInitFinished(boolean isLogin, User userInfo);

		void onUserAccountLogout(boolean isLogout, int code);

		void onSwitchUserAccountFinished(User userInfo);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean success, int resultCode, User userInfo);
	}

	public interface OnRechargeFinishedListener {
		void onRechargeFinished(boolean success, int resultCode, String msg);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean shouldQuit);
	}

	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	public static final int UNPAID = 2;

	private static OperateCenter instance;
	// The account kept across starts, as the SDK keeps its session.
	private static User account;
	private static boolean signedIn;

	private OperateCenterConfig config;
	private OnInitGloabListener initListener;

	public static OperateCenter getInstance() {
		if (instance == null) {
			instance = new OperateCenter();
		}
		return instance;
	}

	/**
	 * The account that the next login signs in, or null when the player has none; isSignedIn says
	 * whether the SDK's session already holds it.
	 */
	public static void setAccount(User user, boolean isSignedIn) {
		account = user;
		signedIn = user != null && isSignedIn;
	}

	public void setConfig(OperateCenterConfig config) {
		this.config = config;
	}

	public OperateCenterConfig getConfig() {
		return config;
	}

	public void init(Context context, OnInitGloabListener listener) {
		if (config == null) {
			throw new IllegalStateException("setConfig must come before init");
		}
		initListener = listener;
		listener.onInitFinished(signedIn, signedIn ? account : null);
	}

	public boolean isLogin() {
		return signedIn;
	}

	public void login(Activity activity, OnLoginFinishedListener listener) {
		signedIn = account != null;
		listener.onLoginFinished(signedIn, signedIn ? SUCCESS : FAILED, account);
	}

	/** Signs out; as the SDK does, it tells the init listener afterwards, on the main thread. */
	public void logout() {
		signedIn = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				initListener.onUserAccountLogout(true, SUCCESS);
			}
		});
	}

	/** Signs in another account, as the SDK's own window does when the player switches. */
	public void switchAccount(User user) {
		setAccount(user, true);
		initListener.onSwitchUserAccountFinished(user);
	}

	public void recharge(Activity activity, int price, String orderId, String itemType,
			OnRechargeFinishedListener listener) {
		listener.onRechargeFinished(false, UNPAID, "order " + orderId + " of " + price + " for " + itemType + " is unpaid");
	}

	public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
		new AlertDialog.Builder(activity).setMessage("Quit the game?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onQuitGame(true);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onQuitGame(false);
					}
				}).show();
	}

	public void destroy() {
		instance = null;
	}
}
