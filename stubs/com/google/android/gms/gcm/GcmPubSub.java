package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for Google's push service: keeps the topic that a token subscribed to in the
 * preferences file "gcm", under the token.
 */
public class GcmPubSub {
	private final SharedPreferences store;

	private GcmPubSub(Context context) {
		store = context.getSharedPreferences("gcm", 0);
	}

	public static GcmPubSub getInstance(Context context) {
		return new GcmPubSub(context);
	}

	public void subscribe(String token, String topic, Bundle extras) throws IOException {
		store.edit().putString(token, topic).commit();
	}
}
