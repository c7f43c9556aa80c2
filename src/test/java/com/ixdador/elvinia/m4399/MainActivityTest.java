/*
 * Drives MainActivity's script-facing calls as the game's scripts do and checks what reaches
 * MyMsgObj, read back from the lines that the UnityPlayer stub logs under "Unity", along with
 * toasts, dialogs and the OperateCenter stub's state. Every test begins with start, which fixes
 * the stub account before the activity is built. sent idles the main looper and then collects the
 * messages in order. Expected lists are built from VERSION, LOGOUT and signedInAs, so a change in
 * message order or wording shows up as a list mismatch.
 */
package com.ixdador.elvinia.m4399;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import token.TokenServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String VERSION = "MyMsgObj.VersonCode(1.6.0.CN.AN.A4)";
	private static final String LOGOUT = "MyMsgObj.Logout()";

	private ActivityController<MainActivity> controller;

	/** Starts the activity as Android does, with the account that the SDK holds; token requests run at once. */
	private MainActivity start(User account, boolean signedIn) throws Exception {
		TokenServer.start();
		// Runs AsyncTask background work inline on the calling thread, so the token request has
		// finished by the time a login call returns, as loginAsksTheTokenServerForTheUid needs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Drops the static singleton so this test gets an instance with no config or init listener
		// left from the last test; the stub's account fields are static too and survive, which is
		// why setAccount comes next.
		OperateCenter.getInstance().destroy();
		// Must come before the activity is built, because the stub's init reports the account only
		// when signedIn is true; start(null, false) makes init report no user.
		OperateCenter.setAccount(account, signedIn);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	/** What MyMsgObj has received so far, after the main thread has run what was posted to it. */
	private static List<String> sent() {
		// Without this, the stub's logout callback, which is posted to the main looper, would not
		// have run yet and LOGOUT would be missing from the list.
		idle();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The messages of one sign-in, in order: signedInAs("10001", "state-a") gives VERSION,
	 * MyMsgObj.Token(state-a), MyMsgObj.OpenId(10001).
	 */
	private static List<String> signedInAs(String uid, String token) {
		return asList(VERSION, "MyMsgObj.Token(" + token + ")", "MyMsgObj.OpenId(" + uid + ")");
	}

	@Test
	public void startKeepsScreenOnAndInitialisesSdkUntilDestroyed() throws Exception {
		MainActivity activity = start(null, false);
		OperateCenter center = OperateCenter.getInstance();

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("YOUR_GAME_KEY", center.getConfig().getGameKey());
		controller.pause().stop().destroy();
		// Only the stub's destroy clears the singleton, so a new instance here means the
		// activity's teardown called it.
		assertNotSame(center, OperateCenter.getInstance());
	}

	@Test
	public void initSendsMacAddressPlatformAndVersion() throws Exception {
		MainActivity activity = start(null, false);
		WifiInfo info = ShadowWifiInfo.newInstance();
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		shadowOf(info).setMacAddress("02:1a:2b:3c:4d:5e");
		shadowOf(wifi).setConnectionInfo(info);
		activity._initTGameSDK();
		// The same WifiInfo stays registered, so clearing its address means the second init is
		// expected to send an empty MACAddress().
		shadowOf(info).setMacAddress(null);
		activity._initTGameSDK();

		assertEquals(asList("MyMsgObj.MACAddress(02:1a:2b:3c:4d:5e)", "MyMsgObj.PF(android4399)", VERSION,
				"MyMsgObj.MACAddress()", "MyMsgObj.PF(android4399)", VERSION), sent());
	}

	@Test
	public void loginReplaysTheUserKeptAtInitOnceAndSendsNothingOnFailure() throws Exception {
		// Init reports 10001, and then the account is changed behind it. The first login is
		// expected to replay 10001 and the second to sign in 20002; the third, with no account,
		// fails and adds nothing.
		MainActivity activity = start(new User("10001", "state-a"), true);
		OperateCenter.setAccount(new User("20002", "state-b"), true);
		activity._loginTGameSDK();
		activity._loginTGameSDK();
		OperateCenter.setAccount(null, false);
		activity._loginTGameSDK();

		List<String> expected = new ArrayList<>(signedInAs("10001", "state-a"));
		expected.addAll(signedInAs("20002", "state-b"));
		assertEquals(expected, sent());
	}

	@Test
	public void loginAsksTheTokenServerForTheUid() throws Exception {
		MainActivity activity = start(new User("30003", "state-c"), false);
		activity._loginTGameSDK();

		String body = ShadowLog.getLogsForTag("---AfterGetCode---").get(0).msg;
		assertTrue(body, body.startsWith("{\"uid\":\"30003\",\"token\":\""));
		// With an empty argument the task is expected to return "Error"; the token server answers
		// an empty uid with 400.
		assertEquals("Error", activity.new AsyncTest().doInBackground(""));
	}

	@Test
	public void scriptCallsWithoutAnAnswerAreOnlyLogged() throws Exception {
		MainActivity activity = start(null, false);
		activity._setUmengTag("12", "3");
		activity._setUserInfo("12", "500", "20", "1", "player", "S1", "1", "10001");
		activity._showCenterTGameSDK();
		activity._openOfficeUrl();

		// The arguments are expected to be joined onto the name: "12" and "3" give
		// "_setUmengTag123". Apart from that, three lines are expected under MainActivity.TAG and
		// none for MyMsgObj.
		assertEquals("_setUmengTag123", ShadowLog.getLogsForTag("_setUmengTag").get(0).msg);
		assertEquals(3, ShadowLog.getLogsForTag(MainActivity.TAG).size());
		assertEquals(emptyList(), sent());
	}

	@Test
	public void rechargeShowsTheUnpaidResultAsToast() throws Exception {
		MainActivity activity = start(new User("10001", "state-a"), true);
		activity._buyTGameSDK("gem", "order-7", "6", "{}");

		// The stub's recharge never pays and reports code 2, so the toast is expected to read
		// code, colon, then the stub's message with the price 6.
		assertEquals("2: order order-7 of 6 for gem is unpaid", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutSendsVersionThenLogoutOnlyWithoutCachedUser() throws Exception {
		MainActivity activity = start(new User("10001", "state-a"), true);
		// No login has run in this activity yet, so logout is expected to send nothing, even
		// though the stub session is signed in.
		activity._logoutTGameSDK();
		assertEquals(emptyList(), sent());

		activity._loginTGameSDK();
		activity._logoutTGameSDK();
		List<String> expected = new ArrayList<>(signedInAs("10001", "state-a"));
		expected.addAll(asList(VERSION, LOGOUT));
		assertEquals(expected, sent());
		assertFalse(OperateCenter.getInstance().isLogin());
	}

	@Test
	public void accountSwitchKeepsTheNewUserAndSendsLogout() throws Exception {
		MainActivity activity = start(null, false);
		OperateCenter.getInstance().switchAccount(new User("40004", "state-d"));
		activity._logoutTGameSDK();
		activity._loginTGameSDK();

		List<String> expected = new ArrayList<>(asList(LOGOUT));
		expected.addAll(signedInAs("40004", "state-d"));
		assertEquals(expected, sent());
	}

	@Test
	public void quitFinishesOnlyWhenThePlayerSaysYes() throws Exception {
		MainActivity activity = start(null, false);
		OperateCenter center = OperateCenter.getInstance();
		activity._escapeTGameSDK();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertNotSame(center, OperateCenter.getInstance());
		controller.pause().stop().destroy();
	}

	@Test
	public void deviceInfoSendsTheUuidOfTheDeviceIds() throws Exception {
		MainActivity activity = start(null, false);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimSerialNumber("89014103211118510720");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		activity._getDeviceInfo();

		// The expected value is built from the ids' hashCodes: the Android id's hash is the high
		// long, and the device id's hash fills the upper 32 bits of the low long with the SIM
		// serial's hash ORed in. The int is sign-extended first, so a negative serial hash sets
		// the upper half to ones.
		UUID uuid = new UUID("9774d56d682e549c".hashCode(),
				((long) "356938035643809".hashCode() << 32) | "89014103211118510720".hashCode());
		assertEquals(asList("MyMsgObj.DeviceInfo(" + uuid + ")"), sent());
	}
}
