/*
 * Runs Updater against a loopback HttpServer that serves a generated update XML and a 5000-byte
 * apk, with the installed build at versionCode 1. Each test sets the remote version, file name and
 * Compulsory flag through updater, then calls needUpdate or getRemoteXML and toUpdate. Because the
 * download finishes asynchronously, the tests idle the main looper by hand in sleep loops while
 * they poll for dialogs, toasts and the install intent.
 */
package com.game.wuzei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

// Updater against an update XML and an apk served on loopback; the installed build is versionCode 1.
@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Bytes served as the apk; setUp fills them with i cast to byte, so index 300 holds 44, which
	 * gives a pattern assertInstalls can compare byte for byte.
	 */
	private final byte[] apk = new byte[5000];
	private HttpServer server;
	private String xml;
	/**
	 * Incremented on the server's handler thread and read on the test thread, hence volatile.
	 */
	private volatile int apkHits;
	private String path;
	private Activity host;

	@Before
	public void setUp() throws IOException {
		// The download is written to storage, so the shadow environment reports external storage
		// as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) i;
		// Port 0 lets the system pick a free loopback port; updater reads it back through
		// getAddress.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// Any path other than the XML gets the apk bytes, but only /files/m.apk, the
				// URLAddres in the XML, is counted.
				byte[] body = apk;
				if (ex.getRequestURI().getPath().equals("/test/EAutoUpdate.xml"))
					body = xml.getBytes("UTF-8");
				else if (ex.getRequestURI().getPath().equals("/files/m.apk"))
					apkHits++;
				ex.sendResponseHeaders(200, body.length);
				OutputStream os = ex.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		// The trailing slash matters because assertInstalls appends updatemydownload directly onto
		// path.
		path = tmp.getRoot().getPath() + "/";
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private Updater updater(int code, String fileName, String compulsory) {
		// VersionName is "1." plus the code, so code 2 gives "1.2", as
		// needUpdateOnlyForAHigherRemoteVersion expects.
		xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<AutoUpdater>\n\t<VersionCode>" + code
				+ "</VersionCode>\n\t<VersionName>1." + code + "</VersionName>\n\t<URLAddres>files/m.apk</URLAddres>\n\t<FileName>"
				+ fileName + "</FileName>\n\t<Compulsory>" + compulsory + "</Compulsory>\n</AutoUpdater>\n";
		return new Updater("http://127.0.0.1:" + server.getAddress().getPort() + "/", path, host);
	}

	// runs the main looper until the install intent comes (or 15 s pass)
	private Intent waitForInstall() throws InterruptedException {
		Intent intent = null;
		for (int i = 0; i < 300 && intent == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(host).getNextStartedActivity();
		}
		return intent;
	}

	private void assertInstalls(Intent install) throws IOException {
		// The download is expected under path/updatemydownload, named after the test's FileName
		// "new.apk".
		File saved = new File(path + "updatemydownload", "new.apk");
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(saved), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void needUpdateOnlyForAHigherRemoteVersion() {
		Updater higher = updater(2, "new.apk", "N");
		assertTrue(higher.needUpdate());
		assertEquals("1.2", higher.getRemoteVersionName());
		assertEquals("files/m.apk", higher.getRemoteFileName());
		// An equal remote version of 1 is not an update.
		assertFalse(updater(1, "new.apk", "N").needUpdate());
	}

	@Test
	public void compulsoryDownloadsAtOnceAndOffersTheInstall() throws Exception {
		Updater u = updater(2, "new.apk", "Y");
		assertTrue(u.needUpdate());
		u.toUpdate();
		assertEquals("检测到必须更新的版本，正在更新...", ShadowToast.getTextOfLatestToast());
		// The compulsory path only shows a toast and downloads; no confirmation dialog is created.
		assertNull(ShadowDialog.getLatestDialog());
		assertInstalls(waitForInstall());
	}

	@Test
	public void notCompulsoryAsksAndCancelDownloadsNothing() throws Exception {
		Updater u = updater(2, "new.apk", "N");
		assertTrue(u.needUpdate());
		u.toUpdate();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("New version found: 1.2, update now?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		// Waiting past a second checks that after a cancel no new dialog appears and the apk is
		// never requested.
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ask, ShadowDialog.getLatestDialog());
		assertEquals(0, apkHits);
	}

	@Test
	public void countdownEndsInTheDownloadWithProgressAndTheInstall() throws Exception {
		Updater u = updater(2, "new.apk", "N");
		assertTrue(u.needUpdate());
		u.toUpdate();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		Button update = ask.getButton(AlertDialog.BUTTON_POSITIVE);
		// Polls up to 300 × 20 ms for the positive button's countdown label to read "Update(9)".
		for (int i = 0; i < 300 && !update.getText().toString().equals("Update(9)"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Update(9)", update.getText().toString());
		assertTrue(ask.isShowing());
		// Then waits up to 1500 × 10 ms, about 15 s, for the countdown to reach zero and a
		// progress dialog to replace ask as the latest dialog.
		for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog() == ask; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Update(0)", update.getText().toString());
		assertFalse(ask.isShowing());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertInstalls(waitForInstall());
		// The progress dialog's bar has the id R.id.about and must end at 100 after the full
		// download.
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.about)).getProgress());
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		assertEquals(1, apkHits);
	}

	@Test
	public void aFileNameLeavingTheDownloadFolderIsRefused() throws Exception {
		Updater u = updater(2, "../evil.apk", "N");
		try {
			// getRemoteXML rejects a FileName that contains a parent step, with an IOException
			// that names it.
			u.getRemoteXML();
			fail();
		} catch (IOException e) {
			assertEquals("Invalid file name: ../evil.apk", e.getMessage());
		}
		// toUpdate still asks; accepting opens a progress dialog that closes without starting an
		// install.
		u.toUpdate();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertNotSame(ask, progress);
		for (int i = 0; i < 300 && progress.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		assertNull(shadowOf(host).getNextStartedActivity());
		// "../evil.apk" under updatemydownload would resolve to path + "evil.apk", so that file
		// must not exist.
		assertFalse(new File(path + "evil.apk").exists());
	}
}
