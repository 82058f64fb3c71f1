/*
 * Talks to the SDK server. getOrderId and loginVerify build an ordered form, and request posts it
 * on a new thread through post, then hands the parsed code, msg and data back on the main looper.
 * There each public method reshapes them for its own callback. Blocking callers that are already
 * off the UI thread call post directly, and generateToken builds the login token without any
 * network call.
 */
package com.mellerel.framework.platform;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.MelleRelLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the SDK server, whose address is the setting sp_url. The server answers JSON with
 * code (1 on success), msg and data.
 */
public class MelleRelComImpl {
	private static final String TAG = "MelleRelComImpl";
	/**
	 * Name of the setting that holds the server's base address; post appends a slash and the path
	 * to it.
	 */
	private static final String SERVER_URL = "sp_url";

	private interface Answer {
		void onAnswer(int code, String msg, JSONObject data);
	}

	/**
	 * Asks the server for a new order id. The answer reaches the callback on the UI thread.
	 */
	public static void getOrderId(int amount, String userId, String sdkId, String serverId, int channelId,
			String deviceId, String productId, String productName, String roleId, String time, String customData,
			final IGetOrderIdCallBack callBack) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("osdk_conf_id", PlatformConfig.getInstance().getData(MelleRelPublicVariables.OSDK_CONFIG_ID, ""));
		params.put("amount", String.valueOf(amount));
		params.put("user_id", userId);
		params.put("sdk_id", sdkId);
		params.put("server_id", serverId);
		params.put("channel_id", String.valueOf(channelId));
		params.put("device_id", deviceId);
		params.put("product_id", productId);
		params.put("product_name", productName);
		params.put("game_role_id", roleId);
		params.put("time", time);
		params.put("custom_data", customData);
		request("order", params, new Answer() {
			@Override
			public void onAnswer(int code, String msg, JSONObject data) {
				// The order_id is read from data only on code 1; on any other code the callback
				// gets an empty id along with the server's msg.
				callBack.callBack(code, msg, code == 1 ? data.optString("order_id") : "");
			}
		});
	}

	/**
	 * Has the server verify a login token. On success the callback gets the account data as JSON.
	 */
	public static void loginVerify(String extend, String token, final IVerifyCallBack callBack) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("extend", extend);
		params.put("token", token);
		request("verify", params, new Answer() {
			@Override
			public void onAnswer(int code, String msg, JSONObject data) {
				callBack.callBack(code, code == 1 ? String.valueOf(data) : msg);
			}
		});
	}

	/**
	 * The login token for the server: this game's osdk_conf_id and the plug-in's param, as Base64
	 * of their JSON.
	 */
	public static String generateToken(String platformParam) {
		JSONObject token = new JSONObject();
		try {
			token.put("osdk_conf_id", PlatformConfig.getInstance().getData(MelleRelPublicVariables.OSDK_CONFIG_ID, ""));
			token.put("platform_param", platformParam);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		// NO_WRAP leaves out line breaks, so the token is one unbroken Base64 string.
		return Base64.encodeToString(token.toString().getBytes(), Base64.NO_WRAP);
	}

	private static void request(final String path, final Map<String, String> params, final Answer answer) {
		// The handler is made on the calling thread but bound to the main looper, so the answer
		// reaches the callback on the UI thread whichever thread called request.
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code;
				String msg;
				JSONObject data = null;
				try {
					JSONObject json = new JSONObject(post(path, params));
					code = json.getInt("code");
					msg = json.optString("msg");
					data = json.optJSONObject("data");
				} catch (IOException | JSONException e) {
					MelleRelLog.e(TAG, path + " failed: " + e);
					code = -1;
					msg = String.valueOf(e.getMessage());
				}
				final int c = code;
				final String m = msg;
				final JSONObject d = data;
				ui.post(new Runnable() {
					@Override
					public void run() {
						answer.onAnswer(c, m, d);
					}
				});
			}
		}).start();
	}

	/**
	 * Posts the params as a form and returns the server's answer. Blocks: call it off the UI thread.
	 */
	public static String post(String path, Map<String, String> params) throws IOException {
		// Builds the body in the map's order. For {user_id=a b, flag=null} it is
		// user_id=a+b&flag=null, since URLEncoder turns a space into + and String.valueOf turns a
		// null value into the text null.
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(param.getKey()).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		URL url = new URL(PlatformConfig.getInstance().getData(SERVER_URL, "") + "/" + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(MelleRelPublicVariables.httpTimeOut);
			connection.setReadTimeout(MelleRelPublicVariables.httpTimeOut);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			// A status of 400 or above makes getInputStream throw IOException, so an HTTP error
			// reaches callers the same way as a dropped connection. The \A delimiter makes next()
			// return the whole body as one token.
			try (InputStream in = connection.getInputStream()) {
				return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			}
		} finally {
			connection.disconnect();
		}
	}
}
