/*
 * Stand-in for the MSA device identifier SDK (com.bun.miitmdid.core.MdidSdk): plain stand-in, not
 * the real SDK. It answers for the device at once: ids derived from Settings.Secure.ANDROID_ID,
 * handed to OnSupport(true, ..), and status code 0.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdk {

	public int InitSdk(Context context, IIdentifierListener listener) {
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.d("MdidSdk", "InitSdk, ANDROID_ID " + androidId);
		listener.OnSupport(true, new IdSupplier() {
			@Override
			public String getOAID() {
				return id("OAID");
			}

			@Override
			public String getVAID() {
				return id("VAID");
			}

			@Override
			public String getAAID() {
				return id("AAID");
			}

			private String id(String kind) {
				return UUID.nameUUIDFromBytes((kind + androidId).getBytes()).toString();
			}
		});
		return 0;
	}
}
