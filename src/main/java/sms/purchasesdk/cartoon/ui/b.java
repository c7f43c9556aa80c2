/*
 * Builds the views of a phone-bill payment dialog. The constructors load the button and title
 * images once into fields. The overloaded a(...) methods then assemble a block of notice lines, a
 * title bar with a back button, a single centered text row, a single-button row and a back/enter
 * button pair. Sizes come from SdkContext's screen values and DialogLayout's constants. Several
 * views use SdkContext.getContext() rather than the dialog's context. The pressed-state drawables
 * are not set on any view here. They are kept in protected fields, and the touch listeners are
 * constructed with this dialog.
 */
package sms.purchasesdk.cartoon.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sms.purchasesdk.cartoon.d.SdkContext;

public class b extends Dialog {
	/**
	 * A plain bitmap drawn as the title bar's back button. It stays null if its image fails to
	 * load.
	 */
	private Bitmap titleBackImage;
	/**
	 * The protected drawables can be reached from subclasses and from code in this package.
	 */
	protected Drawable confirmImage;
	private Bitmap topBackImage;
	protected Drawable confirmPressedImage;
	private Drawable titleBackground;
	protected Drawable enterImage;
	protected Drawable enterPressedImage;
	protected Drawable backImage;
	protected Drawable backPressedImage;

	/**
	 * The a(...) builders shadow this field with a parameter or local of the same name, so only
	 * loadImages reads it.
	 */
	private Context mContext = null;

	public b(Context context) {
		super(context);
		// mContext must be assigned before loadImages(), because loadImages() loads most images
		// through it.
		mContext = context;
		loadImages();
	}

	/**
	 * This constructor differs only by the theme and keeps the same assignment-before-load order.
	 */
	public b(Context context, int theme) {
		super(context, theme);
		mContext = context;
		loadImages();
	}

	/**
	 * 创建标题
	 */
	private View createTitle() {
		// The title is built from SdkContext's context, not the dialog's, and self-test mode
		// appends a marker to its text.
		Context context = SdkContext.getContext();

		LinearLayout labelView = new LinearLayout(context);
		labelView.setOrientation(LinearLayout.HORIZONTAL);

		TextView title = new TextView(context);
		title.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		title.setGravity(Gravity.CENTER);
		if (SdkContext.isSelfTest()){
			title.setText("手机话费支付"+"(自测试)");
		} else {
			title.setText("手机话费支付");
		}
		
		title.setTextColor(Color.BLACK);
		title.setSingleLine(true);
		// The one-argument setTextSize uses sp units, whereas the buttons set their size
		// explicitly in dip.
		title.setTextSize(DialogLayout.titleTextSize);
		labelView.addView(title);

		return labelView;
	}

	/**
	 * Each image loads only while its field is null, so a repeated call keeps the images already
	 * loaded. A failed load leaves its field null, and the later setBackgroundDrawable(null) or
	 * setImageBitmap(null) then shows nothing. For the .9.png files, the bitmap's own nine-patch
	 * chunk goes into NinePatchDrawable so the buttons stretch by their guides, and the empty Rect
	 * gives zero padding. The button images load through mContext, and the three title images
	 * through SdkContext.getContext().
	 */
	private void loadImages() {
		if (confirmImage == null) {
			Bitmap bitmap = DialogLayout.loadImage(mContext,
					"dmiap/smsimage/vertical/button1_Confirm.9.png");
			if (bitmap != null) {
				byte[] chunk = bitmap.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				confirmImage = new NinePatchDrawable(bitmap,
						chunk, new Rect(), null);
			}
		}

		if (confirmPressedImage == null) {
			Bitmap bitmap = DialogLayout
					.loadImage(mContext,
							"dmiap/smsimage/vertical/button1_Confirm_Press.9.png");

			if (bitmap != null) {
				byte[] chunk = bitmap.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				confirmPressedImage = new NinePatchDrawable(bitmap, chunk,
						new Rect(), null);
			}
		}

		if (titleBackground == null) {
			Bitmap bitmap = DialogLayout.loadImage(SdkContext.getContext(),
					"dmiap/smsimage/vertical/title2_bg.png");
			if (bitmap != null) {
				titleBackground = new BitmapDrawable(bitmap);
			}
		}

		if (titleBackImage == null) {
			titleBackImage = DialogLayout.loadImage(SdkContext.getContext(),
					"dmiap/smsimage/vertical/button_back_Press.png");
		}

		if (topBackImage == null) {
			topBackImage = DialogLayout.loadImage(SdkContext.getContext(),
					"dmiap/smsimage/vertical/top_button_back.png");
		}

		if (enterImage == null) {
			Bitmap bitmap = DialogLayout.loadImage(mContext,
					"dmiap/smsimage/vertical/btn_enter2.9.png");

			if (bitmap != null) {
				byte[] chunk = bitmap.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				enterImage = new NinePatchDrawable(bitmap, chunk,
						new Rect(), null);
			}
		}

		if (enterPressedImage == null) {
			Bitmap bitmap = DialogLayout.loadImage(mContext,
					"dmiap/smsimage/vertical/btn_enter2_press.9.png");

			if (bitmap != null) {
				byte[] chunk = bitmap.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				enterPressedImage = new NinePatchDrawable(bitmap, chunk,
						new Rect(), null);
			}
		}

		if (backPressedImage == null) {
			Bitmap bitmap = DialogLayout.loadImage(mContext,
					"dmiap/smsimage/vertical/btn_back2_press.9.png");
			if (bitmap != null) {
				byte[] chunk = bitmap.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				backPressedImage = new NinePatchDrawable(bitmap, chunk,
						new Rect(), null);
			}
		}

		if (backImage == null) {
			Bitmap bitmap = DialogLayout.loadImage(mContext,
					"dmiap/smsimage/vertical/btn_back2.9.png");
			if (bitmap != null) {
				byte[] chunk = bitmap.getNinePatchChunk();
				NinePatch.isNinePatchChunk(chunk);
				backImage = new NinePatchDrawable(bitmap, chunk,
						new Rect(), null);
			}
		}
	}

	/**
	 * 创建提示信息界面
	 * 
	 * @param context
	 * @param divOffset
	 */
	public View a(Context context, float divOffset) {
		// The outer layout uses SdkContext's context, while context goes only to the three rows.
		// divOffset is a fraction of the screen height used as the top padding.
		LinearLayout tipsLayout = new LinearLayout(SdkContext.getContext());

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		tipsLayout.setOrientation(LinearLayout.VERTICAL);
		tipsLayout.setLayoutParams(layoutParams);
		// The top padding is truncated to whole pixels: screenHeight = 800 and divOffset = 0.1
		// give 80 px.
		tipsLayout.setPadding(0, (int) (SdkContext.screenHeight * divOffset), 0, 0);

		// Each notice becomes its own single-line row centered by a(Context, String), stacked
		// vertically in this order.
		tipsLayout.addView(a(context, "净网 2014 • 拒绝淫秽色情"));
		tipsLayout.addView(a(context, "举报邮箱:report@mail.example"));
		tipsLayout
				.addView(a(context, "暴恐音视频举报专区，举报邮箱:report@mail.example"));
		return tipsLayout;
	}

	/**
	 * 创建标题栏
	 * 
	 * @param mContext
	 * @param backView
	 * @param clickListener
	 */
	public View a(Context mContext, ImageView backView,
			android.view.View.OnClickListener clickListener) {

		RelativeLayout titleBar = new RelativeLayout(mContext);
		// The height depends on screenLevel: levels 0 and below get a fixed 30 px, and higher
		// levels wrap the content.
		RelativeLayout.LayoutParams rLayoutParams = null;
		// Below screenLevel 1 the bar is fixed at 30 px high; otherwise it wraps its content.
		if (SdkContext.screenLevel < 1)
			rLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 30);
		else {
			rLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The vertical padding comes from DialogLayout, and the bar has no horizontal padding.
		titleBar.setPadding(0, DialogLayout.titlePaddingTop, 0, DialogLayout.titlePaddingBottom);
		titleBar.setLayoutParams(rLayoutParams);

		DialogLayout.loadImage(mContext,
				"dmiap/smsimage/vertical/title2_bg.png");
		// titleBackground can be null if its image failed to load, leaving the bar without a
		// background.
		titleBar.setBackgroundDrawable(titleBackground);

		// Back Button
		ImageView backButton = new ImageView(mContext);
		// The back button sits at the left edge, vertically centered, with a 5 px left inset. It
		// has a transparent background, so only titleBackImage shows.
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backButton.setBackgroundColor(0);
		backButton.setImageBitmap(titleBackImage);
		backButton.setPadding(5, 0, 0, 0);
		// Clicks on the back image go to the caller's listener.
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, relativeLayoutParams);

		RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title is centered in the whole bar rather than in the space beside the back button,
		// so a long title can overlap it.
		layoutParamsTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(createTitle(), layoutParamsTitle);

		TextView backHackButton = new TextView(mContext);
		// A RelativeLayout converts these params to its own, keeping only the 0 by 0 size, so this
		// transparent view takes no space.
		backHackButton
				.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1.0f));
		backHackButton.setBackgroundColor(0);
		titleBar.addView(backHackButton);
		return titleBar;
	}

	/**
	 * 创建提供信息
	 * 
	 * @param context
	 * @param text
	 */
	public View a(Context context, String text) {
		// The label sits in a horizontal LinearLayout that is centered in a RelativeLayout, so the
		// text is centered both ways within the row. setSingleLine keeps long notices on one line.
		RelativeLayout row = new RelativeLayout(context);

		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView label = new TextView(context);
		label.setLayoutParams(new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		label.setGravity(Gravity.CENTER);
		label.setText(text);
		label.setTextColor(Color.BLACK);
		label.setSingleLine(true);
		label.setTextSize(DialogLayout.noticeTextSize);
		rowLayout.addView(label);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		row.addView(rowLayout, layoutParams);
		return row;
	}

	/**
	 * 创建界面按钮
	 * 
	 * @param button
	 * @param listener
	 * @param buttonText
	 */
	public View a(Button button,
			android.view.View.OnClickListener listener, String buttonText) {
		// The outer column fills the width with 10 px side margins and a top margin from
		// DialogLayout. The button's own width and height depend on screenLevel and wideScreen.
		Context mContext = SdkContext.getContext();
		LinearLayout layout = new LinearLayout(mContext);
		LinearLayout.LayoutParams rlparams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlparams.leftMargin = 10;
		rlparams.rightMargin = 10;
		rlparams.topMargin = DialogLayout.buttonRowTopMargin;
		layout.setOrientation(LinearLayout.VERTICAL);
		rlparams.gravity = Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(rlparams);

		button.setGravity(Gravity.CENTER);
		// The touch listener is given this dialog. The click listener is set separately below, so
		// both handle the button.
		button.setOnTouchListener(new PressedImageTouchListener(this));

		LinearLayout.LayoutParams layoutParams = null;

		// The screenLevel tests cover every int value and cannot overlap. layoutParams is therefore
		// always set before gravity is assigned below.
		if (SdkContext.screenLevel < 1) {
			if (DialogLayout.wideScreen) {
				// On a wide screen the button takes 60% of screenWidth: 720 gives 432 px. The
				// height is 40 px below screenLevel 1, wraps at 1, and is 80 px when it is
				// above 1.
				layoutParams = new LinearLayout.LayoutParams(
						(int) (SdkContext.screenWidth * 0.6), 40);
			} else {
				layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 40);
			}
		}

		if (SdkContext.screenLevel == 1) {
			if (DialogLayout.wideScreen) {
				layoutParams = new LinearLayout.LayoutParams(
						(int) (SdkContext.screenWidth * 0.6),
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}

		if (SdkContext.screenLevel > 1) {
			if (DialogLayout.wideScreen) {
				layoutParams = new LinearLayout.LayoutParams(
						(int) (SdkContext.screenWidth * 0.6), 80);
			} else {
				layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 80);
			}
		}

		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		button.setGravity(Gravity.CENTER);
		// The 8 px top and 12 px bottom padding shift the text slightly above the center of the
		// background image.
		button.setPadding(0, 8, 0, 12);
		button.setText(buttonText);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DialogLayout.buttonTextSize);
		button.setTextColor(Color.WHITE);
		button.setLayoutParams(layoutParams);
		// The single button always uses confirmImage. confirmPressedImage is not applied here.
		button.setBackgroundDrawable(confirmImage);

		button.setOnClickListener(listener);
		layout.addView(button);

		return layout;
	}

	/**
	 * 创建双按钮
	 * 
	 * @param backBtn
	 * @param enterBtn
	 * @param backListener
	 * @param enterListener
	 * @param EnterString
	 * @param backString
	 */
	public View a(Button backBtn, Button enterBtn,
			android.view.View.OnClickListener backListener,
			android.view.View.OnClickListener enterListener,
			String EnterString, String backString) {
		// The row, its spacing and the enter button's left gap all derive from screenWidth. The
		// height and top margin come from DialogLayout.
		LinearLayout dualLayout = new LinearLayout(SdkContext.getContext());

		// The row is 95% of screenWidth, and each button gets 45% of that with a 10% gap. For 720:
		// dualWidth 684, buttons 307 px each, gap 68 px, total 682 px, which fits after
		// truncation.
		int dualWidth = (int) (SdkContext.screenWidth * 0.95);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				dualWidth, DialogLayout.dualRowHeight);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.topMargin = DialogLayout.dualRowTopMargin;
		dualLayout.setOrientation(LinearLayout.HORIZONTAL);
		dualLayout.setLayoutParams(layoutParams);
		// Each button gets its own touch listener type, and both are given this dialog.
		backBtn.setOnTouchListener(new BackTouchListener(this));
		enterBtn.setOnTouchListener(new EnterTouchListener(this));

		// 左侧按钮
		LinearLayout.LayoutParams lButtonParam = new LinearLayout.LayoutParams(
				(int) (dualWidth * 0.45), 80);
		backBtn.setPadding(0, 8, 0, 12);
		backBtn.setText(backString);
		backBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DialogLayout.buttonTextSize);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setLayoutParams(lButtonParam);
		backBtn.setGravity(Gravity.CENTER);
		// The back button uses backImage and the enter button uses enterImage. The pressed images
		// backPressedImage and enterPressedImage are left to their touch listeners.
		backBtn.setBackgroundDrawable(backImage);

		backBtn.setOnClickListener(backListener);
		dualLayout.addView(backBtn);

		// 右侧按钮
		LinearLayout.LayoutParams rButtonParams = new LinearLayout.LayoutParams(
				(int) (dualWidth * 0.45), 80);
		enterBtn.setGravity(Gravity.CENTER);
		// The gap is the enter button's left margin. The back button has none, so the pair starts
		// at the row's left edge.
		rButtonParams.leftMargin = (int) (dualWidth * 0.10);
		enterBtn.setPadding(0, 8, 0, 12);
		enterBtn.setText(EnterString);
		enterBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DialogLayout.buttonTextSize);
		enterBtn.setTextColor(Color.WHITE);
		enterBtn.setLayoutParams(rButtonParams);

		enterBtn.setBackgroundDrawable(enterImage);
		enterBtn.setOnClickListener(enterListener);

		dualLayout.addView(enterBtn);

		return dualLayout;
	}

	@Override
	public void dismiss() {
		// Adds nothing to Dialog.dismiss. The loaded images stay in their fields.
		super.dismiss();

	}
}
