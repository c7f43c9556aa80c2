package sms.purchasesdk.cartoon.ui;

/** The double button row's enter button: enterPressedImage while pressed, enterImage otherwise. */
class EnterTouchListener extends PressedImageTouchListener {
	EnterTouchListener(b dialog) {
		super(dialog.enterImage, dialog.enterPressedImage);
	}
}
