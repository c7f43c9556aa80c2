package sms.purchasesdk.cartoon.ui;

/** The double button row's back button: backPressedImage while pressed, backImage otherwise. */
class BackTouchListener extends PressedImageTouchListener {
	BackTouchListener(b dialog) {
		super(dialog.backImage, dialog.backPressedImage);
	}
}
