/*
 * Drives the User_Details form against a local InAppService that records every CreateAppUser call
 * it receives. Each test gets a new service on a free port, and its address goes into the
 * inappservice.url property before the form starts. Tests click save and wait for the toast, then
 * check the toast text, the UserInfo preference, what the service received and which activity was
 * opened. The result of the web call arrives on another thread, so answer pumps the main looper
 * until a toast appears.
 */
package com.brabelor.android.cross_promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brabelor.android.sumowrestling.SumoWrestlingTermsActivity;
import com.sun.net.httpserver.HttpServer;

import inappservice.InAppService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the user details form, sent to the InAppService stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {
	InAppService service;
	User_Details details;

	@Before
	public void open() throws IOException {
		// Port 0 lets the system pick a free port, so tests never clash over a fixed one.
		service = new InAppService(0);
		System.setProperty("inappservice.url", service.url());
		details = Robolectric.setupActivity(User_Details.class);
	}

	@After
	public void close() {
		// Stops the server before clearing the property, so the next test only sees the new
		// service's address.
		service.stop();
		System.clearProperty("inappservice.url");
	}

	String save(String email) throws InterruptedException {
		details.EdtEmail.setText(email);
		details.btnSave.performClick();
		return answer();
	}

	/** The toast, once the web service call, which runs on its own thread, has ended. */
	static String answer() throws InterruptedException {
		// Waits at most 1000 rounds of 10 ms, about 10 s, and returns null if no toast appears.
		// Once any toast exists the loop does not wait at all, so a second save in the same test
		// returns the new text only if that toast was shown during the click.
		for (int wait = 0; ShadowToast.getTextOfLatestToast() == null && wait < 1000; wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	boolean saved() {
		// false is also the answer when the flag was never written.
		return PreferenceManager.getDefaultSharedPreferences(details).getBoolean("UserInfo", false);
	}

	@Test
	public void anEmptyOrInvalidEmailIsRefusedAndTheFormStays() throws InterruptedException {
		// Both refusals happen before any call: the service holds no user and nothing is opened.
		assertEquals("Please Enter Email", save(""));
		assertEquals("Please Enter a valid Email", save("taro@heya"));
		assertFalse(details.isFinishing());
		assertNull(LaunchTest.opened(details));
		assertTrue(service.users.isEmpty());
		assertFalse(saved());
	}

	@Test
	public void savingOnlineSendsTheFormAndOpensTheGlossary() throws InterruptedException {
		details.EdtName.setText("Taro");
		// Spinner position 1 is sent as Sex "Female", as the map below shows.
		details.spinner.setSelection(1);
		details.EdtCity.setText("Tokyo");
		details.EdtCountry.setText("Japan");
		details.EdtAge.setText("25");
		assertEquals("Saved successfully...", save("taro@sumo.jp"));
		assertTrue(saved());
		assertEquals(1, service.users.size());
		// Map.of equality ignores order, so the order of fields in the request is not checked
		// here.
		assertEquals(Map.of("AppId", "Sumo Wrestling Terms17", "UserName", "Taro", "AppName", "Sumo Wrestling Terms", "Sex", "Female",
				"City", "Tokyo", "Country", "Japan", "Age", "25", "Email", "taro@sumo.jp", "Platform", "Android"),
				service.users.get(0));
		assertTrue(details.isFinishing());
		assertEquals(SumoWrestlingTermsActivity.class.getName(), LaunchTest.opened(details));
	}

	@Test
	public void savingOfflineSaysSoAndOpensTheGlossary() throws InterruptedException {
		LaunchTest.offline();
		// Without a network, nothing reaches the service, yet the glossary still opens.
		assertEquals("Please check your Internet Connection", save("taro@sumo.jp"));
		assertFalse(saved());
		assertTrue(service.users.isEmpty());
		assertEquals(SumoWrestlingTermsActivity.class.getName(), LaunchTest.opened(details));
	}

	@Test
	public void aSaveTheServiceNeverGetsSaysSoAndIsAskedForAgain() throws InterruptedException {
		// With the server already stopped the connection fails. UserInfo stays false, so the next
		// launch shows the form again.
		service.stop();
		assertEquals("Not saved, please try again later", save("taro@sumo.jp"));
		assertFalse(saved());
		assertEquals(SumoWrestlingTermsActivity.class.getName(), LaunchTest.opened(details));
	}

	@Test
	public void aSlowServiceDoesNotHoldTheFormUp() throws Exception {
		CountDownLatch clicked = new CountDownLatch(1);
		AtomicBoolean answeredFirst = new AtomicBoolean();
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext(InAppService.PATH, exchange -> {
			try {
				// The latch is counted down only after performClick returns. If the click blocked
				// on the request, await would time out after 5 s and set answeredFirst to true.
				answeredFirst.set(!clicked.await(5, TimeUnit.SECONDS));
			} catch (InterruptedException e) {
			}
			// A length of -1 sends no body, so the error stream is empty and the save fails.
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		slow.start();
		// strWebservice sets the address directly, which bypasses the system property set in open.
		details.strWebservice = "http://127.0.0.1:" + slow.getAddress().getPort() + InAppService.PATH;
		details.EdtEmail.setText("taro@sumo.jp");
		details.btnSave.performClick();
		clicked.countDown();
		// The glossary has opened before the slow answer is awaited.
		assertEquals(SumoWrestlingTermsActivity.class.getName(), LaunchTest.opened(details));
		assertEquals("Not saved, please try again later", answer());
		assertFalse(answeredFirst.get());
		slow.stop(0);
	}

	@Test
	public void notNowOpensTheGlossary() {
		details.btn_Not_now.performClick();
		assertTrue(details.isFinishing());
		assertEquals(SumoWrestlingTermsActivity.class.getName(), LaunchTest.opened(details));
	}

	@Test
	public void emailNeedsANameADomainAndATopLevelOfTwoLettersOrMore() {
		// Upper case, dots and hyphens in the name and a subdomain all pass.
		assertTrue(User_Details.isEmailValid("Taro.Yama-1@mail.sumo.ORG"));
		assertTrue(User_Details.isEmailValid("t@sumo.jp"));
		assertFalse(User_Details.isEmailValid("taro.sumo.jp"));
		assertFalse(User_Details.isEmailValid("@sumo.jp"));
		// A one-letter top level fails, while six letters pass.
		assertFalse(User_Details.isEmailValid("taro@sumo.j"));
		assertTrue(User_Details.isEmailValid("taro@sumo.travel"));
		// A trailing space makes the address invalid.
		assertFalse(User_Details.isEmailValid("taro@sumo.jp "));
	}

	@Test
	public void internetIsThereWithWifiOrMobileAndNotWithNeither() {
		ConnectivityManager cm = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED);
		// Each row holds wifi present, mobile present and the expected answer.
		boolean[][] cases = { { false, false, false }, { true, false, true }, { false, true, true } };
		for (boolean[] c : cases) {
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, c[0] ? wifi : null);
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, c[1] ? mobile : null);
			assertEquals(c[2], User_Details.CheckInternet(details));
			// Both copies of CheckInternet must agree on every row.
			assertEquals(c[2], CrossPromotion.CheckInternet(details));
		}
	}
}
