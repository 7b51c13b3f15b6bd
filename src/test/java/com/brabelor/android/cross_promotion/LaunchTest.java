package com.brabelor.android.cross_promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brabelor.android.sumowrestling.Splash;
import com.brabelor.android.sumowrestling.SumoWrestlingTermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher Splash waits about two seconds, then goes on. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Runs the main looper until the splash thread has handed on, and returns the activity it opened. */
	static Intent waitForSplash(Splash splash) throws InterruptedException {
		Intent next = null;
		for (int waited = 0; next == null && waited < 5000; waited += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void splashOpensTheGlossary() throws InterruptedException {
		Splash splash = Robolectric.setupActivity(Splash.class);
		assertEquals(SumoWrestlingTermsActivity.class.getName(), waitForSplash(splash).getComponent().getClassName());
	}
}
