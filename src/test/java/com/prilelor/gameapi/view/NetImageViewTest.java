/*
 * Robolectric tests, run with native graphics so that real PNG bytes can be encoded and decoded,
 * for NetImageView loading from a URL and for ImageBase64Util decoding base64 text. The URL test
 * starts a JDK HttpServer on a free local port and counts every request it receives. The server
 * returns a small PNG at /logo.png, plain text at /text.png and 404 for any other path. The test
 * checks three things: a loaded image is shown and written to the imageCache folder; a second view
 * for the same URL is filled without any request; and a missing or non-image URL leaves the view
 * empty after three requests.
 */
package com.prilelor.gameapi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import com.obnetia.framework.util.ImageBase64Util;
import com.obnetia.openapi.GameRig;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** NetImageView and ImageBase64Util: images from the net and from base64 text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetImageViewTest {

	/**
	 * Compresses a blank ARGB_8888 bitmap of the given size to PNG at quality 100, so later checks
	 * can compare width and height after decoding.
	 */
	private static byte[] png(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void setImageUrlShowsAndCachesTheImage() throws Exception {
		byte[] png = png(4, 3);
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system choose a free port, which is read back below to build the base
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			String path = ex.getRequestURI().getPath();
			byte[] body = path.equals("/logo.png") ? png : path.equals("/text.png") ? "not an image".getBytes() : null;
			// A response length of -1 tells HttpServer that no body follows, which is what the 404
			// case needs.
			ex.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
			if (body != null) {
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		Context context = RuntimeEnvironment.getApplication();
		try {
			NetImageView view = new NetImageView(context, null);
			view.setImageUrl(base + "/logo.png");
			GameRig.idleUntil(() -> view.getDrawable() != null);
			Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
			assertEquals(4, shown.getWidth());
			File[] cached = new File(context.getCacheDir(), "imageCache").listFiles();
			// One load must leave exactly one file in the cache, and that file must decode to the
			// same 4x3 image.
			assertEquals(1, cached.length);
			assertEquals(3, BitmapFactory.decodeFile(cached[0].getPath()).getHeight());

			// Resetting the counter means any request from the second view would show up as a hit;
			// 0 hits proves the image came from the cache.
			hits.set(0);
			NetImageView again = new NetImageView(context, null);
			again.setImageUrl(base + "/logo.png");
			GameRig.idleUntil(() -> again.getDrawable() != null);
			assertEquals(0, hits.get());

			NetImageView missing = new NetImageView(context, null);
			missing.setImageUrl(base + "/none.png");
			// hits was 0 after the reset and the cached load added none, so all three requests
			// come from this one missing URL.
			GameRig.idleUntil(() -> hits.get() == 3);
			assertEquals(3, hits.get());
			assertNull(missing.getDrawable());

			// The counter is reset again so that the three requests counted here are the ones for
			// the non-image URL; a body that does not decode also leaves the drawable null.
			hits.set(0);
			NetImageView notImage = new NetImageView(context, null);
			notImage.setImageUrl(base + "/text.png");
			GameRig.idleUntil(() -> hits.get() == 3);
			assertEquals(3, hits.get());
			assertNull(notImage.getDrawable());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void base64DecodeGivesTheImageOrNull() {
		Bitmap bitmap = ImageBase64Util.decode(Base64.encodeToString(png(5, 2), Base64.DEFAULT));
		assertEquals(5, bitmap.getWidth());
		assertEquals(2, bitmap.getHeight());
		// Both null input and base64 of bytes that are not an image give null rather than
		// throwing.
		assertNull(ImageBase64Util.decode(null));
		assertNull(ImageBase64Util.decode(Base64.encodeToString("not an image".getBytes(), Base64.DEFAULT)));
	}
}
