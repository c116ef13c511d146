/*
 * Connects the game to the Lgame SDK. initialize() starts the SDK, installs a logout listener, and
 * registers MainActivity lifecycle handlers that pass each event to the matching Lgame call. Login
 * runs as a small state machine over mbInit, mbReadyLogin and mUserId: a request made before init
 * completes is deferred, a user id already held is resent to the game as message 1001, and
 * otherwise the SDK login screen runs. Role events store the role id, server and level in fields
 * and report them to the SDK with a creation time derived from the role id. recharge reuses the
 * stored user id and level to build an Lgame payment.
 */
package com.lanrinex.sgzclient.sp.MCYLSYXZJ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.BrateFen.common.ExtraDataInfo;
import com.BrateFen.common.InitListener;
import com.BrateFen.common.Lgame;
import com.BrateFen.common.LoginListener;
import com.BrateFen.common.LoginMessageInfo;
import com.BrateFen.common.PayListener;
import com.BrateFen.common.PaymentInfo;
import com.BrateFen.common.UserApiListenerInfo;
import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MCYServiceProvider extends ServiceProvider {

    private final String TAG = "MCYServiceProvider";

    /**
     * An empty string means no user is logged in; login() and sendLogin() test isEmpty(), so
     * logout resets it to "" rather than null.
     */
    private String    mUserId = "";
    /**
     * Set only from the initSuccess callback; until then login() just records a pending request.
     */
    private boolean   mbInit = false;
    /**
     * Pending-login flag: set when login() runs before init finishes, and cleared when initSuccess
     * replays the login.
     */
    private boolean   mbReadyLogin = false;

    /**
     * Role data cached by userEnterGame and userCreateChar so that charLevelUp and recharge can
     * report it; mCharLvl is set only by userEnterGame and charLevelUp.
     */
    private String      mRoleId;
    private int         mServerId;
    private int         mCharLvl;

    @Override
    public void initialize(String param, Activity ctx) {
        super.initialize(param, ctx);

        Lgame.setWelcome(false);
        // When the SDK reports a logout, the game is told through logout() and the SDK login is
        // shown again straight away.
        Lgame.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object data) {
                logout();
                doLogin();
            }
        });
        Lgame.init(mActivity, "YOUR_APP_ID", "YOUR_APP_KEY", new InitListener() {
            @Override
            public void initSuccess(String result) {
                mbInit = true;
                // a login requested before init finished is carried out now
                if ( mbReadyLogin ) {
                    mbReadyLogin = false;
                    login();
                }
            }

            @Override
            public void fail(String msg) {
                // On failure mbInit stays false, so any later login() only sets the pending flag.
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });

        // Each handler below passes one MainActivity lifecycle event to the SDK call for the same
        // stage, using the activity captured by initialize.
        MainActivity.singleton.registerActivityCreateHandler(new MainActivity.ActivityCreateHandler() {
            @Override
            public void onResult(Bundle save) {
                Lgame.onCreate(mActivity);
            }
        });

        MainActivity.singleton.registerActivityResultHandler(new MainActivity.ActivityResultHandler() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                Lgame.onActivityResult(mActivity, requestCode, resultCode, data);
            }
        });

        MainActivity.singleton.registerPauseHandler(new Runnable(){
            public void run() {
                Lgame.onPause(mActivity);
            }
        });

        MainActivity.singleton.registerResumeHandler(new Runnable(){
            public void run() {
                Lgame.onResume(mActivity);
            }
        });

        MainActivity.singleton.registerNewIntentHandler(new MainActivity.NewIntentHandler() {
            @Override
            public void onNewIntent(Intent intent) {
                Lgame.onNewIntent(intent);
            }
        });

        MainActivity.singleton.registerStopHandler(new Runnable() {
            @Override
            public void run() {
                Lgame.onstop(mActivity);
            }
        });
        MainActivity.singleton.registerDestoryandler(new Runnable() {
            @Override
            public void run() {
                Lgame.onDestroy(mActivity);
            }
        });
        MainActivity.singleton.registerRestartHandler(new Runnable() {
            @Override
            public void run() {
                Lgame.onRestart(mActivity);
            }
        });
    }

    @Override
    public void uninitialize() {

    }

    @Override
    public void login() {
        // There are three cases: before init the request is parked; after init with no user id the
        // SDK login runs; with a user id already held the game is told again without a new SDK
        // login.
        if (!mbInit) {
            mbReadyLogin = true;
        } else {
            if ( mUserId.isEmpty() ) {
                doLogin();
            } else {
                sendLogin();
            }
        }
    }

    private void sendLogin() {
        if (!mUserId.isEmpty()) {
            sendGameMessage(this, 1001, mUserId);
        }
    }

    /**
     * The SDK delivers the result through a callback; on success the user code becomes mUserId and
     * is sent to the game, while a null result or fail() leaves the state unchanged.
     */
    public void doLogin() {
        Lgame.login(mActivity, new LoginListener() {
            @Override
            public void loginSuccess(Object data) {
                if (data != null) {
                    LoginMessageInfo lmf = (LoginMessageInfo) data;
                    String userName = lmf.getUserName();
                    String uid = lmf.getUserCode();
                    Log.i("ll","登录结果"+userName+"|uid:"+uid);
                    mUserId = uid;
                    sendLogin();
                }
            }
            @Override
            public void fail(String msg) {
            }
        });
    }
    @Override
    public void logout() {
        // Cleared first, so the next login() runs a fresh SDK login rather than resending the old
        // id.
        mUserId = "";
        sendGameMessage(this, 1002, null);
    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void showGameBBS() {

    }

    @Override
    public void userEnterGame(int serverId, String roleName, String roleId, int roleLevel) {
        mRoleId = roleId;
        mServerId = serverId;
        mCharLvl = roleLevel;

        // the role creation time is taken from the upper 32 bits of the role id
        long lct = Long.parseLong(roleId);
        Log.d("UCGameSDK", "lct : " + lct);
        // Example: a role id whose hex form is 5f0a1b2c00000001 gives hct "5f0a1b2c" and ct
        // 1594497836. The id must parse as a decimal long and its hex form must have at least 8
        // digits, or parseLong or substring throws.
        String hex = Long.toHexString(lct);
        Log.d("UCGameSDK", "hex : " + hex);
        String hct = hex.substring(0, 8);
        Log.d("UCGameSDK", "hct : " + hct);
        long ct = Long.parseLong(hct, 16);
        Log.d("UCGameSDK", "ct : " + ct);

        // Reported as the enterServer scene; balance, VIP and power are sent as "0" in every call.
        ExtraDataInfo edf = new ExtraDataInfo();
        edf.setScene_Id("enterServer");
        edf.setRoleId(roleId);
        edf.setRoleTime("" + ct);
        edf.setRoleName(roleName);
        edf.setLevel("" + roleLevel);
        edf.setServerId("" + serverId);
        edf.setServerName(m_ServerName);
        edf.setBalance("0");
        edf.setVip("0");
        edf.setPower("0");
        Lgame.setExtraData(mActivity, edf);
    }

    @Override
    public void userCreateChar(int serverId, String roleName, String roleId, int roleLevel) {
        mRoleId = roleId;
        mServerId = serverId;

        // Same creation-time derivation as userEnterGame; unlike it, mCharLvl is not updated here,
        // so recharge keeps the level from the last enter or level-up.
        long lct = Long.parseLong(roleId);
        Log.d("UCGameSDK", "lct : " + lct);
        String hex = Long.toHexString(lct);
        Log.d("UCGameSDK", "hex : " + hex);
        String hct = hex.substring(0, 8);
        Log.d("UCGameSDK", "hct : " + hct);
        long ct = Long.parseLong(hct, 16);
        Log.d("UCGameSDK", "ct : " + ct);

        ExtraDataInfo edf = new ExtraDataInfo();
        edf.setScene_Id("createRole");
        edf.setRoleId(roleId);
        edf.setRoleTime("" + ct);
        edf.setRoleName(roleName);
        edf.setLevel("" + roleLevel);
        edf.setServerId("" + serverId);
        edf.setServerName(m_ServerName);
        edf.setBalance("0");
        edf.setVip("0");
        edf.setPower("0");
        Lgame.setExtraData(mActivity, edf);
    }

    @Override
    public void charLevelUp(String roleId, String roleName, int roleLevel) {
        mCharLvl = roleLevel;

        // Uses the cached mRoleId and mServerId instead of the roleId argument, so userEnterGame
        // or userCreateChar must have run first; while mRoleId is still null, parseLong throws.
        long lct = Long.parseLong(mRoleId);
        Log.d("UCGameSDK", "lct : " + lct);
        String hex = Long.toHexString(lct);
        Log.d("UCGameSDK", "hex : " + hex);
        String hct = hex.substring(0, 8);
        Log.d("UCGameSDK", "hct : " + hct);
        long ct = Long.parseLong(hct, 16);
        Log.d("UCGameSDK", "ct : " + ct);

        ExtraDataInfo edf = new ExtraDataInfo();
        edf.setScene_Id("levelUp");
        edf.setRoleId(mRoleId);
        edf.setRoleTime("" + ct);
        edf.setRoleName(roleName);
        edf.setLevel("" + roleLevel);
        edf.setServerId("" + mServerId);
        edf.setServerName(m_ServerName);
        edf.setBalance("0");
        edf.setVip("0");
        edf.setPower("0");
        Lgame.setExtraData(mActivity, edf);
    }

    @Override
    public void recharge(int serverId, int money, int productId, String roleId,
                         String roleName, String productDesc, String extInfo, String itemId) {
        String exs;
        try {
            // Extra info has the form serverId/roleName/userId/productId/millis. For example,
            // server 3, role "Ann", user "u9" and product 12 give "3/Ann/u9/12/" followed by the
            // current time. The role name is URL-encoded, so a "/" inside it cannot add a field.
            exs = String.valueOf(serverId) + "/" + URLEncoder.encode(roleName, "UTF-8") + "/" + mUserId + "/" + productId + "/" + String.valueOf(System.currentTimeMillis());
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding is unavailable, the role-name field is left empty and the same
            // five fields are kept.
            exs = String.valueOf(serverId) + "//" + mUserId + "/" + productId + "/" + String.valueOf(System.currentTimeMillis());
        }

        // The product id is the fixed prefix followed by gold(money*10).id(productId); money 6 and
        // product 12 give the suffix "gold60.id12".
        String product = "com.hncy.lsyxzj.gold" + (money * 10) + ".id" + productId;
        PaymentInfo pif = new PaymentInfo();
        pif.setBillNo(genUUID());
        pif.setProductId(product);
        pif.setExtraInfo(exs);
        pif.setServerName(m_ServerName);
        pif.setServerId("" + serverId);
        pif.setRoleName(roleName);
        pif.setRoleId(roleId);
        // The level comes from mCharLvl, which is 0 if neither userEnterGame nor charLevelUp has
        // run.
        pif.setLevel("" + mCharLvl);
        pif.setBalance("");
        pif.setVip("");
        pif.setPartyName("");
        Lgame.payment(mActivity, pif, new PayListener() {
            @Override
            public void paySuccess(String msg) {

            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
