/*
 * Robolectric tests of the account screens. They drive real activities against the ShopServer test
 * server by typing into fields, clicking views and running the main looper until background
 * answers land. Each test starts from fresh statics and from the base class's server reset, then
 * asserts on visible views, the "hotpot" preferences, toasts, the latest alert dialog and the
 * intents the app starts. Helpers wrap the shared steps: opening the user tab, reading and
 * clicking the custom dialogs, naming the class an intent starts, and logging in through a new
 * login screen.
 */
package com.privinex.hotpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.screen.AboutUsActivity;
import com.privinex.hotpot.screen.MainActivity;
import com.privinex.hotpot.screen.MyCouponsAcitvity;
import com.privinex.hotpot.screen.UserDishesActivity;
import com.privinex.hotpot.screen.UserFindPasswordActivity;
import com.privinex.hotpot.screen.UserInfoChangeActivity;
import com.privinex.hotpot.screen.UserLoginActivity;
import com.privinex.hotpot.screen.UserOrderActivity;
import com.privinex.hotpot.screen.UserSignUpActivity;
import com.privinex.hotpot.screen.WebUrl;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.stubs.server.ShopServer;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account: log in and out, auto-login, sign up, password reset and change. */
public class AccountTest extends AppTestCase {

	/**
	 * An 11-digit number with no account on the server: sign-up succeeds for it and reset answers
	 * nouser.
	 */
	private static final String NEW_PHONE = "13600000000";

	/** The app's statics as a fresh process has them: no code wait, no main screen, and no pictures in the home's cache. */
	@Before
	public void freshStatics() {
		// Zeroed so that a code-request countdown left from an earlier test in the same process
		// cannot block the first request.
		AppConfig.resetPasswordTime = 0;
		AppConfig.signUpCodeTime = 0;
		// Nulled so that sign-up finds no main screen unless the test itself starts one.
		MainActivity.instance = null;
		// Emptied so that drawables cached by URL in an earlier test are loaded again.
		AppConfig.Cache.clear();
	}

	private static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE, and "hotpot" is the same file that LocationListener
		// writes.
		return context().getSharedPreferences("hotpot", 0);
	}

	/** Taps the user tab's radio button and returns the tab's activity. */
	private static UserLoginActivity userTab(MainActivity main) {
		click(main, R.id.usepage);
		// The tab's activity is held by the main screen's LocalActivityManager under the tag
		// tab_usepage, so it is looked up after the click that opens it.
		return (UserLoginActivity) main.getLocalActivityManager().getActivity("tab_usepage");
	}

	private static String s(int id) {
		return context().getString(id);
	}

	private static void waitText(final Activity a, final int id, final int text) {
		// Polls until the view's text equals the resolved string, and fails after the base class's
		// 10 s limit.
		waitUntil(() -> s(text).equals(text(a, id)));
	}

	private static boolean shown(Activity a, int id) {
		// INVISIBLE and GONE both count as not shown.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The text of the dialog shown last (DialogUtil's dialogs), waiting for it. */
	private static String dialogText() {
		// Waits because these dialogs open from a background answer. The text is read by id from
		// the dialog's window because the dialog uses a custom layout.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.content))
				.getText().toString();
	}

	private static void clickDialog(int id) {
		// The button lives in the custom layout, so it is clicked by id. The looper is then
		// drained so the handler's effects are visible to the next assertion.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Class<?> started(Activity from, int id) {
		// Consumes the next started intent, so the following call to started checks a different
		// activity.
		click(from, id);
		return className(nextStarted());
	}

	private static Class<?> className(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// Wraps the checked exception so helpers need no throws clause and the test fails
			// plainly.
			throw new AssertionError(e);
		}
	}

	/** Logs in on the login screen (as the user tab), waiting for the user centre. */
	private static UserLoginActivity login(String phone, String password) {
		// A new login screen on each call, rather than the user tab inside a main screen.
		UserLoginActivity login = start(UserLoginActivity.class, intent(UserLoginActivity.class));
		type(login, R.id.phonenumber, phone);
		type(login, R.id.password, password);
		click(login, R.id.confirm);
		// The user centre becoming visible marks a completed login.
		waitUntil(() -> shown(login, R.id.usecener));
		return login;
	}

	/**
	 * Walks the user tab from end to end: a wrong password, then the right one, the screen opened
	 * by each entry, then logging out through the confirm dialog.
	 */
	@Test
	public void logsInOnTheUserTabOpensItsEntriesAndLogsOut() {
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		UserLoginActivity login = userTab(main);
		type(login, R.id.phonenumber, PHONE);
		// 000000 is the wrong password for PHONE, so the server refuses it and the error view
		// shows nameorpassword_error.
		type(login, R.id.password, "000000");
		click(login, R.id.confirm);
		waitText(login, R.id.errorshow, R.string.nameorpassword_error);
		type(login, R.id.password, PASSWORD);
		click(login, R.id.confirm);
		waitUntil(() -> shown(login, R.id.usecener));
		assertFalse(shown(login, R.id.uselogin));
		assertEquals(PHONE, text(login, R.id.name));
		// The server's account for PHONE has 260 points, which falls in the silver band of 100 to
		// 499.
		assertEquals("积分：260", text(login, R.id.point_text));
		assertEquals(s(R.string.silver), text(login, R.id.golder));
		// After login the server's user id for PHONE is kept in the preferences.
		assertEquals("10001", prefs().getString("userid", ""));

		assertEquals(UserInfoChangeActivity.class, started(login, R.id.changeINfo));
		assertEquals(UserDishesActivity.class, started(login, R.id.mymenu));
		assertEquals(UserOrderActivity.class, started(login, R.id.myorder));
		// The gift entry opens the same coupons screen as the coupons entry. The two are told
		// apart by the fromgift extra, which holds the string "true".
		click(login, R.id.mygift);
		Intent gifts = nextStarted();
		assertEquals(MyCouponsAcitvity.class, className(gifts));
		assertEquals("true", gifts.getStringExtra("fromgift"));
		assertEquals(MyCouponsAcitvity.class, started(login, R.id.coupons));
		assertEquals(AboutUsActivity.class, started(login, R.id.txt_more));

		// Logout asks first. Only after the sure button does the form come back.
		click(login, R.id.exit);
		assertEquals(s(R.string.exitnotice), dialogText());
		clickDialog(R.id.sure);
		assertTrue(shown(login, R.id.uselogin));
		assertFalse(shown(login, R.id.usecener));
		// The default "x" tells a stored empty string apart from a missing key, so this proves
		// sessionid was blanked rather than removed.
		assertEquals("", prefs().getString("sessionid", "x"));
		// The phone number stays in its field for the next login.
		assertEquals(PHONE, text(login, R.id.phonenumber));
	}

	@Test
	public void loginAskedForByAnotherScreenGoesBackToIt() {
		// The sessionerror and from extras mark a login that another screen asked for. That login
		// shows a back button and returns instead of showing the user centre.
		Intent asked = intent(UserLoginActivity.class).putExtra("sessionerror", "sessionerror").putExtra("from", "where");
		UserLoginActivity login = start(UserLoginActivity.class, asked);
		assertTrue(shown(login, R.id.back));
		type(login, R.id.phonenumber, PHONE);
		type(login, R.id.password, PASSWORD);
		click(login, R.id.confirm);
		waitUntil(login::isFinishing);
		// The login finishes with result code 6 and passes the from extra back unchanged to its
		// caller.
		assertEquals(6, shadowOf(login).getResultCode());
		assertEquals("where", shadowOf(login).getResultIntent().getStringExtra("from"));
		assertEquals("10001", prefs().getString("userid", ""));
	}

	/** The login form checks its fields in order before any call; each field's ✕ shows with text and clears it. */
	@Test
	public void loginFieldChecksComeInOrderBeforeAnyCall() {
		UserLoginActivity login = start(UserLoginActivity.class, intent(UserLoginActivity.class));
		// The empty phone is the first check.
		click(login, R.id.confirm);
		assertEquals(s(R.string.nullphone), text(login, R.id.errorshow));
		// 12345 is not empty but is not a valid phone. The next failure is still the empty
		// password, so presence is checked for both fields before the phone's format.
		type(login, R.id.phonenumber, "12345");
		click(login, R.id.confirm);
		assertEquals(s(R.string.nullpassword), text(login, R.id.errorshow));
		// The password's clear button stays hidden while its field is empty and appears once text
		// is typed.
		assertFalse(shown(login, R.id.deletepassword));
		type(login, R.id.password, PASSWORD);
		assertTrue(shown(login, R.id.deletepassword));
		click(login, R.id.confirm);
		// With both fields filled, the 5-digit phone now fails the format check with name_error.
		assertEquals(s(R.string.name_error), text(login, R.id.errorshow));
		// 300 ms later the message is unchanged and no dialog has opened, which shows the check
		// stopped the login before any request.
		idle(300);
		assertEquals(s(R.string.name_error), text(login, R.id.errorshow));
		assertNull(ShadowAlertDialog.getLatestDialog());
		// The phone's clear button empties its field and then hides itself, because an empty field
		// has no clear button.
		click(login, R.id.deletePhone);
		assertEquals("", text(login, R.id.phonenumber));
		assertFalse(shown(login, R.id.deletePhone));
	}

	/** The level badge comes from the points: under 100 bronze, under 500 silver, else gold. */
	@Test
	public void levelBadgeFollowsThePoints() {
		// Boundary values: 99 is the top of bronze, 100 the bottom of silver and 500 the bottom of
		// gold. Each row holds the points, the expected label and the expected drawable.
		int[][] cases = { { 99, R.string.bronze, R.drawable.bronze }, { 100, R.string.silver, R.drawable.silver },
				{ 500, R.string.golder, R.drawable.gold } };
		for (int[] c : cases) {
			// A stored name, password and session make a new login screen show the badge for the
			// stored credits.
			prefs().edit().putString("usename", PHONE).putString("password", "x").putString("sessionid", "y")
					.putInt("credits", c[0]).commit();
			UserLoginActivity login = start(UserLoginActivity.class, intent(UserLoginActivity.class));
			TextView badge = (TextView) login.findViewById(R.id.golder);
			assertEquals(s(c[1]), badge.getText().toString());
			// The badge's left compound drawable is identified by the resource it was created
			// from.
			assertEquals(c[2], shadowOf(badge.getCompoundDrawables()[0]).getCreatedFromResId());
		}
	}

	/**
	 * A login stored by an earlier run is sent again at start, and the stored session and credits
	 * are refreshed.
	 */
	@Test
	public void autoLoginAtStartRefreshesTheStoredSession() {
		// The password is stored as its MD5, which is the form this test expects auto-login to
		// keep.
		prefs().edit().putString("usename", PHONE).putString("password", AppUtils.md5(PASSWORD))
				.putString("sessionid", "old").putString("userid", "10001").commit();
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		// The regex "old|" matches "old" or "", so the wait ends once a new non-empty session has
		// replaced the stored one.
		waitUntil(() -> !prefs().getString("sessionid", "old").matches("old|"));
		// Credits are refreshed to the server's 260 for PHONE.
		assertEquals(260, prefs().getInt("credits", 0));
		assertEquals(AppUtils.md5(PASSWORD), prefs().getString("password", ""));
		// The user tab opens directly on the user centre, with nothing typed.
		assertTrue(shown(userTab(main), R.id.usecener));
	}

	/** A stored login that the server refuses (password changed elsewhere) is cleared at start. */
	@Test
	public void autoLoginRefusedClearsTheStoredLogin() {
		// This is the MD5 of the wrong password 000000, so the server refuses the stored login.
		prefs().edit().putString("usename", PHONE).putString("password", AppUtils.md5("000000"))
				.putString("sessionid", "old").commit();
		start(MainActivity.class, intent(MainActivity.class));
		// The wait ends once sessionid is blanked. The password is then checked to be blanked as
		// well.
		waitUntil(() -> prefs().getString("sessionid", "old").isEmpty());
		assertEquals("", prefs().getString("password", "x"));
	}

	/** Goes through sign-up's three steps: phone, the text-message code, password. */
	private static void signUp(UserSignUpActivity signUp) {
		// All three steps are panels on one screen, and the phone panel hides once the server has
		// sent a code.
		type(signUp, R.id.phonenumber, NEW_PHONE);
		click(signUp, R.id.phone_next);
		waitUntil(() -> !shown(signUp, R.id.ll_phonenumber));
		// ShopServer.lastCode reads the code the server issued for this phone, the same one a text
		// message would carry.
		type(signUp, R.id.yzm, ShopServer.lastCode(NEW_PHONE));
		click(signUp, R.id.yzm_next);
		type(signUp, R.id.password, "abcdef");
		click(signUp, R.id.password_next);
		// The screen finishing marks a completed sign-up.
		waitUntil(signUp::isFinishing);
	}

	/**
	 * Sign-up started from the user tab returns to a main screen that shows the new account logged
	 * in.
	 */
	@Test
	public void signsUpWithATextMessageCodeAndIsLoggedInOnTheUserTab() {
		// The main screen is built through a controller so it can be paused while sign-up covers
		// it and resumed afterwards.
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
		UserLoginActivity login = userTab(app.get());
		click(login, R.id.nosignup);
		Intent opened = nextStarted();
		app.pause();
		signUp(start(UserSignUpActivity.class, opened));
		// On resume the main screen is on the user tab, showing the new account's user centre.
		app.resume();
		assertEquals("tab_usepage", app.get().getTabHost().getCurrentTabTag());
		assertTrue(shown(login, R.id.usecener));
		assertEquals(NEW_PHONE, text(login, R.id.name));
	}

	/** A sign-up started from a login that another screen asked for goes back to that screen, logged in. */
	@Test
	public void signUpFromALoginAskedForByAnotherScreenGoesBackToIt() {
		Intent asked = intent(UserLoginActivity.class).putExtra("sessionerror", "sessionerror").putExtra("from", "where");
		UserLoginActivity login = start(UserLoginActivity.class, asked);
		click(login, R.id.nosignup);
		// Sign-up is started for a result with request code 5.
		ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(5, opened.requestCode);
		UserSignUpActivity signUp = start(UserSignUpActivity.class, opened.intent);
		signUp(signUp);
		// Each activity was built on its own, so sign-up's result code and intent are delivered to
		// login by hand.
		shadowOf(login).receiveResult(opened.intent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
		assertTrue(login.isFinishing());
		// Login then finishes with the same code 6 that a direct login gives.
		assertEquals(6, shadowOf(login).getResultCode());
		assertFalse(prefs().getString("sessionid", "").isEmpty());
	}

	/** A sign-up in a process restored on it (no main screen yet) finishes, logged in. */
	@Test
	public void signUpWithNoMainScreenYetFinishesLoggedIn() {
		// MainActivity.instance is null after freshStatics, so sign-up has no main screen to
		// report to and must still finish.
		signUp(start(UserSignUpActivity.class, intent(UserSignUpActivity.class)));
		// The new phone is stored as the user name.
		assertEquals(NEW_PHONE, prefs().getString("usename", ""));
	}

	/** A reset code asked for a moment before does not stand in for sign-up's own code. */
	@Test
	public void signUpRightAfterAResetCodeGetsItsOwnCode() {
		// A reset code for PHONE is requested and its note awaited first. Sign-up must then still
		// get a code for NEW_PHONE, or lastCode would find nothing to type.
		UserFindPasswordActivity reset = start(UserFindPasswordActivity.class, intent(UserFindPasswordActivity.class));
		type(reset, R.id.phonenumber, PHONE);
		click(reset, R.id.getyzm);
		waitText(reset, R.id.errorshow, R.string.yzm_note);
		signUp(start(UserSignUpActivity.class, intent(UserSignUpActivity.class)));
		assertFalse(prefs().getString("sessionid", "").isEmpty());
	}

	/** Sign-up's phone step: its checks in order, the agreement link, and a phone already taken. */
	@Test
	public void signUpPhoneStepChecksTheNumberTheAgreementAndATakenPhone() {
		UserSignUpActivity signUp = start(UserSignUpActivity.class, intent(UserSignUpActivity.class));
		// Seven digits fail the number check, which is reported by a toast rather than by the
		// error view.
		type(signUp, R.id.phonenumber, "1380000");
		click(signUp, R.id.phone_next);
		assertEquals(s(R.string.inpput_rightnumber), ShadowToast.getTextOfLatestToast());
		type(signUp, R.id.phonenumber, "13900000000");
		// This click clears the agreement tick, so the next step is refused with please_agree, and
		// the later click sets it again.
		click(signUp, R.id.agree);
		click(signUp, R.id.phone_next);
		assertEquals(s(R.string.please_agree), ShadowToast.getTextOfLatestToast());
		// The agreement link opens WebUrl with the agreement URL and the service title as extras.
		click(signUp, R.id.webview);
		Intent page = nextStarted();
		assertEquals(WebUrl.class, className(page));
		assertEquals(AppConfig.ADDUSERAGREEMENT, page.getStringExtra("url"));
		assertEquals(s(R.string.agree_service), page.getStringExtra("title"));
		click(signUp, R.id.agree);
		click(signUp, R.id.phone_next);
		// With a valid number and the agreement ticked, the last check is the server's.
		// 13900000000 already has an account, so a hasuser dialog opens and the phone panel stays.
		assertEquals(s(R.string.hasuser), dialogText());
		assertTrue(shown(signUp, R.id.ll_phonenumber));
	}

	/**
	 * Full reset: opening it from the login screen, requesting a code, the countdown refusing a
	 * second request, then setting a new password and logging in with it.
	 */
	@Test
	public void resetsAForgottenPasswordWithACodeAndItsCountdown() {
		UserLoginActivity login = start(UserLoginActivity.class, intent(UserLoginActivity.class));
		click(login, R.id.forgetpassword);
		UserFindPasswordActivity reset = start(UserFindPasswordActivity.class, nextStarted());
		type(reset, R.id.phonenumber, PHONE);
		click(reset, R.id.getyzm);
		waitText(reset, R.id.errorshow, R.string.yzm_note);
		// During the countdown the button's label is digits followed by 秒.
		assertTrue(text(reset, R.id.getyzm).matches("\\d+秒"));
		click(reset, R.id.getyzm);
		// A second request during the countdown is refused on the screen with please_waiting.
		assertEquals(s(R.string.please_waiting), text(reset, R.id.errorshow));
		// Advancing 61 s of looper time ends the countdown, so the button's label returns to
		// getvercode.
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
		assertEquals(s(R.string.getvercode), text(reset, R.id.getyzm));
		type(reset, R.id.yzm, ShopServer.lastCode(PHONE));
		type(reset, R.id.password, "abcdef");
		click(reset, R.id.confirm);
		waitUntil(reset::isFinishing);
		assertEquals(s(R.string.changpasswordsuccess), ShadowToast.getTextOfLatestToast());
		// Logging in with the new password shows the server applied the reset.
		login(PHONE, "abcdef");
	}

	/** The reset form's checks in order, then the server's refusals with their messages. */
	@Test
	public void resetChecksItsFieldsInOrderAndShowsTheRefusals() {
		UserFindPasswordActivity reset = start(UserFindPasswordActivity.class, intent(UserFindPasswordActivity.class));
		// Asking for a code with an empty phone reports nullphone.
		click(reset, R.id.getyzm);
		assertEquals(s(R.string.nullphone), text(reset, R.id.errorshow));
		// Confirm checks the password first: with every field empty it reports nullpassword.
		click(reset, R.id.confirm);
		assertEquals(s(R.string.nullpassword), text(reset, R.id.errorshow));
		type(reset, R.id.password, "abcdef");
		click(reset, R.id.confirm);
		// Once a password is given, the empty phone is the next check.
		assertEquals(s(R.string.nullphone), text(reset, R.id.errorshow));
		type(reset, R.id.phonenumber, "1234");
		click(reset, R.id.confirm);
		// Once a phone is given, the empty code is checked before the phone's format.
		assertEquals(s(R.string.verification_code_hint), text(reset, R.id.errorshow));
		type(reset, R.id.yzm, "000000");
		click(reset, R.id.confirm);
		// Only with all three fields filled does the 4-digit phone fail the format check.
		assertEquals(s(R.string.inpput_rightnumber), text(reset, R.id.errorshow));
		click(reset, R.id.getyzm);
		// Asking for a code runs the same format check.
		assertEquals(s(R.string.inpput_rightnumber), text(reset, R.id.errorshow));
		type(reset, R.id.phonenumber, NEW_PHONE);
		click(reset, R.id.getyzm);
		// NEW_PHONE has no account, so the server answers nouser.
		waitText(reset, R.id.errorshow, R.string.nouser);
		type(reset, R.id.phonenumber, "13700000000");
		click(reset, R.id.getyzm);
		// The server answers erroruser for 13700000000.
		waitText(reset, R.id.errorshow, R.string.erroruser);
		type(reset, R.id.phonenumber, PHONE);
		click(reset, R.id.confirm);
		// The code 000000 is refused with verification_error.
		waitText(reset, R.id.errorshow, R.string.verification_error);
		// No code was ever sent in this test, so no countdown started and the button keeps its
		// label.
		assertEquals(s(R.string.getvercode), text(reset, R.id.getyzm));
	}

	/**
	 * A password change refused for a wrong old password, then accepted, after which the stored
	 * login is cleared and the new password works.
	 */
	@Test
	public void changesThePasswordAndIsLoggedOut() {
		UserLoginActivity login = login(PHONE, PASSWORD);
		click(login, R.id.changeINfo);
		UserInfoChangeActivity change = start(UserInfoChangeActivity.class, nextStarted());
		// One screen handles both changes. Choosing changepassword sets its title.
		click(change, R.id.changepassword);
		assertEquals(s(R.string.changepassword), text(change, R.id.title));
		type(change, R.id.agopassword, "000000");
		type(change, R.id.newpassword, "abcdef");
		click(change, R.id.confirm);
		// The server refuses 000000 as the old password with oldpassworderror.
		waitText(change, R.id.errorshow, R.string.oldpassworderror);
		type(change, R.id.agopassword, PASSWORD);
		click(change, R.id.confirm);
		// Success is shown in a dialog. Its sure button finishes the screen and blanks the stored
		// session and password.
		assertEquals(s(R.string.changpasswordsuccess), dialogText());
		clickDialog(R.id.sure);
		assertTrue(change.isFinishing());
		assertEquals("", prefs().getString("sessionid", "x"));
		assertEquals("", prefs().getString("password", "x"));
		login(PHONE, "abcdef");
	}

	/** Change password's checks: a field left empty, then one shorter than 6. */
	@Test
	public void changePasswordChecksEmptyThenShortFields() {
		UserInfoChangeActivity change = start(UserInfoChangeActivity.class, intent(UserInfoChangeActivity.class));
		click(change, R.id.changepassword);
		type(change, R.id.newpassword, "abc");
		click(change, R.id.confirm);
		// With the old password empty, nullpassword is reported before the 3-character new
		// password's length is checked.
		assertEquals(s(R.string.nullpassword), text(change, R.id.errorshow));
		type(change, R.id.agopassword, PASSWORD);
		click(change, R.id.confirm);
		// With both filled, the length check now fails on the new password.
		assertEquals(s(R.string.passwordtooshort), text(change, R.id.errorshow));
	}

	/**
	 * Changing the phone asks the server first. A taken number gets hasuser, while a free one gets
	 * a code and moves on to the code panel.
	 */
	@Test
	public void changePhoneSendsACodeToTheNewPhoneButNotToATakenOne() {
		UserInfoChangeActivity change = start(UserInfoChangeActivity.class, intent(UserInfoChangeActivity.class));
		click(change, R.id.changephonenumber);
		assertTrue(shown(change, R.id.ll_phonenumber));
		type(change, R.id.phonenumber, "13900000000");
		click(change, R.id.phone_next);
		// 13900000000 is taken, so the hasuser dialog opens.
		assertEquals(s(R.string.hasuser), dialogText());
		type(change, R.id.phonenumber, NEW_PHONE);
		click(change, R.id.phone_next);
		// For a free number the phone panel gives way to the code panel.
		waitUntil(() -> !shown(change, R.id.ll_phonenumber));
		assertTrue(shown(change, R.id.ll_yzm));
		// The server holds a code for NEW_PHONE, which shows the message went to the new number.
		assertNotNull(ShopServer.lastCode(NEW_PHONE));
	}
}
