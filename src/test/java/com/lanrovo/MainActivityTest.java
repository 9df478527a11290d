/*
 * Drives MainActivity under Robolectric and checks its shop WebView by calling the WebViewClient
 * and WebChromeClient callbacks directly instead of loading real pages. JUnit makes a new instance
 * for each test, so each test gets a fresh controller, and the wv() helper only works after
 * start() has run setup. The tests cover the loading animation, links opening in the same view,
 * offline notices, the load-error dialog, JavaScript alerts, back-key handling, the options menu
 * and reloading on resume.
 */
package com.lanrovo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The start page the activity is expected to load on its own.
	 */
	private static final String URL = "http://www.shop.example/mobile/";
	private static final String LINK = URL + "goods/1";
	/**
	 * Only built here; the activity does not exist until start() calls setup.
	 */
	private ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class);

	private MainActivity start() {
		// setup runs create, start, postCreate, resume and visible, so the first page load happens
		// inside this call.
		return ctl.setup().get();
	}

	private WebView wv() {
		return ctl.get().findViewById(R.id.wv);
	}

	/**
	 * Clears the shadow ConnectivityManager's active network, so NetStatus.isConnected would see
	 * null and report offline; it must run before start().
	 */
	private void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/**
	 * The state expected once loading counts as done: the wait animation is hidden and stopped,
	 * the WebView is shown, and network images are no longer blocked.
	 */
	private void assertLoaded(ImageView await, AnimationDrawable anim) {
		assertEquals(View.GONE, await.getVisibility());
		assertFalse(anim.isRunning());
		assertEquals(View.VISIBLE, wv().getVisibility());
		assertFalse(wv().getSettings().getBlockNetworkImage());
	}

	@Test
	public void pageLoadShowsAnimationUntilFinishedOrNinetyPercent() {
		start();
		WebView wv = wv();
		assertEquals(URL, shadowOf(wv).getLastLoadedUrl());
		assertTrue(wv.getSettings().getJavaScriptEnabled());
		assertTrue(wv.getSettings().getDomStorageEnabled());
		// Images start blocked and, as assertLoaded checks, are unblocked only when loading ends.
		assertTrue(wv.getSettings().getBlockNetworkImage());

		ImageView await = ctl.get().findViewById(R.id.await);
		AnimationDrawable anim = (AnimationDrawable) await.getBackground();
		assertEquals(11, anim.getNumberOfFrames());
		shadowOf(wv).getWebViewClient().onPageStarted(wv, URL, null);
		assertEquals(View.VISIBLE, await.getVisibility());
		assertTrue(anim.isRunning());
		shadowOf(wv).getWebViewClient().onPageFinished(wv, URL);
		assertLoaded(await, anim);

		// On a second load, progress 89 keeps the animation running while 90 already counts as
		// loaded, so the cut-off is 90 inclusive.
		shadowOf(wv).getWebViewClient().onPageStarted(wv, URL, null);
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 89);
		assertTrue(anim.isRunning());
		shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 90);
		assertLoaded(await, anim);
	}

	@Test
	public void linkLoadsInSameWebView() {
		start();
		// A true result means the activity handles the URL itself and loads it into this WebView.
		assertTrue(shadowOf(wv()).getWebViewClient().shouldOverrideUrlLoading(wv(), LINK));
		assertEquals(LINK, shadowOf(wv()).getLastLoadedUrl());
	}

	@Test
	public void offlineShowsNoticeAndLoadsNothing() {
		// The network is cut before setup so that the very first load already sees the device as
		// offline.
		offline();
		start();
		assertNull(shadowOf(wv()).getLastLoadedUrl());
		assertEquals("提示：\n网络连接失败，请检查网络设置！", ShadowToast.getTextOfLatestToast());

		// Resetting the toasts proves that the next notice comes from the link click and not from
		// startup.
		ShadowToast.reset();
		shadowOf(wv()).getWebViewClient().shouldOverrideUrlLoading(wv(), LINK);
		assertNull(shadowOf(wv()).getLastLoadedUrl());
		assertEquals("提示：\n网络连接失败，请检查网络设置！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadErrorDialogRetriesOrExits() {
		MainActivity a = start();
		WebView wv = wv();
		// A link is followed first, so the retry can be shown to go back to the start URL and not
		// to the page that failed.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, LINK);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the description is a dummy.
		shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "x", LINK);
		assertEquals(View.GONE, wv.getVisibility());
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		TextView msg = dlg.findViewById(R.id.msgview);
		assertEquals("数据加载失败", msg.getText().toString());
		assertEquals(R.drawable.tsoi, shadowOf(msg.getBackground()).getCreatedFromResId());
		TextView ok = dlg.findViewById(R.id.OKBTN);
		TextView bye = dlg.findViewById(R.id.BYEBTN);
		assertEquals("再试一次", ok.getText().toString());
		assertEquals("稍候再来", bye.getText().toString());

		// Retry closes the dialog, clears history so back cannot return to the failed page, and
		// loads the start URL again.
		ok.performClick();
		assertFalse(dlg.isShowing());
		assertTrue(shadowOf(wv).wasClearHistoryCalled());
		assertEquals(URL, shadowOf(wv).getLastLoadedUrl());

		// A second error shows the same dialog instance again instead of creating a new one.
		shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "x", URL);
		assertTrue(dlg.isShowing());
		bye.performClick();
		assertFalse(dlg.isShowing());
		assertTrue(a.isFinishing());
	}

	@Test
	public void jsAlertShowsMessageAndConfirms() {
		start();
		boolean[] confirmed = {false};
		// The listener writes the confirm or cancel outcome into the array, because a lambda needs
		// an effectively final holder.
		JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
		// true means the app handled the alert itself, as a toast, and confirmed the result so the
		// page's script goes on.
		assertTrue(shadowOf(wv()).getWebChromeClient().onJsAlert(wv(), URL, "已加入购物车", result));
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		assertTrue(confirmed[0]);
	}

	@Test
	public void backKeyGoesBackThenPressTwiceToExit() {
		MainActivity a = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With history available, back steps the WebView back once and consumes the key.
		shadowOf(wv()).setCanGoBack(true);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(wv()).getGoBackInvocations());

		// With no history, the first press only warns and the second press finishes the activity.
		shadowOf(wv()).setCanGoBack(false);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void optionsMenuHasSettings() {
		// RoboMenu keeps the inflated items, so the settings entry can be looked up by id.
		RoboMenu menu = new RoboMenu(start());
		assertTrue(ctl.get().onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void resumeReloadsPage() {
		start();
		// The count is taken before pause and resume, so any reloads during setup don't affect the
		// check.
		int n = shadowOf(wv()).getReloadInvocations();
		ctl.pause().resume();
		assertEquals(n + 1, shadowOf(wv()).getReloadInvocations());
	}
}
