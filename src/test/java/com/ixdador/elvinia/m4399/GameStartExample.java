package com.ixdador.elvinia.m4399;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import token.TokenServer;

/**
 * The game's start, with the engine's part played here: Android starts MainActivity, then the game's
 * scripts call it in the order a game does. Each log line (MyMsgObj's messages are logged under
 * "Unity") and each toast is printed. Run with: mvn test -Dtest=GameStartExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		TokenServer.start();
		OperateCenter.setAccount(new User("10001", "state-10001"), true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		activity._initTGameSDK();
		activity._loginTGameSDK();
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("---AfterGetCode---").isEmpty(); i++) {
			Thread.sleep(50);
		}
		activity._setUmengTag("12", "3");
		activity._setUserInfo("12", "500", "20", "1", "player", "S1", "1", "10001");
		activity._getDeviceInfo();
		activity._buyTGameSDK("gem", "order-1", "6", "{}");
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		activity._showCenterTGameSDK();
		activity._openOfficeUrl();
		activity._logoutTGameSDK();
		shadowOf(Looper.getMainLooper()).idle();

		activity._escapeTGameSDK();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog: " + shadowOf(quit).getMessage() + " -> Yes");
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("finishing: " + activity.isFinishing());
	}
}
