package com.mellerel.framework.platform;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.PlatformConfig;

/**
 * Keeps the game's activity and the platform plug-in that the settings name by its jar_name.
 */
public class MelleRelPlatformManager {
	private static MelleRelPlatformManager instance = null;
	private Activity activity;
	private MelleRelPlatformTemplate platform;

	public static synchronized MelleRelPlatformManager getInstance() {
		if (instance == null) {
			instance = new MelleRelPlatformManager();
		}
		return instance;
	}

	public Activity getActivity() {
		return activity;
	}

	public MelleRelPlatformTemplate getPlatform() {
		return platform;
	}

	/**
	 * Keeps the activity and, on the first call, creates the plug-in through its static
	 * getInstance().
	 */
	public MelleRelPlatformTemplate init(Activity activity) {
		this.activity = activity;
		if (platform == null) {
			String jarName = PlatformConfig.getInstance().getData(MelleRelPublicVariables.JAR_NAME, "");
			try {
				platform = (MelleRelPlatformTemplate) Class.forName(jarName).getMethod("getInstance").invoke(null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("no platform " + jarName, e);
			}
		}
		return platform;
	}
}
