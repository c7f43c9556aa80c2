package sms.purchasesdk.cartoon.ui;

/** The double button row's back button: backPressedImage while pressed, backImage otherwise. */
class d extends c {
	d(b dialog) {
		super(dialog.backImage, dialog.backPressedImage);
	}
}
