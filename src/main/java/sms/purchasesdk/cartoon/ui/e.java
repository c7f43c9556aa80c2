package sms.purchasesdk.cartoon.ui;

/** The double button row's enter button: enterPressedImage while pressed, enterImage otherwise. */
class e extends c {
	e(b dialog) {
		super(dialog.enterImage, dialog.enterPressedImage);
	}
}
