/*
 * Checks the general helpers of the utils, collections and beans packages on data each test makes:
 * file reading, writing and archive extraction, stream copying with skips and MD5, byte packing,
 * JSON conversion of beans, config lookup, an LRU map, a task queue and the number converters.
 * Files are written under the TemporaryFolder root, and tarGz builds a gzipped tar with one entry
 * per name for the extraction check.
 */
package com.iw.nebula.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iw.nebula.common.beans.ConversionException;
import com.iw.nebula.common.beans.NumberConverter;
import com.iw.nebula.common.beans.ShortConverter;
import com.iw.nebula.common.beans.StringConverter;
import com.iw.nebula.common.beans.microblog.MicroBlogUser;
import com.iw.nebula.common.collections.LRUMap;
import com.iw.nebula.common.collections.TaskQueue;
import com.iw.nebula.common.config.IConfigOracle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** S14: the SDK's utilities on files, streams and values made here. */
public class UtilitiesJobTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void filesAndArchives() throws Exception {
		String dir = tmp.getRoot().getPath();
		FileHelper.writeTextFile(dir + "/t.txt", "鱼\r\nfish");
		// readTextFile returns each line followed by \n, so the CRLF becomes \n and a final \n
		// follows fish.
		assertEquals("鱼\nfish\n", FileHelper.readTextFile(dir + "/t.txt"));
		FileHelper.writeByteContent(dir + "/b.txt", "bytes");
		assertEquals("bytes", FileHelper.readByteContent(dir + "/b.txt"));
		// t.txt and b.txt are the only entries in the fresh folder.
		assertEquals(2, FileHelper.list(dir).length);
		assertTrue(FileHelper.delete(dir + "/b.txt"));
		assertEquals(1, FileHelper.list(dir).length);
		// list on a path that is a file, not a directory, returns null.
		assertNull(FileHelper.list(dir + "/t.txt"));

		// Three entries: a directory, a file under it, and a name with .. that points above the
		// target.
		File tgz = tarGz(tmp.newFile("a.tar.gz"), "pack/", "pack/sub/a.txt", "../evil.txt");
		FileHelper.unTarGz(tgz, dir + "/out");
		assertEquals("in pack/sub/a.txt\n", FileHelper.readTextFile(dir + "/out/pack/sub/a.txt"));
		// the entry that climbs out of the target is refused
		assertFalse(new File(dir, "evil.txt").exists());

		byte[] data = "zip me, zip me, zip me".getBytes();
		byte[] zipped = ZipHelper.zipData(data);
		assertArrayEquals(data, ZipHelper.unzipData(zipped));
		// Empty input unzips to an empty array.
		assertArrayEquals(new byte[0], ZipHelper.unzipData(new byte[0]));
	}

	private static File tarGz(File file, String... names) throws Exception {
		TarOutputStream tar = new TarOutputStream(new GZIPOutputStream(new FileOutputStream(file)));
		for (String name : names) {
			TarEntry entry = new TarEntry(name);
			byte[] body = ("in " + name + "\n").getBytes();
			// A tar header records the file's size ahead of its body, so the size is set before
			// putNextEntry; names ending in / are directories and get neither a size nor a body.
			if (!name.endsWith("/"))
				entry.setSize(body.length);
			tar.putNextEntry(entry);
			if (!name.endsWith("/"))
				tar.write(body);
			tar.closeEntry();
		}
		tar.close();
		return file;
	}

	@Test
	public void streamsBytesJsonAndConfig() throws Exception {
		byte[] data = "0123456789".getBytes();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// CopyStreams skips the first 3 bytes, copies the rest and returns the count: 10 - 3 = 7
		// bytes, "3456789".
		assertEquals(7, StreamHelper.CopyStreams(new ByteArrayInputStream(data), 3, out));
		assertEquals("3456789", out.toString());
		// a stream that skips one byte a call, as a network stream may
		InputStream slow = new FilterInputStream(new ByteArrayInputStream(data)) {
			public long skip(long n) throws IOException {
				// At most one byte goes per skip call, so the helper has to keep calling skip
				// until 3 bytes are gone; the result must match the plain stream.
				return super.skip(Math.min(n, 1));
			}
		};
		out.reset();
		assertEquals(7, StreamHelper.CopyStreams(slow, 3, out));
		assertEquals("3456789", out.toString());
		assertEquals("0123456789", StreamHelper.CopyToString(new ByteArrayInputStream(data)));
		byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
		assertArrayEquals(md5, StreamHelper.CopyStreamsWithMd5(new ByteArrayInputStream(data), new ByteArrayOutputStream()));
		// The StreamHelper of the other package must give the same MD5 of the copied bytes.
		assertArrayEquals(md5, com.umeng.api.utils.StreamHelper.CopyStreamsWithMd5(new ByteArrayInputStream(data), new ByteArrayOutputStream()));
		assertArrayEquals(data, com.umeng.api.utils.StreamHelper.ToByteArray(new ByteArrayInputStream(data)));

		byte[] buf = new byte[12];
		// The long fills bytes 0 to 7 and the int bytes 8 to 11 of the 12-byte buffer; -2L checks
		// that the sign bits survive.
		BytesHelper.setLong(buf, 0, -2L);
		BytesHelper.setInt(buf, 8, 0x01020304);
		assertEquals(-2L, BytesHelper.getLong(buf, 0));
		assertEquals(0x01020304, BytesHelper.getInt(buf, 8));
		// getBytes(buf, 8, 4) slices out the int, which must match intToByteArray's encoding byte
		// for byte.
		assertArrayEquals(BytesHelper.intToByteArray(0x01020304), BytesHelper.getBytes(buf, 8, 4));
		assertTrue(BytesHelper.equal(BytesHelper.longToByteArray(-2L), BytesHelper.getBytes(buf, 0, 8)));

		MicroBlogUser user = new MicroBlogUser();
		user.setUserId(7);
		JSONObject json = JSONHelper.toJSONObject(user);
		assertEquals(7, json.getInt("userId"));
		// An unset userName is left out of the JSON rather than written as null.
		assertFalse(json.has("userName"));
		user.setUserName("ariel");
		assertEquals("ariel", JSONHelper.toJSONObject(JSONHelper.toJSONString(user)).getString("userName"));
		// A list goes to a JSON string and back as plain Objects.
		List<Object> list = JSONHelper.toList(JSONHelper.toJSONString(Arrays.asList("a", "b")), Object.class);
		assertEquals(Arrays.asList("a", "b"), list);
		// With a bean class given, each JSON object becomes a MicroBlogUser with its fields set.
		List<MicroBlogUser> users = JSONHelper.toList("[{\"userId\":7,\"userName\":\"ariel\"}]", MicroBlogUser.class);
		assertEquals("ariel", users.get(0).getUserName());
		assertEquals(7, users.get(0).getUserId());

		// util.properties is read as a resource located through this class.
		IConfigOracle config = ConfigHelper.getConfigOracle(UtilitiesJobTest.class, "util.properties");
		// The boolean asks for trimming: the value of name has a trailing space, kept when false;
		// blank trims to nothing and, like missing, yields the default x.
		assertEquals("mermaid", config.getString("name", true, "x"));
		assertEquals("mermaid ", config.getString("name", false, "x"));
		assertEquals("x", config.getString("blank", true, "x"));
		assertEquals("x", config.getString("missing", true, "x"));
		// A key with a blank value still counts as present in the key set.
		assertTrue(config.getKeySet().contains("blank"));
	}

	@Test
	public void collectionsAndConverters() throws Exception {
		// Capacity 2: after a and b, reading a leaves b least recently used, so putting c evicts b
		// and the keys come out a, c, oldest access first.
		LRUMap<String, Integer> lru = new LRUMap<String, Integer>(2);
		lru.put("a", 1);
		lru.put("b", 2);
		lru.get("a");
		lru.put("c", 3);
		assertEquals(Arrays.asList("a", "c"), Arrays.asList(lru.keySet().toArray()));

		// The latch needs both tasks to count down, so await returns true only after both have
		// run.
		final CountDownLatch ran = new CountDownLatch(2);
		TaskQueue<String> queue = new TaskQueue<String>(Executors.newSingleThreadExecutor());
		queue.setDaemon(true);
		for (int i = 0; i < 2; i++) {
			queue.addTask(new Callable<String>() {
				public String call() {
					ran.countDown();
					return "done";
				}
			});
		}
		// Both tasks are queued before the queue is started.
		assertEquals(2, queue.getTaskSize());
		queue.start();
		assertTrue(ran.await(10, TimeUnit.SECONDS));
		// the owner stops the queue by interrupting it
		queue.interrupt();
		// Waits up to 10 seconds for the queue to end after the interrupt.
		queue.join(10000);
		assertFalse(queue.isAlive());

		NumberConverter numbers = new NumberConverter();
		// The string is trimmed before parsing, so " 42 " gives 42.
		assertEquals(42, numbers.convert(Integer.class, " 42 "));
		// 0.1d becomes BigDecimal 0.1 with scale 1, the double's short decimal form rather than
		// its exact binary value.
		assertEquals(new BigDecimal("0.1"), numbers.convert(BigDecimal.class, 0.1d));
		assertEquals(1L, numbers.convert(Long.class, Boolean.TRUE));
		// Text that does not parse, and 300, outside Byte's range of -128 to 127, both give null;
		// a null input instead throws ConversionException.
		assertNull(numbers.convert(Integer.class, "forty-two"));
		assertNull(numbers.convert(Byte.class, 300));
		try {
			numbers.convert(Integer.class, null);
			fail("null converted");
		} catch (ConversionException expected) {
		}
		assertNull(new ShortConverter().convert(Short.class, 5));
		assertEquals("5", new StringConverter().convert(String.class, 5));
	}
}
