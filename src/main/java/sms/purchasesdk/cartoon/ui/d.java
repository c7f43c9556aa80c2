package sms.purchasesdk.cartoon.ui;

/** The double button row's back button: g while pressed, f otherwise. */
class d extends c {
	d(b dialog) {
		super(dialog.f, dialog.g);
	}
}
