/*
 * Connects the game framework's platform template to the GameProxy SDK. localInit reads this
 * adapter's settings from SdkConfig, starts GameProxy on the UI thread and registers BaseMethod
 * listeners for login, bind, role and purchase events. login, loginMode2 and pay only open
 * GameProxy screens, and the listeners send the outcomes to the game through
 * CallBackListenerManager. The listeners choose a path from the loginMode and loginCallBack fields
 * that the calling method left behind. The static singleton, act_ and the isinit, islogin and
 * isguest flags are shared by every path, and pay reads the flags to decide whether to init, log
 * in, bind a guest or request an order first.
 */
package com.mellerel.forican;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.Settings;
import com.icantw.lib.ApiCallBack;
import com.icantw.lib.BaseMethod;
import com.icantw.lib.provision.GameProxy;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the GameProxy SDK to MelleRelPlatformTemplate. Login and purchase results do not come
 * back from the calls that start them. They arrive through the BaseMethod listeners registered in
 * localInit, so those listeners must be registered before any login or pay flow starts.
 */
public class  IcanMelleRelImpl  extends MelleRelPlatformTemplate {

    private static final String TAG = "IcanMelleRelImpl" ;

    /**
     * Receives every result sent back to the game. It is null until getInstance runs, and
     * getInstance refreshes it on each call.
     */
    static CallBackListenerManager _callBackListenerManager = null;
    /**
     * Read by localInit for osdk_conf_id, so getInstance must run before init or pay. A plain new
     * IcanMelleRelImpl() leaves it null.
     */
    private static PlatformConfig _platformConfig = null;
    /**
     * Source of the gameid, gamekey, publickey, skuids, applicationid and sdkid entries, looked up
     * under jarname. getInstance must set it before localInit runs.
     */
    private static SdkConfig _sdkConfig = null;
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static IcanMelleRelImpl Impl = null;
    /**
     * Key that SdkConfig.getMapByName and getSdkIdByName use to find this adapter's settings.
     */
    private String jarname = "com.mellerel.forican.IcanMelleRelImpl";
    /**
     * Set to true only at the end of localInit, after all listeners are registered. When it is
     * false, pay runs localInit before anything else.
     */
    private boolean isinit  = false;
    /**
     * Set by the four login listeners before they report, and cleared by logout. When it is false,
     * pay opens login and pays only after login succeeds.
     */
    private boolean islogin = false ;
    /**
     * Set by the guest listener and cleared by afterAccountBind and logout. Together with userType
     * "0" in the login data, it sends pay to the bind screen instead.
     */
    private boolean isguest = false ;
    // 1: report login directly, 2: verify login with the server first
    private int loginMode = 0;
    // The callback of the last localLogin, taken by the next login while loginMode is 0
    private LocalLoginCallBack loginCallBack = null;
    /**
     * Activity that every runOnUiThread post, DeviceUtil.getDeviceID and onActivityResult use. It
     * is set by init, setActivity and the pay path that runs before init, so it must be non-null
     * before any of those posts.
     */
    static Activity act_;
    /**
     * A code of 1 means success and carries the login token. login and loginMode2 also map -1 to
     * failure, but the listeners here only ever pass 1.
     */
    public interface LocalLoginCallBack{
        void onFinished(String loginParam ,int code);

    }

    /**
     * A flag of 1 means success. localInit passes 1 once its listeners are registered.
     */
    public interface LocalInitCallBack {
        void OnFinished(int flag);
    }

    public interface LocalGuestUpgradeCallBack {
        void onFinished(int flag);
    }

    /**
     * Read from PlatformConfig with an empty-string default when the key is absent.
     */
    String osdk_conf_id;
    /**
     * Filled by localInit from the sdkid entry. localPay looks its SDK id up again through
     * getSdkIdByName.
     */
    String  payment_sdk_id;

    /**
     * The static manager fields are refreshed on every call, not only on the first one. Callers
     * therefore get working references even when the singleton already exists.
     */
    public static IcanMelleRelImpl getInstance(){
        if(Impl == null){
            Impl = new IcanMelleRelImpl();
        }
        _callBackListenerManager = CallBackListenerManager.getInstance();
        _platformConfig = PlatformConfig.getInstance();
        _sdkConfig = SdkConfig.getInstance();
        return Impl;
    }


    /**
     * act_ is stored first because localInit and the init callback both post through it. The
     * result reaches the game on the UI thread, and on success checkVersion runs right after.
     */
    @Override
    public void init(Activity act) {
        act_ = act ;
        localInit(new LocalInitCallBack() {
            @Override
            public void OnFinished(int flag) {
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // localInit passes 1 after registering its listeners. Any other flag maps
                        // to INIT_FAILED and skips checkVersion.
                        if (flag== 1){
                            _callBackListenerManager.callPlatformInitResult("", ErrorCode.SUCCESS);
                            checkVersion();
                        }else {
                            _callBackListenerManager.callPlatformInitResult("", ErrorCode.INIT_FAILED);
                        }
                    }
                });
            }
        },act_);
        // By the time this logs, the listeners are registered, but GameProxy.onCreate may still be
        // waiting in the UI queue.
        MelleRelLog.e(TAG,"call loginSdkManager init");

    }

    /**
     * Settings are read synchronously and the listeners are registered on the calling thread. Only
     * GameProxy.onCreate and the Facebook app id are posted to the UI thread, so success is
     * reported without waiting for them. If the config map has no skuids entry, the cast yields
     * null and split throws NullPointerException before any listener is registered or isinit is
     * set.
     */
    protected void localInit(IcanMelleRelImpl.LocalInitCallBack callBack, Activity context) {
        MelleRelLog.e(TAG,"localInit  on !!!!");
        osdk_conf_id =_platformConfig.getData("osdk_conf_id","");
        payment_sdk_id = (String)_sdkConfig.getMapByName(jarname).get("sdkid");

        String gameId = (String)_sdkConfig.getMapByName(jarname).get("gameid");
        String gameKey = (String)_sdkConfig.getMapByName(jarname).get("gamekey");
        String  publicKey = (String)_sdkConfig.getMapByName(jarname).get("publickey");
        // split takes a regex, so the pipe has to be escaped; a bare | would split between every
        // character. For example, "gold1|gold2" gives two ids, and trailing empty pieces from a
        // final | are dropped.
        String[] skuId  = ((String)_sdkConfig.getMapByName(jarname).get("skuids")).split("\\|")   ;
        MelleRelLog.e(TAG,(String)_sdkConfig.getMapByName(jarname).get("skuids"));
        final String  applicationid = (String)_sdkConfig.getMapByName(jarname).get("applicationid");
        MelleRelLog.e(TAG,"applicationid  =  " + applicationid );
        final ArrayList<String> skuIds = new ArrayList<String>();
        for (int i = 0; i < skuId.length; i++) {
            skuIds.add(skuId[i]);
            MelleRelLog.e(TAG, "skuId ==  "+skuId[i]  );
        }

        // Posted through act_ while GameProxy is started with the context parameter. In the pay
        // path the two are the same activity.
        act_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.onCreate(context,gameId,gameKey,publicKey,null, skuIds);//游戏方传入本游戏需要用到的skuId列表
                Settings.setApplicationId(applicationid);
            }
        });


        // The account, Facebook, guest and register listeners share one flow. Each parses the
        // "info" JSON, wraps its session into a token and sets islogin, then dispatches on
        // loginMode. With loginMode 0 (no login call yet), nothing is reported to the game, and a
        // pay that opened the login goes on.
        BaseMethod.listenReceiver("afterLoginAccount", new ApiCallBack() {
            @Override
            public void run() {

                // info is inherited from ApiCallBack and holds the SDK's event data. The "info"
                // entry is expected to be a JSON string that contains session.
                final  String jsonStr = (String)info.get("info");
                MelleRelLog.e(TAG,"call afterLoginAccount init");
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    final String session = jsonObject.getString("session");
                    // The session is wrapped as {"session":"..."} by assembleLoginPlatformParam,
                    // and that JSON is turned into the token the game receives.
                    final String loginParam = MelleRelComImpl.generateToken(assembleLoginPlatformParam(session));
                    // Set before dispatch, so a pay resumed in the default branch finds islogin
                    // already true.
                    islogin = true;
                    switch (loginMode){
                        case 1:
                                    act_.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posted to the UI thread because the SDK callback
                                            // thread is not assumed to be the UI thread.
                                            _callBackListenerManager.callLoginResult(loginParam,ErrorCode.SUCCESS);
                                        }
                                    });
                        break;
                        case 2:
                            // On a non-1 code the server's result string is reported with -3201,
                            // not loginParam. Either way the report is posted to the UI thread like
                            // the other results here.
                            MelleRelComImpl.loginVerify("",loginParam, new IVerifyCallBack() {
                                @Override
                                public void callBack(final int code, final String result) {
                                MelleRelLog.e("", "json result :status=" + code + ", result=" + result);
                                act_.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(code != 1){
                                            CallBackListenerManager.getInstance().callLoginResult(result, ErrorCode.LOGIN_FAILED);
                                        }else{
                                            CallBackListenerManager.getInstance().callLoginResult(result,ErrorCode.SUCCESS);
                                        }
                                    }
                                });
                                }
                            });
                        break;
                        default:
                            // A login opened by pay: that pay goes on.
                            if (loginCallBack != null) loginCallBack.onFinished(loginParam, 1);
                            loginCallBack = null;
                            break;
                    }
                    MelleRelLog.e(TAG,"call afterLoginAccount over");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both success and parse failure, closing the SDK screen either way.
                GameProxy.close();
            }
        });

        // Follows the same flow as afterLoginAccount; only the log text differs.
        BaseMethod.listenReceiver("afterLoginFacebook", new ApiCallBack() {
            @Override
            public void run() {

                final  String jsonStr = (String)info.get("info");
                MelleRelLog.e(TAG,"call afterLoginFacebook init");
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    final String session = jsonObject.getString("session");
                    final String loginParam = MelleRelComImpl.generateToken(assembleLoginPlatformParam(session));
                    islogin = true;
                    switch (loginMode){
                        case 1:
                            act_.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    _callBackListenerManager.callLoginResult(loginParam,ErrorCode.SUCCESS);
                                }
                            });
                            break;
                        case 2:
                            MelleRelComImpl.loginVerify("",loginParam, new IVerifyCallBack() {
                                @Override
                                public void callBack(final int code, final String result) {
                                    MelleRelLog.e("", "json result :status=" + code + ", result=" + result);
                                    act_.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(code != 1){
                                                CallBackListenerManager.getInstance().callLoginResult(result, ErrorCode.LOGIN_FAILED);
                                            }else{
                                                CallBackListenerManager.getInstance().callLoginResult(result,ErrorCode.SUCCESS);
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        default:
                            // A login opened by pay: that pay goes on.
                            if (loginCallBack != null) loginCallBack.onFinished(loginParam, 1);
                            loginCallBack = null;
                            break;
                    }
                    MelleRelLog.e(TAG,"call afterLoginFacebook over");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GameProxy.close();
            }
        });

        // Guest login follows the same flow but also marks the player as a guest, which sends
        // later pays with userType "0" to the bind screen.
        BaseMethod.listenReceiver("afterLoginGuest", new ApiCallBack() {//注册登录游客方法
            @Override
            public void run() {
                // Set before parsing, so the guest mark stays even if the JSON fails to parse.
                isguest = true;
                final  String jsonStr = (String)info.get("info");
                MelleRelLog.e(TAG,"call afterLoginGuest init");
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    final String session = jsonObject.getString("session");
                    final String loginParam = MelleRelComImpl.generateToken(assembleLoginPlatformParam(session));
                    islogin = true;
                    switch (loginMode){
                        case 1:
                            act_.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    _callBackListenerManager.callLoginResult(loginParam,ErrorCode.SUCCESS);
                                }
                            });
                            break;
                        case 2:
                            MelleRelComImpl.loginVerify("",loginParam, new IVerifyCallBack() {
                                @Override
                                public void callBack(final int code, final String result) {
                                    MelleRelLog.e("", "json result :status=" + code + ", result=" + result);
                                    act_.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(code != 1){
                                                CallBackListenerManager.getInstance().callLoginResult(result, ErrorCode.LOGIN_FAILED);
                                            }else{
                                                CallBackListenerManager.getInstance().callLoginResult(result,ErrorCode.SUCCESS);
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        default:
                            // A login opened by pay: that pay goes on.
                            if (loginCallBack != null) loginCallBack.onFinished(loginParam, 1);
                            loginCallBack = null;
                            break;
                    }
                    MelleRelLog.e(TAG,"call afterLoginAccount over");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GameProxy.close();
            }
        });

        // Registration counts as a login and follows the same flow, leaving isguest unchanged.
        BaseMethod.listenReceiver("afterRegister", new ApiCallBack() {//account register method
            @Override
            public void run() {
                final  String jsonStr = (String)info.get("info");
                MelleRelLog.e(TAG,"call afterRegister init");
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    final String session = jsonObject.getString("session");
                    final String loginParam = MelleRelComImpl.generateToken(assembleLoginPlatformParam(session));
                    islogin = true;
                    switch (loginMode){
                        case 1:
                            act_.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    _callBackListenerManager.callLoginResult(loginParam,ErrorCode.SUCCESS);
                                }
                            });
                            break;
                        case 2:
                            MelleRelComImpl.loginVerify("",loginParam, new IVerifyCallBack() {
                                @Override
                                public void callBack(final int code, final String result) {
                                    MelleRelLog.e("", "json result :status=" + code + ", result=" + result);
                                    act_.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(code != 1){
                                                CallBackListenerManager.getInstance().callLoginResult(result, ErrorCode.LOGIN_FAILED);
                                            }else{
                                                CallBackListenerManager.getInstance().callLoginResult(result,ErrorCode.SUCCESS);
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        default:
                            // A login opened by pay: that pay goes on.
                            if (loginCallBack != null) loginCallBack.onFinished(loginParam, 1);
                            loginCallBack = null;
                            break;
                    }
                    MelleRelLog.e(TAG,"call afterRegister over");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GameProxy.close();
            }
        });
        // A completed bind clears the guest mark, so the next pay goes straight to localPay.
        // islogin is left as it was.
        BaseMethod.listenReceiver("afterAccountBind", new ApiCallBack() {
            @Override
            public void run() {
                MelleRelLog.e(TAG,"call afterAccountBind init" );
                isguest = false;
                GameProxy.close();
            }
        });


        // Role creation results are only used to close the SDK screen; nothing is reported to the
        // game.
        BaseMethod.listenReceiver("afterRoleCreateSuccess", new ApiCallBack() {
            @Override
            public void run() {
                MelleRelLog.e(TAG,"call afterRoleCreateSuccess init" );
                GameProxy.close();
            }
        });

        BaseMethod.listenReceiver("afterRoleCreateFailed", new ApiCallBack() {
            @Override
            public void run() {
                MelleRelLog.e(TAG,"call afterRoleCreateFailed init" );
                GameProxy.close();
            }
        });

        // The event name is the message and no order or receipt data is passed on. The order id
        // was already sent to the game in localPay.
        BaseMethod.listenReceiver("afterPurchase", new ApiCallBack() {
            @Override
            public void run() {
                MelleRelLog.e(TAG,"call afterPurchase init" );
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _callBackListenerManager.callPayResult("afterPurchase", ErrorCode.SUCCESS);
                    }
                });
                GameProxy.close();
            }
        });

        // An SDK purchase failure reaches the game as PAY_FAILED.
        BaseMethod.listenReceiver("afterFailedPurchase", new ApiCallBack() {
            @Override
            public void run() {
                MelleRelLog.e(TAG,"call afterFailedPurchase init" );
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _callBackListenerManager.callPayResult("afterFailedPurchase", ErrorCode.PAY_FAILED);
                    }
                });
                GameProxy.close();
            }
        });

        // A cancelled purchase maps to PAY_BACK, which keeps it apart from a failure.
        BaseMethod.listenReceiver("afterCancelPurchase", new ApiCallBack() {
            @Override
            public void run() {
                MelleRelLog.e(TAG,"call afterCancelPurchase init" );
                act_.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _callBackListenerManager.callPayResult("afterCancelPurchase", ErrorCode.PAY_BACK);
                    }
                });
                GameProxy.close();
            }
        });

        MelleRelLog.e(TAG,"call  isinit   istrue!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // Set only after every listener is registered, so pay never starts a login whose result
        // would have no listener.
        isinit = true;
        // Called synchronously on the thread that ran localInit. The init and pay callbacks take
        // care of any UI posting.
        callBack.OnFinished(1);
    }

    @Override
    public void checkVersion() {
        MelleRelLog.e(TAG,"checkVersion");
        act_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _callBackListenerManager.callCheckVersionResult("",ErrorCode.SUCCESS, MelleRelPublicVariables.CHECK_WITHOUT_CHECK_VERSION);
            }
        });
    }

    @Override
    public boolean hasFastLogin() {
        //true 表示有免登陆功能， false and null 都认为是没有
        MelleRelLog.e(TAG,"hasFastLogin");
        // fastLogin and fastLoginMode2 are empty to match this.
        return false;
    }

    /**
     * A null session becomes an empty string, so the result is always a JSON object with a session
     * key. For example, "abc" gives {"session":"abc"}.
     */
    public String assembleLoginPlatformParam(String session){
        JSONObject obj = new JSONObject() ;
        try {
            obj.put("session", (null==session) ? "":session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString() ;
    }

    @Override
    public void login(final GameData gameData) {
        // Mode 1 makes each login listener report SUCCESS with the token itself. Those listeners
        // report through case 1 rather than through the callback below.
        loginMode = 1;
        localLogin(gameData, new LocalLoginCallBack() {
            @Override
            public void onFinished(String loginParam ,int code) {
                switch(code){
                    case -1:
                        _callBackListenerManager.callLoginResult(loginParam, ErrorCode.LOGIN_FAILED);
                        break;
                    case 1:
                        _callBackListenerManager.callLoginResult(loginParam, ErrorCode.SUCCESS);
                        break;
                }
            }
        });
    }

    @Override
    public void loginMode2(final GameData gameData) {
        loginMode = 2;//这里要检查loginMode此方法必须要同步服务器验证
        localLogin(gameData, new LocalLoginCallBack() {
            @Override
            public void onFinished(String loginParam ,int code) {
                switch(code){
                    case -1:
                        _callBackListenerManager.callLoginResult(loginParam, ErrorCode.LOGIN_FAILED);
                        break;
                    case 1:
                        // Unlike the listeners' mode-2 path, this verify callback reports without
                        // posting to the UI thread.
                        MelleRelComImpl.loginVerify("",loginParam, new IVerifyCallBack() {
                            @Override
                            public void callBack(int code, String result) {
                                MelleRelLog.e("", "json result :status=" + code + ", result=" + result);
                                if(code != 1){
                                    CallBackListenerManager.getInstance().callLoginResult(result, ErrorCode.LOGIN_FAILED);
                                }else{
                                    CallBackListenerManager.getInstance().callLoginResult(result,ErrorCode.SUCCESS);
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Opening login returns at once, and the result arrives through a login listener. Storing the
     * callback replaces any earlier one that had not yet been called.
     */
    private void localLogin(GameData gameData,final LocalLoginCallBack callback) {
        loginCallBack = callback;
        act_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.openLogin();
            }
        });


    }

    /**
     * Empty, matching hasFastLogin returning false.
     */
    @Override
    public void fastLogin(GameData gameData) {
    }

    @Override
    public void fastLoginMode2(GameData gameData) {
    }

    private void localfastLogin(GameData gameData,final LocalLoginCallBack callback){
    }

    /**
     * Only the local flags are cleared; no GameProxy call is made. Success is then reported on the
     * UI thread.
     */
    @Override
    public void logout(GameData gameData) {
        MelleRelLog.e(TAG,"logout");
        islogin = false;
        isguest = false;
        act_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _callBackListenerManager.callLogoutResult("", ErrorCode.SUCCESS);
            }
        });

    }

    /**
     * The branches are checked in order: not initialised, not logged in, guest, then ready. Only
     * the matching branch runs, and all but the last reach localPay through a callback.
     */
    @Override
    public void pay(final int amount, final String productId, final String productName, final String productDesc, final String pointRate, final String pointName, final String orderTitle, final String customData, final int channelId, final GameData gameData) {
        MelleRelLog.e(TAG,"pay begin");
        String userType = null ;
        try {
            // If the login data fails to parse or lacks userType, userType stays null and the
            // guest branch cannot match.
            JSONObject jsonObject = new JSONObject(gameData.getLoginData());
            userType = jsonObject.getString("userType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The activity comes from MelleRelPlatformManager because init may not have run yet. Init,
        // login and localPay are chained through callbacks. Init failure reports PAY_INIT_FAILED
        // and login failure reports PAY_LOGIN_FAILED, both without a UI post.
        if(!isinit){
            act_ = MelleRelPlatformManager.getInstance().getActivity();
            localInit(new IcanMelleRelImpl.LocalInitCallBack() {
                @Override
                public void OnFinished(int flag) {
                    switch (flag) {
                        case 1:
                            localLogin(gameData, new LocalLoginCallBack() {
                                @Override
                                public void onFinished(String msg, int code) {
                                    switch (code) {
                                        case 1:
                                            localPay(amount,productId,productName,productDesc,
                                                    pointRate, pointName, orderTitle, customData,channelId, gameData);
                                            break;
                                        default:
                                            _callBackListenerManager.callPayResult("pay in login error", ErrorCode.PAY_LOGIN_FAILED);
                                            break;
                                    }
                                }
                            });
                            break;
                        default:
                            _callBackListenerManager.callPayResult("pay in login error", ErrorCode.PAY_INIT_FAILED);
                            break;
                    }
                }
            },act_);
        }else if(!islogin){
            localLogin(gameData, new LocalLoginCallBack() {
                @Override
                public void onFinished(String msg, int code) {
                    switch (code) {
                        case 1:
                            localPay(amount,productId,productName,productDesc,
                                    pointRate, pointName, orderTitle, customData,channelId, gameData);
                            break;
                        default:
                            _callBackListenerManager.callPayResult("pay in login error", ErrorCode.PAY_FAILED);
                            break;
                    }
                }
            });
        }else if(isguest && "0".equals(userType)){
            upGradeGuest();
            _callBackListenerManager.callPayResult("isguest upGradeGuest", ErrorCode.PAY_FAILED);
        }else if(isinit && islogin){
            localPay(amount,productId,productName,productDesc,
                    pointRate, pointName, orderTitle, customData,channelId, gameData);
        }

    }

    /**
     * An order id is requested from the server first, and the GameProxy payment screen opens only
     * on code 1. The final purchase outcome then arrives through the afterPurchase,
     * afterFailedPurchase or afterCancelPurchase listeners.
     */
    private void localPay(final int amount,
                          final String productId,
                          final String productName,
                          final String productDesc,
                          final String pointRate,
                          final String pointName,
                          final String orderTitle,
                          final String customData,
                          final int channelId,
                          final GameData gameData) {

        final  String userId = gameData.getAccountId() ;

        final  String serverId = gameData.getServerId();
        final  String roleId = gameData.getRoleId();

        // The time is in whole seconds, for example 1234567890123 ms becomes 1234567890, and it is
        // passed as a decimal string.
        long Time = System.currentTimeMillis() / 1000;
        final String deviceId = DeviceUtil.getDeviceID(act_);
        // The SDK id is looked up again here instead of using the payment_sdk_id field.
        final String paymentSdkId = _sdkConfig.getSdkIdByName(jarname);

        MelleRelComImpl.getOrderId(amount, userId, paymentSdkId, serverId, channelId, deviceId, productId, productName, roleId, Time + "", customData ,new IGetOrderIdCallBack() {
            @Override
            public void callBack(int code, final String msg, final String orderId) {
                if (code == 1) {
                    // The order id is reported before the payment screen is posted. Both go
                    // through the same UI queue, so the game receives it first.
                    act_.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _callBackListenerManager.callGetOrderIdSuccessResult(msg, ErrorCode.SUCCESS, orderId);
                        }
                    });
                    act_.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The account id fills both of the first two arguments, and the
                            // server-issued order id is passed with the product.
                            GameProxy.openPayment(gameData.getAccountId(),gameData.getAccountId(),serverId,productId,orderId);
                        }
                    });
                    MelleRelLog.e(TAG, "pay orderid = = "+orderId);
                } else {
                    // The server's code is passed on unchanged as the pay result code, without a
                    // UI post.
                    _callBackListenerManager.callPayResult(msg, code);
                }
            }
        });
    }

    /**
     * The forum, platform center, customer service and float window features are all reported as
     * absent, and their entry methods only log.
     */
    @Override
    public boolean hasForum() {
        MelleRelLog.e(TAG,"hasForum");
        return false;
    }

    @Override
    public void openForum(GameData gameData) {
        MelleRelLog.e(TAG,"openForum");

    }

    @Override
    public boolean hasPlatformCenter() {
        MelleRelLog.e(TAG,"hasPlatformCenter");
        return false;
    }

    @Override
    public void enterPlatformCenter(GameData gameData) {

    }


    @Override
    public boolean hasCustomerService() {
        MelleRelLog.e(TAG,"hasCustomerService");
        return false;
    }

    @Override
    public void enterCustomerService(GameData gameData) {
        MelleRelLog.e(TAG,"enterCustomerService");
    }

    @Override
    public boolean hasFloatWindow() {
        MelleRelLog.e(TAG,"hasFloatWindow");
        return false;
    }

    @Override
    public void openFloatWindow(int locationX, int locationY, GameData gameData) {
        MelleRelLog.e(TAG,"openFloatWindow");

    }

    @Override
    public void closeFloatWindow() {
        MelleRelLog.e(TAG,"closeFloatWindow");
    }

    @Override
    public void exit(GameData gameData) {
        MelleRelLog.e(TAG,"exit");
        // Reports NOT_HAS_EXIT_PAGE on the UI thread and opens no SDK screen.
        act_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _callBackListenerManager.callExitGameResult("", MelleRelPublicVariables.NOT_HAS_EXIT_PAGE);
            }
        });

    }

    @Override
    public void onDestroy() {
        MelleRelLog.e(TAG,"onDestroy");

    }

    @Override
    public void setActivity(Activity activity) {
        MelleRelLog.e(TAG,"setActivity");
        // Every later UI post, the device id lookup and onActivityResult use this activity.
        act_ = activity;
    }

    @Override
    public void onEnterGame(GameData gameData) {
        MelleRelLog.e(TAG,"onEnterGame");

    }

    @Override
    public void onCreatRole(GameData gameData) {
        MelleRelLog.e(TAG,"onCreatRole");
        // Called directly on the caller's thread, not posted to the UI thread like the other
        // GameProxy calls. The outcome comes back through the afterRoleCreate listeners, which
        // only close the SDK screen.
        GameProxy.createGameRole(gameData.getAccountId(),gameData.getServerId());
    }

    @Override
    public void onPauseGame(GameData gameData) {
        MelleRelLog.e(TAG,"onPauseGame");

    }

    @Override
    public void onResumeGame(GameData gameData) {
        MelleRelLog.e(TAG,"onResumeGame");

    }

    @Override
    public void onLevelUp(GameData gameData) {
        MelleRelLog.e(TAG,"onLevelUp");

    }

    @Override
    public void onExitGame(GameData gameData) {
        MelleRelLog.e(TAG,"onExitGame");

    }

    @Override
    public Boolean isGuest() {
        // Returns a fixed true; pay's guest check reads the isguest field instead.
        return true;
    }

    @Override
    public void upGradeGuest() {
        // The bind outcome arrives through afterAccountBind, which clears isguest and closes the
        // SDK screen.
        act_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameProxy.openBind();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data ,GameData gamedata) {
        MelleRelLog.e(TAG,"onActivityResult ,requestCode =  "+requestCode+" , resultCode ="+resultCode+" , data ="+data);
        // The call is passed to GameProxy with act_, not with any activity from the caller, so SDK
        // screens started for a result can deliver it.
        GameProxy.onActivityResult(act_, requestCode, resultCode, data);
    }

    @Override
    public void applicationOnCreate(Context paramContext) {

    }

    @Override
    public void attachBaseContext(Context paramContext) {

    }

}
