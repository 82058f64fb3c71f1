/*
 * Hosts the Cocos2d-x game. Loading the class pulls in the native game library, and onCreate sets
 * up Facebook, the ad SDK, Twitter and Crashlytics, a screen-bright wake lock and the app-wide
 * crash handler. The static methods act through the static instance field set in onCreate;
 * playVideo, for example, adds a video view and stores a Lua callback that onVideoFinish later
 * calls and releases. The wake lock is released in onPause and reacquired in onResume. Activity
 * results are forwarded to the open API singleton and the Facebook callback manager.
 */
package com.obsatix.nslm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.R;
import com.facebook.share.widget.LikeView;
import com.drabetro.loa.ph.GtaAd;
import com.mellerel.openapi.MelleRelOpenApi;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.youzu.sdk.drabetro.module.UiManager;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Nslm extends Cocos2dxActivity implements VideoView.OnFinishListener{
	
	static{
		// Runs once when the class loads, before any instance exists; if the native library cannot
		// be found, class initialisation fails and the activity never starts.
		System.loadLibrary("game");
	}
	
	
	/**
	 * In the shown code this is only ever false, since autoLockScreen has an empty body, so
	 * onResume always reacquires the wake lock when none is held.
	 */
	static boolean	m_autoLockScreen = false;
	
	/**
	 * Null means no lock is held. onPause releases it and sets it to null, and onResume creates a
	 * new one only when it is null, so each acquire is matched by one release.
	 */
	static PowerManager.WakeLock mWakeLock;
	static MMMediaPlayer mmMediaPlayer;
	
	static Nslm instance = null;
	
	
	private static Vibrator vibrator;
	
	private JavaComSDKManager comSdkManager;
	
	private static final List<String> PERMISSIONS = new ArrayList<String>() {{
	    add("user_friends");
	    add("public_profile");
	}};

	public Nslm() {
		mmMediaPlayer = new MMMediaPlayer();
		mWakeLock = null;
	}

	public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        instance = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
        comSdkManager = new JavaComSDKManager(instance);
    
        //call-back
        callbackManager = CallbackManager.Factory.create(); 
 
        group = (ViewGroup) getWindow().getDecorView();
        
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        GtaAd.getInstance().init(this);
	 	GtaAd.getInstance().active();
        
	 	
	 	 String twitter_key = "YOUR_TWITTER_KEY";
	 	 String twitter_secret = "YOUR_TWITTER_SECRET";
	 	 
	 	 TwitterAuthConfig authconfig = new TwitterAuthConfig(twitter_key, twitter_secret);
	 	 
	 	 Fabric.with(this, new TwitterCore(authconfig), new Crashlytics());
        
        //Keep screen on
        
        m_autoLockScreen = false;
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness; the lock is acquired
		// with no timeout and stays held until onPause releases it.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
		mWakeLock.acquire();
		
		// 设置全局异常捕获，防止全局弹出FC框
		initErrorHandler();
	 	
    }
	
    private void initErrorHandler() {
        // Android creates the Application before any activity, so by now getInstance returns the
        // system-created object set in MyApplication.onCreate, not the one built by its field
        // initialiser.
        MyApplication handler = MyApplication.getInstance();    
        handler.init();       
    }
 
	
	private CallbackManager callbackManager; 
	
	ViewGroup group;
     private JSONArray mFriendsCache = null;
     
    
     public Cocos2dxGLSurfaceView onCreateView() {
         // The EGL config arguments are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8
         // bits, that is, an RGB565 surface with no alpha.
         Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
         // Nslm should create stencil buffer
         glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

         return glSurfaceView;
     }

     
 	VideoView videoView;
 	String MacA;
 	String localtime;
 	String deviceid;
 	String faceResultCode;
 	String faceResponCode;
    /**
     * Holds one pending Lua function handle. A second playVideo before the first video ends
     * replaces it, and only the handle stored last is called and released.
     */
    private static int callBackID;
    /**
     * 播放名为name的文件
     *
     * @param name assets下文件的名字
     *
     */
     private void setVideoName(String name) {
         Log.i("", "name=" + name);
         videoView = new VideoView(this);
         videoView.setOnFinishListener(this);
         AssetFileDescriptor afd;
         // If the asset cannot be opened, the exception is only printed and the view is still
         // added with no video set on it.
         try {
             afd = getAssets().openFd(name);
             videoView.setVideo(afd);
         } catch (IOException e) {
             e.printStackTrace();
         }
         group.addView(videoView);
         videoView.setZOrderMediaOverlay(true);
     }

     public static void playVideo(final String name, final int luaCallbackFunction) {
         if (instance != null) {
             // View changes must happen on the UI thread, so both the view setup and the callback
             // assignment are posted there; nothing happens if instance is still null.
             instance.runOnUiThread(new Runnable() {

                 public void run() {
                     instance.setVideoName(name);
                     //保存回调函数
                     callBackID = luaCallbackFunction;
                 }
             });
         }
     }

     public static void openUrl(final String dstURL)
     {
    	 // A null or empty URL returns with nothing started; otherwise the URL is handed to
    	 // whichever app handles ACTION_VIEW for it.
    	 if (dstURL == null || dstURL.equals("") || dstURL.length() == 0) return;
    	 Uri uri = Uri.parse(dstURL);
 		Intent it = new Intent(Intent.ACTION_VIEW,uri);
 		instance.startActivity(it);
 		 
     }

     @Override
     public void onVideoFinish() {
         // The view is removed first, then the Lua function receives the string CLICKED, and only
         // after that is its handle released.
         group.removeView(videoView);
         videoView = null;
         
         //返回回调信息
         Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBackID, "CLICKED");
         //release the function
         Cocos2dxLuaJavaBridge.releaseLuaFunction(callBackID);
     }
	
    @Override   
    public void onPause()   
    {   
        super.onPause();   
        Log.e("test", "onPause");
        mmMediaPlayer.onPause();
        
        if (mWakeLock != null)
	    {
            mWakeLock.release();
            mWakeLock = null;
	    }
        JavaComSDKManager.onGameEvent("pauseGame");
    }   
    @Override   
    public void onResume()   
    {   
    	Log.e("test", "onResume");
        super.onResume();   
        
      //Keep screen on
		if( !m_autoLockScreen && mWakeLock == null )
		{
			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
			mWakeLock.acquire();
		}
		
		JavaComSDKManager.onGameEvent("resumeGame");
    }
     
     public CallbackManager getCall(){ 
    	return callbackManager;
    	 
     }
     public JavaComSDKManager getComSdk(){ 
     	return comSdkManager;
     	 
     }

      @Override 
      public void onDestroy() {
          Log.e("test", "onDestroy1");
          super.onDestroy();
          Log.e("test", "onDestroy2");
          MelleRelOpenApi.getInstance().onDestroy();
          Log.e("test", "onDestroy3");
          finish();  
          Log.e("test", "onDestroy4");
          // System.exit ends the process here, so the log call after it never runs.
          System.exit(0);
          Log.e("test", "onDestroy5");
      }
      
      @Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Results go first to the open API singleton together with the SDK manager's game data,
         // then to the superclass, and last to the Facebook callback manager.
         MelleRelOpenApi.getInstance().onActivityResult(requestCode, resultCode, data, comSdkManager.mGameData);
         super.onActivityResult(requestCode, resultCode, data);
         callbackManager.onActivityResult(requestCode, resultCode, data);
 	}

     @Override
 	protected void onStop() {
         super.onStop();
         Log.e("test", "onStop");
 	}
     @Override
 	protected void onRestart() {
         super.onRestart();
         Log.e("test", "onRestart");
 	}

     @Override
 	protected void onStart() {
         super.onStart();
         Log.e("test", "onRestart");
 	}
     
     

 	@Override
 	public void onBackPressed() {
 		super.onBackPressed();
 	}
     
     public static void startPlaying(String filePath) {        
				((AudioManager) instance.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);					
		        MMMediaPlayer.startPlaying(filePath);
		        
        }
	
	    public static void stopPlaying() {
	        MMMediaPlayer.stopPlaying();
	    }

	    public static String startRecording() {
	         return MMMediaPlayer.startRecording();
	    }

	    public static void stopRecording(boolean bDeleteRecord) {
	        MMMediaPlayer.stopRecording(bDeleteRecord);
	    }
	    
	    public static void autoLockScreen(boolean bLockScreen)
	    {
	    }
	    
        /**
         * Reads one byte at a time and casts each to char. Bytes 0x41 0x42 give "AB", but a
         * two-byte UTF-8 character becomes two separate chars. A missing or unreadable file yields
         * whatever was read so far, or an empty string if nothing was read.
         */
        public static String readSDFile (String fileName)
        {
		    StringBuffer sb = new StringBuffer(); 
		    File file = new File(fileName); 
		    try { 
		    	FileInputStream fis = new FileInputStream(file); 
		   
		    	int c; 
		    	while ((c = fis.read()) != -1) { 
		    		sb.append((char) c); 
		    	} 
		    	fis.close(); 
		    } catch (FileNotFoundException e) { 
		    	e.printStackTrace(); 
		    } catch (IOException e) { 
		    	e.printStackTrace(); 
		    } 
		   
		    return sb.toString(); 
        }

    public boolean ensureOpenSession(int flag)
    {
        // Returns true for every flag value.
        if ((flag==1))
        {
        	return true;
        }
        else
        {
        	return true;
        }
    }

    public void getFriendList()
    {
       ;
    }
    
    //打开网页功能
    public void loadWebView( String url){
    	UiManager.getInstance().loadWeb(instance,url, true);
    }
    
    @SuppressLint("NewApi")
	public void CreatLikeDialog( String message){
    	// A default survives only when parsing fails at or before its field. With {"link":"L"},
    	// link becomes L, getString then throws on title, and title and message keep their
    	// defaults.
    	String link="https://developers.facebook.com/docs/reference/android/current/class/LikeView";
    	String title="Checkout my Friend Smash greatness!";
    	String msg="Come smash me back!";
    	
    	JSONObject jsonObject;
    	try {
    		jsonObject = new JSONObject(message);
    		link=jsonObject.getString("link");
    		title=jsonObject.getString("title");
    		msg=jsonObject.getString("message");
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	
        //进行了对话框的创建
    	AlertDialog.Builder builder=new AlertDialog.Builder(this);
    	
    
		//a.获取对话框的布局
		View textEntryView=LayoutInflater.from(this).inflate(
	    		R.layout.like_dialog, null);
		
		//安装对话框布局
		builder.setView(textEntryView);
		
		LikeView likeView = textEntryView.findViewById(R.id.like_view);
		TextView titleTextView=textEntryView.findViewById(R.id.title);
		TextView msgTextView=textEntryView.findViewById(R.id.message);
		titleTextView.setText(title);
		msgTextView.setText(msg);
		likeView.setObjectIdAndType(link,LikeView.ObjectType.PAGE);
 		final AlertDialog noticeDialog=builder.create();
     
 		noticeDialog.show();
 		
 		noticeDialog.setCanceledOnTouchOutside(false);
 		
 		comSdkManager.mLikeView = likeView;
 		
 		
 	    // Outside touches are disabled and every key is consumed, so this icon's listener is what
 	    // dismisses the dialog; it clears the manager's like-view reference first.
 	    ImageView closeIv=textEntryView.findViewById(R.id.com_nslm_dialog_close);
	 	   closeIv.setOnClickListener(new View.OnClickListener(){
	 			@Override
	 			public void onClick(View v){
	 				comSdkManager.mLikeView = null;
	 				noticeDialog.dismiss();
	 			}
	 		});
	 
	 	   // consume every key so the dialog cannot be closed with the back key
	 	   noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	 		         @Override
	 		         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	 		             return true;
	 		         }
	 		     });
    }
    
}
