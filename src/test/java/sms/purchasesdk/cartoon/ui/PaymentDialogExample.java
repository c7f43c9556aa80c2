/*
 * Prints the dialog's view tree, then presses each button and prints its background, for reading
 * by eye rather than asserting. press sends a down and then an up event through touch. name turns
 * each background back into an asset name, so the dialog field must be set before anything is
 * printed.
 */
package sms.purchasesdk.cartoon.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sms.purchasesdk.cartoon.d.SdkContext;

/**
 * Shows the payment dialog as its callers do: the SDK is set up in self-test mode, a dialog holds the
 * title bar, the notices, a single and a double button row; each button is pressed and released, and
 * what the dialog shows is printed. Run with: mvn test -Dtest=PaymentDialogExample
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogExample {
	/**
	 * Read by name, which compares backgrounds with this dialog's image fields by identity.
	 */
	private b dialog;

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkContext.init(activity, true);
		dialog = new b(activity);
		Button confirm = new Button(activity);
		Button back = new Button(activity);
		Button enter = new Button(activity);
		// Shared by every button. Button is a TextView, so its text is printed, while the title's
		// back image is not a TextView and prints as "title back".
		View.OnClickListener clicked = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				System.out.println("  clicked " + (view instanceof TextView ? ((TextView) view).getText() : "title back"));
			}
		};

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		ViewGroup title = (ViewGroup) dialog.a(activity, new ImageView(activity), clicked);
		content.addView(title);
		content.addView(dialog.a(activity, 0.05f));
		content.addView(dialog.a(confirm, clicked, "确认支付"));
		content.addView(dialog.a(back, enter, clicked, clicked, "确认", "返回"));
		dialog.setContentView(content);
		dialog.show();
		// Runs any work that show posted, so the views have been laid out before their sizes are
		// printed.
		shadowOf(Looper.getMainLooper()).idle();
		print(content, "");

		for (View button : new View[] { title.getChildAt(0), confirm, back, enter }) {
			press(button);
		}
	}

	/**
	 * Each line gives the indent, the class name, the quoted text of a TextView, "image" when an
	 * ImageView has a drawable, the width and height, and the background's name; each level of
	 * children is indented two more spaces.
	 */
	private void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String image = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " image" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text + image + " " + view.getWidth() + "x"
				+ view.getHeight() + " background " + name(view.getBackground()));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	/**
	 * PressedImageTouchListener returns false, so the button still handles both events; the up
	 * fires the click, which is printed before the "up" line.
	 */
	private void press(View view) {
		System.out.println("press " + view.getClass().getSimpleName());
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	private void touch(View view, int action) {
		// Down time 0, event time 0, at point (1, 1), with no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("  " + (action == MotionEvent.ACTION_DOWN ? "down" : "up") + ": background "
				+ name(view.getBackground()));
	}

	private String name(Drawable drawable) {
		return drawable == null ? "none"
				: drawable == dialog.confirmImage ? "button1_Confirm"
				: drawable == dialog.confirmPressedImage ? "button1_Confirm_Press"
				: drawable == dialog.backImage ? "btn_back2"
				: drawable == dialog.backPressedImage ? "btn_back2_press"
				: drawable == dialog.enterImage ? "btn_enter2"
				: drawable == dialog.enterPressedImage ? "btn_enter2_press"
				: drawable.getClass().getSimpleName();
	}
}
