package sms.purchasesdk.cartoon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image loading and layout figures of the payment dialog: text sizes k_2 (title), i_3 (notices), n
 * (buttons); r and s, the height and top margin of the double button row; u, the single button row's
 * top margin; v and w, the title bar's top and bottom padding; f, whether the screen is wider than tall.
 */
public class q {
	public static int k_2 = 18;
	public static int i_3 = 12;
	public static int n = 16;
	public static int r = 80;
	public static int s = 10;
	public static int u = 10;
	public static int v = 4;
	public static int w = 4;
	public static boolean f;

	/** Loads an image from the app's assets, or returns null when it is missing or unreadable. */
	public static Bitmap a(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
