/*
 * Tests UMSimpleDBService, whose domains hold items with string attributes, after each setup
 * starts ServiceStandIn and initializes UMRuntime. attributes() builds the expected maps as
 * TreeMaps from alternating names and values, and Map equality compares entries, not order or map
 * class. The tests cover domain existence, attribute put, read, count and delete, whole-item
 * deletion, batch item put and get, and listing of items and attributes from a starting name with
 * a count and a direction.
 */
package com.umeng.api.resource.simpledb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iw.nebula.standin.ServiceStandIn;
import com.umeng.api.UMRuntime;
import com.umeng.api.UMRuntimeTest;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.simpledb.UMSimpleDBService.UMSimpleDB;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UMSimpleDBServiceTest {

	private UMSimpleDBService service;

	@Before
	public void init() throws Exception {
		ServiceStandIn.start();
		UMRuntime.init(UMRuntimeTest.APP, UMRuntimeTest.SECRET, RuntimeEnvironment.getApplication());
		service = UMSimpleDBService.getInstance();
	}

	private static Map<String, String> attributes(String... pairs) {
		// Pairs are read two at a time, so an odd number of arguments throws
		// ArrayIndexOutOfBoundsException at the last name.
		Map<String, String> map = new TreeMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	// each credential type has its own service
	@Test
	public void servicePerCredential() throws Exception {
		assertNotSame(service, UMSimpleDBService.getUserInstance());
		assertNotSame(service, UMSimpleDBService.getClientInstance());
	}

	// S5: a created domain exists, a missing one does not and refuses calls
	@Test
	public void createsDomains() throws Exception {
		assertFalse(service.existDomain("fish"));
		service.createDomain("fish");
		assertTrue(service.existDomain("fish"));
		assertFalse(service.existDomain("birds"));
		try {
			// openDomain on a missing domain succeeds; the 404 comes from the first call that uses
			// it.
			service.openDomain("birds").countAttributes("gull");
			fail();
		} catch (UMengException e) {
			assertEquals(404, e.getStatusCode());
		}
	}

	// S5: attributes put, read back in the asked order, counted, deleted, then the whole item
	@Test
	public void keepsAttributes() throws Exception {
		service.createDomain("players");
		UMSimpleDB db = service.openDomain("players");
		db.putAttributes("anna", attributes("stage", "7", "name", "美人鱼 & co", "stones", "3"));
		// The second put replaces stones 3 with 4 and keeps the other two attributes, so anna
		// still counts 3.
		db.putAttributes("anna", attributes("stones", "4"));
		assertEquals(attributes("stones", "4", "name", "美人鱼 & co"), db.getAttributes("anna", Arrays.asList("stones", "name")));
		assertEquals(3, db.countAttributes("anna"));

		db.deleteAttributes("anna", Arrays.asList("stage", "stones"));
		assertEquals(1, db.countAttributes("anna"));
		assertEquals("美人鱼 & co", db.getAttributes("anna", Arrays.asList("name")).get("name"));
		db.putAttributes("bo", attributes("stage", "2"));
		db.deleteItem("anna");
		// After deleteItem the count is 0 rather than an error, and listItems leaves anna out.
		assertEquals(0, db.countAttributes("anna"));
		assertEquals(Arrays.asList("bo"), db.listItems());
	}

	// S5: items put and got at once; items and attributes listed from a start with a count, both ways
	@Test
	public void listsItemsAndAttributes() throws Exception {
		service.createDomain("stages");
		UMSimpleDB db = service.openDomain("stages");
		Map<String, Map<String, String>> items = new HashMap<String, Map<String, String>>();
		items.put("s1", attributes("a", "1", "b", "2", "c", "3", "d", "4"));
		items.put("s2", attributes("a", "5"));
		items.put("s3", attributes("b", "6"));
		db.putItems(items);
		// s9 was never put, so the batch holds only the two items found, with no entry for s9.
		Map<String, Map<String, String>> got = db.getItems(Arrays.asList("s1", "s3", "s9"));
		assertEquals(2, got.size());
		assertEquals(items.get("s1"), got.get("s1"));
		assertEquals(items.get("s3"), got.get("s3"));

		assertEquals(Arrays.asList("s1", "s2", "s3"), db.listItems());
		// Listing starts at the given name and stops at the count: from s2 with room for 5 gives
		// s2 and s3; from s0, which is not an item, with 2 gives s1 and s2.
		assertEquals(Arrays.asList("s2", "s3"), db.listItems("s2", 5));
		assertEquals(Arrays.asList("s1", "s2"), db.listItems("s0", 2));

		// s1 holds a, b, c, d. From b with count 2 gives b, c. With true the listing runs down, so
		// from b gives b, a, and a null start with count 2 gives the last two, c and d. From c
		// with no count gives c, d.
		assertEquals(attributes("b", "2", "c", "3"), db.listAttributes("s1", "b", 2));
		assertEquals(attributes("a", "1", "b", "2"), db.listAttributes("s1", "b", true));
		assertEquals(attributes("c", "3", "d", "4"), db.listAttributes("s1", null, 2, true));
		assertEquals(attributes("c", "3", "d", "4"), db.listAttributes("s1", "c"));
	}
}
