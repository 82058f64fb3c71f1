/*
 * Keeps a static reference to the running application. Once init is called, it becomes the default
 * handler for uncaught exceptions on every thread: it relaunches Nslm in a fresh task and kills
 * the current process instead of letting the crash propagate.
 */
package com.obsatix.nslm;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Until onCreate replaces it, getInstance returns this constructor-built object, not the
	 * application the system created.
	 */
	private static MyApplication INSTANCE = new MyApplication();
	
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        Log.e("cocos2d-x", " MyApplication onCreate　............");
    }
    
    public void init(){
    	Log.e("cocos2d-x", " MyApplication init　............");
    	mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    	Thread.setDefaultUncaughtExceptionHandler(this);
    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("cocos2d-x", " nslm application is over!!!!!!!!!!!!!");
		Intent intent = new Intent(this, Nslm.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// Ends the broken process without the system's crash dialog; Nslm starts in a new one.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static MyApplication getInstance(){
		return INSTANCE;
	}

}
