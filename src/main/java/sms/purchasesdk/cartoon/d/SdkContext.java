package sms.purchasesdk.cartoon.d;

import android.content.Context;
import android.util.DisplayMetrics;

import sms.purchasesdk.cartoon.ui.DialogLayout;

/**
 * The payment SDK's context: the screen's width and height in pixels, its size level (0 small,
 * 1 medium, 2 large) and whether the SDK runs in self-test mode.
 */
public class SdkContext {
	public static int screenWidth;
	public static int screenHeight;
	public static int screenLevel;

	private static Context mContext;
	private static boolean mSelfTest;

	/** Set up once by the caller, before any dialog is built. */
	public static void init(Context context, boolean selfTest) {
		mContext = context;
		mSelfTest = selfTest;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		int shortSide = Math.min(screenWidth, screenHeight);
		screenLevel = shortSide < 480 ? 0 : shortSide < 720 ? 1 : 2;
		DialogLayout.wideScreen = screenWidth > screenHeight;
	}

	public static Context getContext() {
		return mContext;
	}

	public static boolean isSelfTest() {
		return mSelfTest;
	}
}
