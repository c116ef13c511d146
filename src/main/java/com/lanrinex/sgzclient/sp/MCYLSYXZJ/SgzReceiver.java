/*
 * Receives JPush broadcasts and dispatches them by intent action, passing payloads to the game
 * through the current GameSP.sp provider as sendGameMessage calls. Custom messages reach the game
 * only while MainActivity.sIsForeground is true; notification ids and rich-push extras are sent
 * whenever a provider exists. Opening a notification reports the open to JPush and starts
 * PushActivity with the same extras. printBundle only builds a log string from the extras.
 */
package com.lanrinex.sgzclient.sp.MCYLSYXZJ;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.sp.core.GameSP;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SgzReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));


		// Read once per broadcast; it can be null when no provider has been set, so each forward
		// below checks it.
		ServiceProvider sp = GameSP.sp;

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// A custom message that arrives while the app is in the background is logged and then
			// dropped.
			if ( MainActivity.sIsForeground ) {
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				if ( sp != null ) sp.sendGameMessage(sp, 3102, extra);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			if ( sp != null ) sp.sendGameMessage(sp, 3103, String.valueOf(notifactionId));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Intent i = new Intent(context, PushActivity.class);
			i.putExtras(bundle);
			// FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String soundPath = bundle.getString(JPushInterface.EXTRA_RICHPUSH_FILE_PATH);
			if ( sp != null ) sp.sendGameMessage(sp, 3105, extra);
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean bConnected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE,false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+bConnected);
			// The call needs a context, so it is skipped while MainActivity.singleton is null.
			if (MainActivity.singleton != null) {
				JPushInterface.getRegistrationID(MainActivity.singleton) ;
			}
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Reads each extra with the type it is stored as: the notification id as an int, the
	 * connection flag as a boolean, and other keys as strings. The extra JSON is expanded into one
	 * line per inner key; for example, {"a":1} yields "key:<extra key>, value: [a - 1]".
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra string is logged and skipped, and a string that is not valid JSON
				// is logged and adds nothing, so neither stops the loop over the other keys.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	enum ELocalNotificationId {
		eln_resource,
		eln_Guner,
		eln_Cannon,
		eln_Plane,
		eln_Tank,
		eln_Trap,
	};

}
