package sms.purchasesdk.cartoon.ui;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a button's pressed image while it is touched and puts the normal one back on release or
 * cancel; the touch goes on to the button, so its click still fires. The constructor that takes the
 * dialog is for its single button.
 */
class PressedImageTouchListener implements View.OnTouchListener {
	private final Drawable normal;
	private final Drawable pressed;

	PressedImageTouchListener(b dialog) {
		this(dialog.confirmImage, dialog.confirmPressedImage);
	}

	PressedImageTouchListener(Drawable normal, Drawable pressed) {
		this.normal = normal;
		this.pressed = pressed;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundDrawable(pressed);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.setBackgroundDrawable(normal);
			break;
		}
		return false;
	}
}
