/*
 * Runs UMRuntime under Robolectric against a service started before each test. It covers how init
 * obtains the host access token, keeps it in PreferenceHelper when given a context, and reuses or
 * replaces it, and how failures surface as UMengException with their cause. It also covers
 * STAppService tokens and signatures, the app service for each credential, and StreamHelper's
 * bounded copy with MD5.
 */
package com.umeng.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.iw.nebula.common.auth.ClientHttpHeaderSigner;
import com.iw.nebula.common.auth.SigningAlgorithm;
import com.iw.nebula.common.token.AccessTokenFactory;
import com.iw.nebula.common.token.ClientType;
import com.iw.nebula.standin.ServiceStandIn;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.app.STAppService;
import com.umeng.api.resource.map.STMapService;
import com.umeng.api.utils.StreamHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UMRuntimeTest {
	/**
	 * App id of 32 hex characters and the secret the service accepts for it; any other secret is
	 * refused with status 401.
	 */
	public static final String APP = "00112233445566778899aabbccddeeff";
	public static final String SECRET = "sample-secret";

	@Before
	public void startService() throws Exception {
		// Starts the service that init and the STAppService calls reach.
		ServiceStandIn.start();
	}

	// the token is fetched, kept in the preferences and reused by the next init
	@Test
	public void initKeepsAndReusesToken() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UMRuntime.init(APP, SECRET, context);
		STAccessToken token = UMRuntime.getSandbox().getHostAccessToken();
		PreferenceHelper prefs = new PreferenceHelper(context);
		// The token and its expiry time in milliseconds are both stored in the preferences.
		assertEquals(token.getToken(), prefs.getToken());
		assertEquals(token.getExpiresIn().getTime(), prefs.getTokenExpireDate().longValue());

		// The second init finds the stored token still valid and keeps it.
		UMRuntime.init(APP, SECRET, context);
		assertEquals(token.getToken(), UMRuntime.getSandbox().getHostAccessToken().getToken());
		assertTrue(STAppService.getAccessToken(APP, "MOBILE").getExpiresIn().after(new Date()));
		// A SERVER token fetched with the secret differs from the host token.
		assertFalse(token.getToken().equals(STAppService.getAccessToken(APP, SECRET, "SERVER").getToken()));
	}

	// a stored token past its expiry is not reused; init fetches a fresh one
	@Test
	public void initReplacesExpiredToken() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceHelper prefs = new PreferenceHelper(context);
		// A negative lifetime makes a token that has already expired; the stored expiry is set one
		// second in the past to match.
		String expired = AccessTokenFactory.createAppToken(ClientType.MOBILE, APP, -1000).getEncodeString();
		prefs.setToken(expired);
		prefs.setTokenExpireDate(System.currentTimeMillis() - 1000);

		UMRuntime.init(APP, SECRET, context);
		assertFalse(expired.equals(UMRuntime.getSandbox().getHostAccessToken().getToken()));
		// The new expiry is stored, and it lies in the future.
		assertTrue(prefs.getTokenExpireDate() > System.currentTimeMillis());
		// Writing and reading a map through the app service works with the replaced token.
		STMapService.getAppInstance().openMap("expiry").setMap("anna", "12");
		assertEquals("12", STMapService.getAppInstance().openMap("expiry").getMap("anna"));
	}

	// without a context nothing is kept
	@Test
	public void initWithoutContext() throws Exception {
		UMRuntime.init(APP, SECRET, null);
		assertTrue(UMRuntime.getSandbox().getHostAccessToken().getExpiresIn().after(new Date()));
		// With a null context nothing is written, so the stored token reads back as the empty
		// string.
		assertEquals("", new PreferenceHelper(RuntimeEnvironment.getApplication()).getToken());
	}

	@Test
	public void refusesEmptyAppAndWrongSecret() throws Exception {
		try {
			UMRuntime.init("", SECRET, null);
			fail();
		} catch (UMengException e) {
			// An empty app id is wrapped: the UMengException's cause is an
			// IllegalArgumentException.
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
		try {
			UMRuntime.init(APP, "wrong-secret", null);
			fail();
		} catch (UMengException e) {
			// A wrong secret at init surfaces two levels deep, as an inner UMengException with
			// status 401, while the direct getAccessToken call below throws the 401 itself.
			assertEquals(401, ((UMengException) e.getCause().getCause()).getStatusCode());
		}
		UMRuntime.init(APP, SECRET, null);
		try {
			STAppService.getAccessToken(APP, "wrong-secret", "SERVER");
			fail();
		} catch (UMengException e) {
			assertEquals(401, e.getStatusCode());
		}
	}

	// each credential type has its own app service
	@Test
	public void appServicePerCredential() throws Exception {
		UMRuntime.init(APP, SECRET, null);
		STAppService app = STAppService.getAppInstance();
		assertNotSame(app, STAppService.getUserInstance());
		assertNotSame(app, STAppService.getClientInstance());
	}

	// a refresh that the service refuses fails with the declared exception and its cause
	@Test
	public void refreshFailureKeepsCause() throws Exception {
		UMRuntime.init(APP, SECRET, null);
		// The second init pairs the existing token with a wrong secret, so the refresh that
		// follows is refused.
		UMRuntime.init(APP, "wrong-secret", UMRuntime.getSandbox().getHostAccessToken(), null);
		try {
			UMRuntime.getSandbox().refreshAccessToken();
			fail();
		} catch (UMengException e) {
			assertEquals(401, ((UMengException) e.getCause()).getStatusCode());
		}
	}

	// a remainder that comes in short reads is copied and hashed up to breakPoint, no further
	@Test
	public void copiesRemainderUpToBreakPoint() throws Exception {
		InputStream in = new ByteArrayInputStream("0123456789".getBytes()) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// Each read returns at most 3 bytes, so the 5 bytes to copy take two reads: 3,
				// then 2.
				return super.read(b, off, Math.min(len, 3));
			}
		};
		File file = File.createTempFile("part", null);
		FileOutputStream out = new FileOutputStream(file);
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// Copies exactly 5 bytes to out and feeds the same bytes to md5.
		StreamHelper.copystreamsWithLengthAndMd5(in, out, 5, md5);
		out.close();
		assertEquals("01234", new String(Files.readAllBytes(file.toPath())));
		assertArrayEquals(MessageDigest.getInstance("MD5").digest("01234".getBytes()), md5.digest());
		// The stream is left right after the copied part, at '5'.
		assertEquals('5', in.read());
		file.delete();
	}

	@Test
	public void verifySign() throws Exception {
		UMRuntime.init(APP, SECRET, null);
		String sign = new ClientHttpHeaderSigner().sign("score=12", SECRET, SigningAlgorithm.HmacSHA1);
		// The HMAC-SHA1 signature over score=12 with the app's secret verifies; the same signature
		// checked against score=13 does not.
		assertTrue(STAppService.verifySign(APP, APP, "score=12", sign, SigningAlgorithm.HmacSHA1));
		assertFalse(STAppService.verifySign(APP, APP, "score=13", sign, SigningAlgorithm.HmacSHA1));
	}
}
