/*
 * Background IntentService that gets a GCM registration token, reports it with a timestamp to a
 * remote endpoint, and subscribes the token to a topic. onHandleIntent does these steps in order:
 * first the token, then getTime and remoteData, then the GcmPubSub subscription. remoteData parses
 * the server's JSON reply. When the reply's message field matches an expected value, it writes
 * false to a boolean in the service's private SharedPreferences. The settings field is assigned at
 * the start of each onHandleIntent, so remoteData only works when called after that assignment.
 */
package com.privorix.bengalinewslive;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import io.michaelrocks.paranoid.Deobfuscator;
import io.michaelrocks.paranoid.Obfuscate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@Obfuscate
@SuppressLint("NewApi")
public class RegistrationService extends IntentService {
	/**
	 * Holds the last raw response body; only remoteData reads and writes it.
	 */
	private String jsonStr = null;

	SharedPreferences settings;

	/**
	 * IntentService uses the string passed to super as the name of its worker thread.
	 */
	public RegistrationService() {
		super(Deobfuscator.getString(43));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		settings = getSharedPreferences(Deobfuscator.getString(44), MODE_PRIVATE);

		InstanceID myID = InstanceID.getInstance(this);
		// If getToken throws, nothing is reported or subscribed.
		String registrationToken = null;
		try {
			registrationToken = myID.getToken(
					getString(R.string.gcm_defaultSenderId), Deobfuscator.getString(45),
					null);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		String datetime = getTime();
		// The report runs before the subscription. A failed report does not stop the subscription,
		// because remoteData and executeHttpGet catch their own errors.
		remoteData(Deobfuscator.getString(47), registrationToken, datetime);

		GcmPubSub subscription = GcmPubSub.getInstance(this);
		try {
			// A subscription failure is only logged, and the service still finishes normally.
			subscription.subscribe(registrationToken, Deobfuscator.getString(48), null);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Formats the current local time using the pattern looked up by index, logs it, and returns
	 * it.
	 */
	private String getTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateformat = new SimpleDateFormat(Deobfuscator.getString(49));
		String Datetime = dateformat.format(c.getTime());
		Log.e(Deobfuscator.getString(50), Datetime);
		return Datetime;

	}

	private void remoteData(String appid, String insid, String time) {
		try {
			String url = Deobfuscator.getString(51) + appid + Deobfuscator.getString(52) + insid
					+ Deobfuscator.getString(53) + time;
			jsonStr = executeHttpGet(url);
			Log.e(Deobfuscator.getString(54), Deobfuscator.getString(55)+jsonStr);
			// A null body means executeHttpGet failed; nothing is parsed and the stored preference
			// stays unchanged.
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				if (jsonObj != null) {
					String msg = jsonObj.getString(Deobfuscator.getString(56));
					// Only an exact match after trimming writes the flag; any other reply is
					// logged and leaves preferences as they were.
					if (msg.trim().equals(Deobfuscator.getString(57))) {

						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean(Deobfuscator.getString(58), false);
						// commit writes synchronously. onHandleIntent already runs on the
						// IntentService worker thread.
						editor.commit();
					} else {
						Log.e(Deobfuscator.getString(59), Deobfuscator.getString(60));

					}
				} else {
					Log.e(Deobfuscator.getString(61), Deobfuscator.getString(62));
				}
			} else {
				Log.e(Deobfuscator.getString(63), Deobfuscator.getString(64));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Performs a blocking GET and returns the body with each line followed by the system line
	 * separator, or null if any exception occurs.
	 */
	private String executeHttpGet(String URL) {

		String page = null;
		// Relaxes StrictMode for the current thread before the network call.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(Deobfuscator.getString(65), Deobfuscator.getString(66));
			HttpGet request = new HttpGet();
			request.setURI(new URI(URL));
			HttpResponse response = client.execute(request);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer(Deobfuscator.getString(67));
			String line = "";
			String NL = System.getProperty(Deobfuscator.getString(69));
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			page = sb.toString();
			return page;
		} catch (Exception e) {
			Log.e(Deobfuscator.getString(70), Deobfuscator.getString(71)+e);
		}
		return page;

	}

}
