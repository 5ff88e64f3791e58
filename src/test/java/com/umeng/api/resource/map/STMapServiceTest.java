/*
 * Runs STMapService, a keyed string store, with the app credential after ServiceStandIn.start()
 * and UMRuntime.init in each setup. One test takes a map through single and batch set and get,
 * increments, key listing, delete and dump, ending with 404 for the deleted key. The other expects
 * 400 when incrementing a non-number and 401 once the sandbox holds an unknown access token.
 */
package com.umeng.api.resource.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.iw.nebula.standin.ServiceStandIn;
import com.umeng.api.STAccessToken;
import com.umeng.api.UMRuntime;
import com.umeng.api.UMRuntimeTest;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.map.STMapService.STMap;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class STMapServiceTest {

	@Before
	public void init() throws Exception {
		ServiceStandIn.start();
		UMRuntime.init(UMRuntimeTest.APP, UMRuntimeTest.SECRET, RuntimeEnvironment.getApplication());
	}

	// S3
	@Test
	public void mapKeepsValues() throws Exception {
		STMapService service = STMapService.getAppInstance();
		// getInstance returns the app instance itself, while the user and client credentials each
		// get a different object.
		assertSame(service, STMapService.getInstance());
		assertNotSame(service, STMapService.getUserInstance());
		assertNotSame(service, STMapService.getClientInstance());
		STMap map = service.openMap("scores");

		map.setMap("anna", "12");
		assertEquals("12", map.getMap("anna"));
		Map<String, String> more = new HashMap<String, String>();
		more.put("bo", "7");
		more.put("cy", "fish");
		map.multiSetMap(more);
		Map<String, String> got = map.multiGetMap(new String[] { "cy", "anna" });
		assertEquals("fish", got.get("cy"));
		assertEquals("12", got.get("anna"));
		// bo was stored as "7", so inc adds 1 to give 8 and inc by 5 then gives 13; dump shows it
		// back as the string "13".
		assertEquals(8, map.inc("bo"));
		assertEquals(13, map.inc("bo", 5));
		assertEquals(Arrays.asList("anna", "bo", "cy"), map.listKeys());
		// listKeys("b") returns bo and cy, and cy does not begin with b, so the argument works as
		// a starting key over the sorted keys.
		assertEquals(Arrays.asList("bo", "cy"), map.listKeys("b"));
		map.deleteMap("anna");
		Map<String, String> all = new HashMap<String, String>();
		all.put("bo", "13");
		all.put("cy", "fish");
		assertEquals(all, map.dump());
		try {
			map.getMap("anna");
			fail();
		} catch (UMengException e) {
			assertEquals(404, e.getStatusCode());
		}
	}

	@Test
	public void refusesNonNumberAndBadToken() throws Exception {
		STMap map = STMapService.getAppInstance().openMap("names");
		map.setMap("k", "fish");
		try {
			map.inc("k");
			fail();
		} catch (UMengException e) {
			assertEquals(400, e.getStatusCode());
		}
		// The new token stays in the sandbox for the rest of this test, so this check comes last;
		// each setup calls UMRuntime.init again.
		UMRuntime.getSandbox().setHostAccessToken(new STAccessToken("00FF", new Date()));
		try {
			map.getMap("k");
			fail();
		} catch (UMengException e) {
			assertEquals(401, e.getStatusCode());
		}
	}
}
