package sms.purchasesdk.cartoon.ui;

/** The double button row's enter button: e while pressed, d_3 otherwise. */
class e extends c {
	e(b dialog) {
		super(dialog.d_3, dialog.e);
	}
}
