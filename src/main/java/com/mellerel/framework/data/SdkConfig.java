package com.mellerel.framework.data;

import com.mellerel.framework.MelleRelPublicVariables;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK entries of the settings' login_sdk list, each in the form of
 * MelleRelPublicVariables.STAT_CONFIG and found by its jar_name.
 */
public class SdkConfig {
	private static SdkConfig instance = null;
	private final Map<String, Map<String, Object>> sdks = new HashMap<String, Map<String, Object>>();

	private SdkConfig() {
		try {
			JSONArray list = new JSONArray(PlatformConfig.getInstance().getData(MelleRelPublicVariables.LOGIN_SDK_NAME, "[]"));
			for (int i = 0; i < list.length(); i++) {
				JSONObject entry = list.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				put(map, entry);
				JSONObject extr = entry.optJSONObject("extr");
				if (extr != null) {
					put(map, extr);
				}
				sdks.put(entry.getString(MelleRelPublicVariables.JAR_NAME), map);
			}
		} catch (JSONException e) {
			throw new IllegalStateException("bad " + MelleRelPublicVariables.LOGIN_SDK_NAME + " setting", e);
		}
	}

	private static void put(Map<String, Object> map, JSONObject json) {
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, json.opt(key));
		}
	}

	public static synchronized SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	/**
	 * The entry's sdk_id, jar_name and display_name, and the keys of its extr; null for an SDK
	 * that the settings do not name.
	 */
	public Map<String, Object> getMapByName(String jarName) {
		return sdks.get(jarName);
	}

	public String getSdkIdByName(String jarName) {
		return (String) getMapByName(jarName).get(MelleRelPublicVariables.SDK_ID);
	}
}
