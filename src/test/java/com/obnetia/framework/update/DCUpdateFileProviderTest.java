/*
 * Checks the app's FileProvider for the update authority under Robolectric. A file written below
 * the files directory's "update" folder gets a content URI under the "dc_update" path, and reading
 * that URI returns the written bytes. A file lying directly in the files directory is refused.
 */
package com.obnetia.framework.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DCUpdateFileProviderTest {
	private static final String AUTHORITY = "com.obnetia.openapi.dcupdate.fileprovider";

	@Test
	public void updateFileGetsAServedContentUri() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The file must sit under files/update to fall inside the shared path. mkdirs is needed
		// because a fresh application has no such folder, and Files.write would fail without it.
		File apk = new File(context.getFilesDir(), "update/game.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));

		Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
		// The expected URI shows the "update" folder published under the name "dc_update", with
		// the file name kept.
		assertEquals("content://" + AUTHORITY + "/dc_update/game.apk", uri.toString());
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			assertEquals("apk bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// The root of the files directory is not shared, so getUriForFile throws
		// IllegalArgumentException for a file there.
		File outside = new File(context.getFilesDir(), "game.apk");
		assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(context, AUTHORITY, outside));
	}
}
