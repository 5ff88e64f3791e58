package com.umeng.api.resource.volume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iw.nebula.common.utils.StreamHelper;
import com.iw.nebula.standin.ServiceStandIn;
import com.umeng.api.UMRuntime;
import com.umeng.api.UMRuntimeTest;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.volume.UMVolumeService.UMVolume;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UMVolumeServiceTest {

	private UMVolumeService service;

	@Before
	public void init() throws Exception {
		ServiceStandIn.start();
		UMRuntime.init(UMRuntimeTest.APP, UMRuntimeTest.SECRET, RuntimeEnvironment.getApplication());
		service = UMVolumeService.getAppInstance();
	}

	private byte[] made(String name) throws Exception {
		// The name is resolved relative to this class's package, so the resources must sit next to
		// the test on the classpath.
		return StreamHelper.ToByteArray(getClass().getResourceAsStream(name));
	}

	// each credential type has its own service
	@Test
	public void servicePerCredential() throws Exception {
		assertNotSame(service, UMVolumeService.getUserInstance());
		assertNotSame(service, UMVolumeService.getClientInstance());
	}

	// S6: a volume exists once made, can't be made twice, and is gone with its files when deleted
	@Test
	public void volumeLivesUntilDeleted() throws Exception {
		assertFalse(service.volumeExists("pearls"));
		service.createVolume("pearls");
		assertTrue(service.volumeExists("pearls"));
		try {
			// Creating an existing volume must fail with 409 rather than succeed a second time.
			service.createVolume("pearls");
			fail();
		} catch (UMengException e) {
			assertEquals(409, e.getStatusCode());
		}
		UMVolume volume = service.openVolume("pearls");
		volume.createDir("shells");
		assertTrue(volume.existsPath("shells"));
		// The UMVolume handle is kept past the delete on purpose: its next call must reach the
		// service and fail.
		service.deleteVolume("pearls");
		assertFalse(service.volumeExists("pearls"));
		try {
			// A path in a deleted volume fails with 404 instead of answering false.
			volume.existsPath("shells");
			fail();
		} catch (UMengException e) {
			assertEquals(404, e.getStatusCode());
		}
	}

	// S6: text and binary files in a folder read back equal, the folder described, renamed, deleted;
	// a missing file is refused
	@Test
	public void filesInAFolder() throws Exception {
		service.createVolume("reef");
		UMVolume volume = service.openVolume("reef");
		volume.createDir("stage1");
		byte[] note = made("note.txt");
		byte[] fish = made("fish.png");
		volume.write("stage1/note.txt", new ByteArrayInputStream(note), note.length);
		// This write passes a fresh resource stream rather than the byte array, with the length
		// taken from the bytes read earlier.
		volume.write("stage1/fish.png", getClass().getResourceAsStream("fish.png"), fish.length);
		assertArrayEquals(note, StreamHelper.ToByteArray(volume.read("stage1/note.txt")));
		// A leading slash names the same file as the relative path.
		assertArrayEquals(fish, StreamHelper.ToByteArray(volume.read("/stage1/fish.png")));

		// The entries come back in name order, fish.png before note.txt, not in write order.
		List<UMEntryInfo> entries = volume.describe("stage1");
		assertEquals(2, entries.size());
		assertEquals("reef", entries.get(0).getVolumeId());
		// The relative path keeps the folder, while the file name is only the last segment.
		assertEquals("stage1/fish.png", entries.get(0).getRelativePath());
		assertEquals("note.txt", entries.get(1).getFileName());
		assertTrue(entries.get(1).isFile());
		// "/" lists only the top level, so the folder appears but its two files do not.
		entries = volume.describe("/");
		assertEquals(1, entries.size());
		assertEquals("stage1", entries.get(0).getFileName());
		assertFalse(entries.get(0).isFile());

		assertTrue(volume.renamePath("stage1/note.txt", "stage1/story.txt"));
		// Renaming a path that no longer exists answers false instead of throwing.
		assertFalse(volume.renamePath("stage1/note.txt", "stage1/other.txt"));
		assertFalse(volume.existsPath("stage1/note.txt"));
		assertArrayEquals(note, StreamHelper.ToByteArray(volume.read("stage1/story.txt")));
		volume.delete("stage1/story.txt");
		assertFalse(volume.existsPath("stage1/story.txt"));
		// Deleting one file leaves its sibling in place.
		assertTrue(volume.existsPath("stage1/fish.png"));
		try {
			volume.read("stage1/story.txt");
			fail();
		} catch (UMengException e) {
			assertEquals(404, e.getStatusCode());
		}
	}

	// S6: URLs of a file, with the guessed and with a given content type, read through; revoked ones refused
	@Test
	public void fileUrls() throws Exception {
		service.createVolume("shore");
		UMVolume volume = service.openVolume("shore");
		byte[] fish = made("fish.png");
		// writeUrl stores the file and returns a URL for it. createUrl then makes a second URL for
		// the same file with a given content type.
		String url = volume.writeUrl("fish.png", new ByteArrayInputStream(fish), fish.length);
		String typed = volume.createUrl("fish.png", "image/x-fish");
		// The URL text is passed as the assertion message, so a failure shows the URL that was
		// made.
		assertTrue(url, url.matches("http://.*/[a-z0-9]{6}"));

		UMURLFileInfo info = service.readUrlFileInfo(url);
		assertEquals("shore", info.getVolumeId());
		assertEquals("fish.png", info.getFilePath());
		// Without a given type, the URL reports image/png for fish.png.
		assertEquals("image/png", info.getContentType());
		assertEquals(fish.length, info.getContentLength());
		assertEquals("image/x-fish", service.readUrlFileInfo(typed).getContentType());
		assertArrayEquals(fish, StreamHelper.ToByteArray(service.readUrl(url)));

		// One URL is revoked through the service and the other through the volume; both must then
		// read as 404.
		service.revokeUrl(url);
		volume.revokeUrl(typed);
		for (String gone : new String[] { url, typed }) {
			try {
				service.readUrl(gone);
				fail();
			} catch (UMengException e) {
				assertEquals(404, e.getStatusCode());
			}
		}
	}
}
