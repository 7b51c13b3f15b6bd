/*
 * Checks, through Robolectric, where the launcher goes next. launch stores the UserInfo flag,
 * starts Splash and pumps the main looper until Splash has either started an activity or put a
 * CrossPromotion view into its content. opened then reads which activity was started.
 * UserDetailsTest also calls offline and opened, so changing them affects both tests.
 */
package com.brabelor.android.cross_promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.brabelor.android.sumowrestling.R;
import com.brabelor.android.sumowrestling.Splash;
import com.brabelor.android.sumowrestling.SumoWrestlingTermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the launcher Splash waits about two seconds, then goes on by what it knows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Works on the application's ConnectivityManager, so every activity started afterwards in the
	 * same test sees no mobile network.
	 */
	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** Starts Splash, as after the user saved their details or not, and runs the main looper until it has gone on. */
	static Splash launch(boolean userInfo) throws InterruptedException {
		// commit writes synchronously, so Splash finds the flag already set when it starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("UserInfo", userInfo).commit();
		Splash splash = Robolectric.setupActivity(Splash.class);
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The loop runs at most 50 rounds of 100 ms, about 5 s of real time. peek leaves the
		// recorded intent in place for opened to take.
		for (int waited = 0; waited < 5000 && shadowOf(splash).peekNextStartedActivity() == null
				&& !(content.getChildAt(0) instanceof CrossPromotion); waited += 100) {
			Thread.sleep(100);
			// Runs whatever was posted to the main looper while the thread slept.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return splash;
	}

	static String opened(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so a second call gives the next
		// one, or null.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void firstLaunchAsksForUserDetailsAndALaterOneOfflineOpensTheGlossary() throws InterruptedException {
		assertEquals(User_Details.class.getName(), opened(launch(false)));
		// offline is set only after the first launch, so only the second launch sees no network.
		offline();
		assertEquals(SumoWrestlingTermsActivity.class.getName(), opened(launch(true)));
	}

	@Test
	public void laterLaunchOnlineShowsThePromotionWhoseCloseOpensTheGlossary() throws InterruptedException {
		Splash splash = launch(true);
		CrossPromotion promotion = (CrossPromotion) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Sumo Wrestling Terms", promotion.textview.getText().toString());
		assertEquals("http://www.promo.example/SendRequest.html?u=Sumo Wrestling Terms17&c=Android",
				shadowOf(promotion.webview).getLastLoadedUrl());
		assertEquals(R.drawable.close, shadowOf(promotion.btnClose.getDrawable()).getCreatedFromResId());
		// While the promotion is shown, no activity has been started; only its close button moves
		// on.
		assertEquals(null, opened(splash));

		promotion.btnClose.performClick();
		assertEquals(SumoWrestlingTermsActivity.class.getName(), opened(splash));
	}
}
