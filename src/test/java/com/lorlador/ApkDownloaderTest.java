/*
 * Runs ApkDownloader under Robolectric against a local HTTP server that serves the bytes of
 * target/wuzei.apk. It checks download(false, name): the file must land in the app's files
 * directory, and the posted notification's intent must point at that file.
 */
package com.lorlador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApkDownloader's download into the app's own files, the path the SD card one doesn't take. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
	@Test
	public void downloadsIntoInternalStorageAndOffersThatFile() throws Exception {
		final byte[] apk = Files.readAllBytes(new File("target/wuzei.apk").toPath());
		// Port 0 lets the system pick a free port; the download URL reads it back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/wuzei.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// The content length is the exact byte count, so the client knows where the body
				// ends.
				exchange.sendResponseHeaders(200, apk.length);
				OutputStream out = exchange.getResponseBody();
				out.write(apk);
				out.close();
			}
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			ApkDownloader downloader = new ApkDownloader(app, "http://127.0.0.1:" + server.getAddress().getPort()
					+ "/wuzei.apk", "Downloading", "wuzei", "");
			// download returns true on success; with false the file goes to the app's internal
			// files directory.
			assertTrue(downloader.download(false, "inner.apk"));
			File saved = new File(app.getFilesDir(), "inner.apk");
			assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// The content PendingIntent of the first notification is unwrapped through the shadows
			// to the Intent it holds; the Intent's data path must be the saved file.
			Intent install = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
			assertEquals(saved.getAbsolutePath(), install.getData().getPath());
		} finally {
			// The server stops with no delay, even when an assertion fails.
			server.stop(0);
		}
	}
}
