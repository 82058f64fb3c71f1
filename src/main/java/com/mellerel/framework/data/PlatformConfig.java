package com.mellerel.framework.data;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.platform.MelleRelPlatformManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings file that ships in assets under MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG. It
 * is read once, through the activity that MelleRelPlatformManager keeps.
 */
public class PlatformConfig {
	private static PlatformConfig instance = null;
	private final JSONObject data;

	private PlatformConfig(JSONObject data) {
		this.data = data;
	}

	public static synchronized PlatformConfig getInstance() {
		if (instance == null) {
			instance = new PlatformConfig(read(MelleRelPlatformManager.getInstance().getActivity()));
		}
		return instance;
	}

	private static JSONObject read(Activity activity) {
		try (InputStream in = activity.getAssets().open(MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG)) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("cannot read " + MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG, e);
		}
	}

	/**
	 * The setting's text; a list or an object comes back as its JSON.
	 */
	public String getData(String key, String defaultValue) {
		return data.optString(key, defaultValue);
	}
}
