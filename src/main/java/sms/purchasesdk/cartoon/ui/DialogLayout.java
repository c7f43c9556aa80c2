package sms.purchasesdk.cartoon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Image loading and layout figures of the payment dialog. */
public class DialogLayout {
	public static int titleTextSize = 18;
	public static int noticeTextSize = 12;
	public static int buttonTextSize = 16;
	public static int dualRowHeight = 80;
	public static int dualRowTopMargin = 10;
	public static int buttonRowTopMargin = 10;
	public static int titlePaddingTop = 4;
	public static int titlePaddingBottom = 4;
	/** Whether the screen is wider than tall. */
	public static boolean wideScreen;

	/** Loads an image from the app's assets, or returns null when it is missing or unreadable. */
	public static Bitmap loadImage(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
