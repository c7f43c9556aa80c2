package sms.purchasesdk.cartoon.d;

import android.content.Context;
import android.util.DisplayMetrics;

import sms.purchasesdk.cartoon.ui.DialogLayout;

/**
 * The payment SDK's context: the screen's width C and height D in pixels, its size level l (0 small,
 * 1 medium, 2 large) and whether the SDK runs in self-test mode.
 */
public class b {
	public static int C;
	public static int D;
	public static int l;

	private static Context mContext;
	private static boolean mSelfTest;

	/** Set up once by the caller, before any dialog is built. */
	public static void a(Context context, boolean selfTest) {
		mContext = context;
		mSelfTest = selfTest;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		C = metrics.widthPixels;
		D = metrics.heightPixels;
		int shortSide = Math.min(C, D);
		l = shortSide < 480 ? 0 : shortSide < 720 ? 1 : 2;
		DialogLayout.wideScreen = C > D;
	}

	public static Context getContext() {
		return mContext;
	}

	public static boolean a() {
		return mSelfTest;
	}
}
