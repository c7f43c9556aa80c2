/*
 * Checks the sizes, texts, images and clicks of the dialog's rows on screens chosen through
 * Robolectric qualifiers. open sets the qualifiers, builds an activity, runs SdkContext.init and
 * makes a fresh dialog, so a test can call it again to switch screens. init recomputes the static
 * screen figures on each call. clicks keeps listener names in click order across these calls.
 */
package sms.purchasesdk.cartoon.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sms.purchasesdk.cartoon.d.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class PaymentDialogTest {
	/**
	 * At mdpi one dp is one pixel, giving 320 x 470; the short side, 320, is under 480, so the
	 * level is 0.
	 */
	private static final String SMALL = "w320dp-h470dp-mdpi";
	/**
	 * At hdpi there are 1.5 pixels per dp, giving 540 x 960; the short side is 540, so the level
	 * is 1.
	 */
	private static final String MEDIUM = "w360dp-h640dp-hdpi";
	/**
	 * At xhdpi there are 2 pixels per dp, giving 1280 x 720; the short side is 720, so the level
	 * is 2, and the screen is wider than tall.
	 */
	private static final String LARGE_LANDSCAPE = "w640dp-h360dp-xhdpi";

	private Activity activity;
	private b dialog;
	private final List<String> clicks = new ArrayList<>();

	/** Sets the SDK up on a screen of the given size, as its callers do, and builds a dialog. */
	private void open(String screen, boolean selfTest) {
		// Must come before the activity is built, so that its display metrics follow the new
		// screen.
		RuntimeEnvironment.setQualifiers(screen);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkContext.init(activity, selfTest);
		dialog = new b(activity);
	}

	private View.OnClickListener click(final String name) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clicks.add(name);
			}
		};
	}

	private static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		// A click posted on release runs only once the main looper idles.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the first child, a TextView, of the row-th child of parent; text(bar, 1) is the title.
	 */
	private static String text(ViewGroup parent, int row) {
		return ((TextView) ((ViewGroup) parent.getChildAt(row)).getChildAt(0)).getText().toString();
	}

	@Test
	public void titleBarFollowsScreenLevelAndSelfTestMode() {
		open(SMALL, true);
		RelativeLayout bar = (RelativeLayout) dialog.a(activity, null, click("back"));
		((ImageView) bar.getChildAt(0)).performClick();

		assertEquals(30, bar.getLayoutParams().height);
		assertNotNull(bar.getBackground());
		assertNotNull(((ImageView) bar.getChildAt(0)).getDrawable());
		assertEquals(asList("back"), clicks);
		assertEquals("手机话费支付(自测试)", text(bar, 1));

		open(MEDIUM, false);
		bar = (RelativeLayout) dialog.a(activity, null, click("back"));
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bar.getLayoutParams().height);
		assertEquals("手机话费支付", text(bar, 1));
	}

	@Test
	public void noticesArePaddedDownByScreenHeight() {
		open(SMALL, false);
		LinearLayout notices = (LinearLayout) dialog.a(activity, 0.1f);

		// A tenth of the small screen's 470-pixel height: (int) (470 * 0.1f) is 47.
		assertEquals(47, notices.getPaddingTop());
		assertEquals(3, notices.getChildCount());
		assertEquals("举报邮箱:report@mail.example", text((ViewGroup) notices.getChildAt(1), 0));
	}

	@Test
	public void singleButtonIsSizedByScreenAndShowsPressedImage() {
		open(SMALL, false);
		Button confirm = new Button(activity);
		dialog.setContentView(dialog.a(confirm, click("confirm"), "确认"));
		dialog.show();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, confirm.getLayoutParams().width);
		assertEquals(40, confirm.getLayoutParams().height);
		touch(confirm, MotionEvent.ACTION_DOWN);
		assertSame(dialog.confirmPressedImage, confirm.getBackground());
		touch(confirm, MotionEvent.ACTION_UP);
		assertSame(dialog.confirmImage, confirm.getBackground());
		assertEquals(asList("confirm"), clicks);

		open(MEDIUM, false);
		confirm = new Button(activity);
		dialog.a(confirm, null, "确认");
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, confirm.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, confirm.getLayoutParams().height);

		open(LARGE_LANDSCAPE, false);
		confirm = new Button(activity);
		dialog.a(confirm, null, "确认");
		// 60% of the large screen's 1280-pixel width, which is 768.
		assertEquals((int) (1280 * 0.6), confirm.getLayoutParams().width);
		assertEquals(80, confirm.getLayoutParams().height);
	}

	@Test
	public void doubleButtonsShowTheirPressedImages() {
		open(SMALL, false);
		Button back = new Button(activity);
		Button enter = new Button(activity);
		View row = dialog.a(back, enter, click("back"), click("enter"), "确认", "返回");
		// 95% of the small screen's 320 pixels, which is 304.
		assertEquals((int) (320 * 0.95), row.getLayoutParams().width);
		dialog.setContentView(row);
		dialog.show();
		assertSame(dialog.backImage, back.getBackground());
		assertSame(dialog.enterImage, enter.getBackground());

		touch(back, MotionEvent.ACTION_DOWN);
		assertSame(dialog.backPressedImage, back.getBackground());
		touch(back, MotionEvent.ACTION_UP);
		assertSame(dialog.backImage, back.getBackground());
		touch(enter, MotionEvent.ACTION_DOWN);
		assertSame(dialog.enterPressedImage, enter.getBackground());
		// A cancel restores the normal image without a click, so only back is recorded.
		touch(enter, MotionEvent.ACTION_CANCEL);
		assertSame(dialog.enterImage, enter.getBackground());
		assertEquals(asList("back"), clicks);
	}
}
