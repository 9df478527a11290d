/*
 * Launches the app the way the launcher would, by resolving the package's launch Intent and
 * building whichever activity it names. On the first launch the welcome image shows and nothing
 * starts until it is tapped. The tap finishes the welcome screen and starts MainActivity, which
 * loads the shop page. A later launch skips the image and forwards straight to MainActivity, so
 * the first tap must leave stored state behind.
 */
package com.lanrovo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// 通过启动器入口启动应用
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {
	private Activity start(Intent intent) throws Exception {
		// Loads the class named in the intent's component so Robolectric builds that exact target;
		// asSubclass throws if it is not an Activity.
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The intent is passed along so the activity sees the same extras and component it was
		// started with.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private Activity launch() throws Exception {
		// Resolves the launcher entry declared in the manifest, so the tests follow the real
		// start-up path.
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanrovo"));
	}

	@Test
	public void firstLaunchShowsWelcomeThenTapOpensShop() throws Exception {
		Activity welcome = launch();
		View img = welcome.findViewById(R.id.start);
		assertTrue(img.isShown());
		assertEquals(R.drawable.start, shadowOf(((ImageView) img).getDrawable()).getCreatedFromResId());
		// No activity may start before the tap.
		assertNull(shadowOf(welcome).getNextStartedActivity());

		img.performClick();
		assertTrue(welcome.isFinishing());
		Activity main = start(shadowOf(welcome).getNextStartedActivity());
		assertTrue(main instanceof MainActivity);
		WebView wv = main.findViewById(R.id.wv);
		assertEquals("http://www.shop.example/mobile/", shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void laterLaunchGoesStraightToShop() throws Exception {
		// First run: tapping through the welcome screen records that it has been seen.
		launch().findViewById(R.id.start).performClick();

		Activity welcome = launch();
		// The second welcome instance finishes at once and only forwards to MainActivity.
		assertTrue(welcome.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
