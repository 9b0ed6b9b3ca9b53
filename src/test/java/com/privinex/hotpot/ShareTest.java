/*
 * Exercises the about screen, the update check and download, the feedback form, the help web
 * pages, the invite and gift-sharing screens, photo sharing and the crash handler. Small private
 * helpers read the "hotpot" preferences, the latest dialog and toast, and the class an intent
 * starts. logIn stores a real login answer in those preferences so screens that need a user find
 * one. serverDay moves the stub server's clock, which the gift screen's checks depend on. Each
 * test begins with external storage reported as mounted.
 */
package com.privinex.hotpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.error.CrashHandler;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.LoginResult;
import com.privinex.hotpot.screen.AboutUsActivity;
import com.privinex.hotpot.screen.InviteCount;
import com.privinex.hotpot.screen.InviteFriendsActivity;
import com.privinex.hotpot.screen.InviteGiftActivity;
import com.privinex.hotpot.screen.InviteSendGiftActivity;
import com.privinex.hotpot.screen.MainActivity;
import com.privinex.hotpot.screen.OrderProgessActivity;
import com.privinex.hotpot.screen.OrderinginstructionsActivity;
import com.privinex.hotpot.screen.PicShareActivity;
import com.privinex.hotpot.screen.SplashActivity;
import com.privinex.hotpot.screen.SuggestionActivity;
import com.privinex.hotpot.screen.WebUrl;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ResultCallback;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.stubs.server.ShopServer;
import com.tencent.mm.sdk.modelmsg.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** About, update check, feedback, help pages, invite and share screens. */
public class ShareTest extends AppTestCase {

	/** A phone with its memory card in. */
	@Before
	public void mountStorage() {
		// Set before every test, so any code that reads Environment's storage state sees it
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static SharedPreferences prefs() {
		// Same file name and mode 0 (private) as the screens use, so values written here are the
		// ones they read.
		return context().getSharedPreferences("hotpot", 0);
	}

	/** Logs in against the server and keeps what LoginCallback keeps. */
	private static void logIn() {
		// A one-slot array lets the anonymous callback hand its result out; waitUntil polls until
		// the slot is filled.
		final ApiResponse[] answer = new ApiResponse[1];
		SoapClient.requestLogin(AppConfig.User_URL, "http://service.com", "getLoginService", new ResultCallback() {
			public void onResult(Object result) {
				answer[0] = (ApiResponse) result;
			}
		}, PHONE, AppUtils.md5(PASSWORD));
		waitUntil(() -> answer[0] != null);
		LoginResult user = (LoginResult) answer[0].data;
		// commit() writes before returning, so a screen started right after reads these values;
		// the keys, spellings included, must match the ones the screens read.
		prefs().edit().putString("usename", PHONE).putString("password", AppUtils.md5(PASSWORD))
				.putString("userid", user.userid).putInt("credits", user.credits).putString("level", user.level)
				.putString("sessionid", user.sessionid).putString("creditpercent", answer[0].creditpercent).commit();
	}

	/** The main screen, fresh (its banner cache is static). */
	private static MainActivity startMain() {
		// Clearing before the start makes MainActivity fetch again instead of reusing entries left
		// by an earlier test.
		AppConfig.Cache.clear();
		return start(MainActivity.class, intent(MainActivity.class));
	}

	/** Sets the server clock to 15:00 on that day of April. */
	private static void serverDay(int year, int day) {
		Calendar time = Calendar.getInstance();
		// Calendar.set keeps the seconds and milliseconds from getInstance and fixes only date,
		// hour and minute; serverDay(2025, 1) gives 1 April 2025 at 15:00.
		time.set(year, Calendar.APRIL, day, 15, 0);
		ShopServer.setNow(time.getTime());
	}

	/**
	 * Returns null when no dialog has been shown yet, which is why waitForDialog checks it first.
	 */
	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static String dialogText(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	private static void clickDialog(int id) {
		dialog().findViewById(id).performClick();
	}

	private static String s(int id) {
		return context().getString(id);
	}

	/**
	 * Polls until the newest dialog is showing, has a content view and that text equals the given
	 * one exactly; a dialog without R.id.content never matches.
	 */
	private static void waitForDialog(final String text) {
		waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.content) != null
				&& text.equals(dialogText(R.id.content)));
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void aboutShowsVersionDialogsAndGuide() {
		AboutUsActivity about = start(AboutUsActivity.class, intent(AboutUsActivity.class));
		assertEquals("火锅外卖:1.0", text(about, R.id.versionname));
		// With no newer version stored, the marker is hidden; the end of this test stores one and
		// checks it shows.
		assertEquals(View.GONE, about.findViewById(R.id.newtv).getVisibility());
		click(about, R.id.phone);
		assertEquals("400-0000-000", dialogText(R.id.content));
		clickDialog(R.id.sure);
		// The dashes of the shown number are dropped in the tel: URI the dial intent carries.
		assertEquals(Uri.parse("tel:4000000000"), nextStarted().getData());
		click(about, R.id.range);
		assertEquals(s(R.string.Delivery_Range), dialogText(R.id.title));
		click(about, R.id.Orderinginstructions);
		assertEquals(OrderinginstructionsActivity.class.getName(), started(nextStarted()));
		click(about, R.id.Suggestions);
		assertEquals(SuggestionActivity.class.getName(), started(nextStarted()));
		click(about, R.id.welcome);
		// The finally block resets the static fromStartExtra to false even when an assertion
		// fails, so its value cannot leak into later tests.
		try {
			SplashActivity guide = start(SplashActivity.class, nextStarted());
			((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
			click(guide, R.id.start);
			assertTrue(guide.isFinishing());
			// Closing the guide here starts no further screen.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			ReflectionHelpers.setStaticField(SplashActivity.class, "fromStartExtra", false);
		}
		// Storing version code 2 with a download URL makes the reopened about screen show the new
		// marker.
		prefs().edit().putInt("SHAREVERSIONCODE", 2).putString("shareversionurl", AppConfig.HOST + "/a.apk").commit();
		about = start(AboutUsActivity.class, intent(AboutUsActivity.class));
		assertEquals(View.VISIBLE, about.findViewById(R.id.newtv).getVisibility());
	}

	@Test
	public void updateFromAboutDownloadsAndInstalls() throws Exception {
		AboutUsActivity about = start(AboutUsActivity.class, intent(AboutUsActivity.class));
		// The stub server offers a newer version, so the check asks before downloading.
		click(about, R.id.checkversion);
		waitForDialog(s(R.string.findnewversion));
		clickDialog(R.id.sure);
		about.findViewById(R.id.checkversion).performClick(); // a second update while the first downloads
		assertEquals(s(R.string.isdown), toast());
		// The install intent is taken only after the download has finished; its data is the saved
		// file's URI.
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The new code and URL are stored under the keys the about screen reads for its marker.
		assertEquals(2, prefs().getInt("SHAREVERSIONCODE", 0));
		URL served = new URL(prefs().getString("shareversionurl", ""));
		// The saved file's length must equal the Content-Length the server reports for the stored
		// URL, so a cut-short download fails here.
		assertEquals(served.openConnection().getContentLength(), new File(install.getData().getPath()).length());
	}

	@Test
	public void updateAtStart() {
		// No click is needed: the main screen checks for updates when it starts.
		startMain();
		waitForDialog(s(R.string.findnewversion));
		assertEquals(s(R.string.softup), dialogText(R.id.title));
	}

	@Test
	public void sameVersionIsLatest() {
		// With the stub server's version code at 1, the check answers that this is the newest
		// version.
		ShopServer.setVersionCode(1);
		AboutUsActivity about = start(AboutUsActivity.class, intent(AboutUsActivity.class));
		click(about, R.id.checkversion);
		waitForDialog(s(R.string.newversion));
	}

	@Test
	public void feedbackIsSentAndThanked() {
		SuggestionActivity screen = start(SuggestionActivity.class, intent(SuggestionActivity.class));
		type(screen, R.id.content, "锅底太辣");
		type(screen, R.id.number, "13800000000");
		click(screen, R.id.upload);
		waitForDialog(s(R.string.thkssuggest));
		clickDialog(R.id.sure);
		// Tapping sure on the thanks dialog closes the form.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void feedbackChecks() {
		SuggestionActivity screen = start(SuggestionActivity.class, intent(SuggestionActivity.class));
		// new char[161] holds 161 '\0' characters, and replace turns each one into '辣', giving a
		// 161-character text.
		String longText = new String(new char[161]).replace('\0', '辣');
		// Each case gives content, phone and expected dialog text: blank content, too-long
		// content, blank phone, and a ten-digit phone number.
		String[][] cases = { { " ", "13800000000", s(R.string.contcantnull) },
				{ longText, "13800000000", s(R.string.maxcont) }, { "好", " ", s(R.string.phonenumcantnull) },
				{ "好", "1380000000", s(R.string.phonenumtrue) } };
		for (String[] c : cases) {
			type(screen, R.id.content, c[0]);
			type(screen, R.id.number, c[1]);
			click(screen, R.id.upload);
			// The phone value is the assertion message, so a failure names its case.
			assertEquals(c[1], c[2], dialogText(R.id.content));
		}
	}

	@Test
	public void helpPagesOpen() throws Exception {
		OrderinginstructionsActivity help = start(OrderinginstructionsActivity.class,
				intent(OrderinginstructionsActivity.class));
		click(help, R.id.orderprogess);
		assertEquals(OrderProgessActivity.class.getName(), started(nextStarted()));
		// Kept outside the loop, so the last page's WebView is the one asked about the tel: link.
		WebView view = null;
		for (int id : new int[] { R.id.payaverage, R.id.commonquestion }) {
			click(help, id);
			WebUrl web = start(WebUrl.class, nextStarted());
			assertEquals(text(help, id), text(web, R.id.title));
			view = (WebView) web.findViewById(R.id.webview);
			String url = shadowOf(view).getLastLoadedUrl();
			// The loaded URL must really answer 200 from the server, not only be requested.
			assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
			// The shadow WebView loads nothing, so onPageFinished is called by hand; it must hide
			// the loading dialog.
			shadowOf(view).getWebViewClient().onPageFinished(view, url);
			assertFalse(dialog().isShowing());
		}
		// A tel: link followed inside the page becomes an ACTION_VIEW intent for that number.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:4000000000");
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());
	}

	@Test
	public void inviteAsksToLogIn() throws Exception {
		// The main screen is started first so its tab can be checked after the login prompt.
		MainActivity main = startMain();
		start(InviteGiftActivity.class, intent(InviteGiftActivity.class));
		assertEquals(s(R.string.order_login), dialogText(R.id.content));
		clickDialog(R.id.sure);
		Intent back = nextStarted();
		assertEquals(MainActivity.class.getName(), started(back));
		ActivityInfo info = context().getPackageManager().getActivityInfo(back.getComponent(), 0);
		// singleTask means the intent reaches the existing main screen, which is then on the user
		// tab.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
		assertEquals("tab_usepage", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void inviteGiftShares() {
		// The invite screens need a stored user, and logIn puts one there.
		logIn();
		InviteGiftActivity invite = start(InviteGiftActivity.class, intent(InviteGiftActivity.class));
		// The rule text comes from the server, so the wait checks only its start.
		waitUntil(() -> text(invite, R.id.regulartext).startsWith("1.把邀请链接分享给好友\n2."));
		invite.findViewById(R.id.wxshare).performClick();
		// No IWXAPI app is installed here, so the share ends in the noweixin toast.
		assertEquals(s(R.string.noweixin), toast());
		invite.findViewById(R.id.wbshare).performClick();
		// The wbshare button fails its auth step; the toast text is the assertion message.
		assertTrue(toast(), toast().startsWith("Auth exception"));
		invite.findViewById(R.id.smsshare).performClick();
		Intent sms = nextStarted();
		assertEquals(InviteFriendsActivity.class.getName(), started(sms));
		// The link carries the stored userid, 10001 from the stub login.
		assertEquals("邀请你一起吃火锅，注册地址：" + AppConfig.HOST + "/shopapp/wap/invite.html?userid=10001,注册即送10元礼金",
				sms.getStringExtra("address"));
		click(invite, R.id.txt_more);
		InviteCount figures = start(InviteCount.class, nextStarted());
		waitUntil(() -> text(figures, R.id.totalgift).equals("累计获得礼金：¥10.00"));
		assertEquals("上周获得礼金：¥0.00", text(figures, R.id.lastweekgift));
	}

	@Test
	public void sendGiftShares() {
		logIn();
		serverDay(2025, 1);
		InviteSendGiftActivity send = start(InviteSendGiftActivity.class, intent(InviteSendGiftActivity.class));
		waitUntil(() -> !dialog().isShowing());
		assertEquals("当前可用礼金：¥7.35", text(send, R.id.activityuse));
		send.findViewById(R.id.wxshare).performClick();
		// wxshare first asks for confirmation with the sharegift text; the noweixin toast comes
		// only after sure, hence the wait.
		assertEquals(s(R.string.sharegift), dialogText(R.id.content));
		clickDialog(R.id.sure);
		waitUntil(() -> s(R.string.noweixin).equals(toast()));
		// After the reset, the next assertion can only pass on a new toast.
		ShadowToast.reset();
		send.findViewById(R.id.wxfriendsshare).performClick();
		assertEquals(s(R.string.noweixin), toast());
	}

	@Test
	public void sendGiftEndedOrNothingToGive() {
		logIn();
		String[] expected = { s(R.string.thetimenoacticity), s(R.string.noordergift) };
		// 30 April 2031 gives the thetimenoacticity message and 30 April 2024 the noordergift
		// message, both from the wbshare button.
		int[] years = { 2031, 2024 };
		for (int i = 0; i < 2; i++) {
			serverDay(years[i], 30);
			InviteSendGiftActivity send = start(InviteSendGiftActivity.class, intent(InviteSendGiftActivity.class));
			waitUntil(() -> !dialog().isShowing());
			send.findViewById(R.id.wbshare).performClick();
			assertEquals(expected[i], dialogText(R.id.content));
		}
	}

	@Test
	public void inviteContactsByText() {
		RoboCursor people = new RoboCursor();
		people.setResults(new Object[][] { { 1L, "王 五", "wangwu", 0L }, { 2L, "赵六", "zhaoliu", 0L } });
		RoboCursor phones = new RoboCursor();
		// Contact 1 has the spaced number 139 0000 0000, contact 2 the plain 13600000000.
		phones.setResults(new Object[][] { { "139 0000 0000", 1L, 1 }, { "13600000000", 2L, 1 } });
		shadowOf(context().getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, people);
		// The resolver returns these fixed cursors for the contacts and phone URIs.
		shadowOf(context().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
		Intent intent = intent(InviteFriendsActivity.class).putExtra("address", "邀请你一起吃火锅");
		InviteFriendsActivity screen = start(InviteFriendsActivity.class, intent);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		waitUntil(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		click(screen, R.id.txt_more);
		Intent sms = nextStarted();
		// Picking row 0 sends to 13900000000: the spaces of the stored number are stripped.
		assertEquals("13900000000", sms.getStringExtra("address"));
		assertEquals("邀请你一起吃火锅", sms.getStringExtra("sms_body"));
	}

	@Test
	public void photoIsShownAndShared() throws Exception {
		// Type 1 opens the camera as soon as the screen starts.
		PicShareActivity screen = start(PicShareActivity.class, intent(PicShareActivity.class).putExtra("type", 1));
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The photo is written to the output file the camera was given, as a camera app would.
		FileOutputStream file = new FileOutputStream(out.getPath());
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		file.close();
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		Bitmap shown = ((BitmapDrawable) screen.findViewById(R.id.pic_operating_img).getBackground()).getBitmap();
		// The 400×300 landscape photo is shown 300 wide and 400 high, turned a quarter to
		// portrait.
		assertEquals(300, shown.getWidth());
		assertEquals(400, shown.getHeight());
		click(screen, R.id.right_circle_lay);
		assertEquals(s(R.string.noweixin), toast());
		// Without that app the screen stays open after the toast.
		assertFalse(screen.isFinishing());
		List<Integer> scenes = new ArrayList<Integer>(); // with WeChat there: where each share goes
		// A fake IWXAPI that reports the app as installed and records each request's scene instead
		// of sending it.
		ReflectionHelpers.setField(screen, "wxApi", new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				return scenes.add(((SendMessageToWX.Req) req).scene);
			}
		});
		click(screen, R.id.left_circle_lay); // the sample picture, then the photo, both to a chat
		// Two requests, both with scene WXSceneSession.
		assertEquals(Arrays.asList(SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneSession), scenes);
	}

	/** Recreated while the camera is open (the system had to let it go), it waits for the photo. */
	@Test
	public void recreatedWhileTheCameraIsOpenItOpensNoSecondCamera() {
		// setup and then recreate rebuild the screen while the capture intent is still out.
		Robolectric.buildActivity(PicShareActivity.class, intent(PicShareActivity.class).putExtra("type", 1)).setup()
				.recreate();
		// Exactly one capture intent: the one from setup, none after recreate.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** A crash on the main thread: its cause is kept in the log folder, and the tip shows without the main looper. */
	@Test
	public void crashIsLoggedAndShown() throws Exception {
		// Called directly on the test's thread, which Robolectric runs as the main thread.
		CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("锅底没了"));
		assertEquals(s(R.string.apkerror), toast());
		// Only files whose names start with "crash-" count; exactly one means this crash wrote one
		// log.
		File[] logs = new File(CrashHandler.logPath).listFiles((dir, name) -> name.startsWith("crash-"));
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: 锅底没了"));
	}
}
