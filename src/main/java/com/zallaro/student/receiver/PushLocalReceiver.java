/*
 * Receives two kinds of broadcast: an exit action built from the package name finishes the
 * receiving context as an Activity, and a push broadcast whose action extra is 10001 is
 * acknowledged to the push service and shown as a system notification. sendNotification reads the
 * payload's b field as a GetuiMsg for title and body, falling back to the raw text, and tapping
 * the notification opens MainTabActivity.
 */
package com.zallaro.student.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.zallaro.student.R;
import com.zallaro.student.activity.MainTabActivity;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyLog;
import com.zallaro.student.vo.GetuiMsg;

import org.json.JSONObject;

public class PushLocalReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent mIntent) {
		String action = mIntent.getAction();
		// For a package a.b the exit action is a.b.ExitListenerReceiver; on a match ctx is cast to
		// Activity, so it must be one.
		String name = ctx.getPackageName() + "." + "ExitListenerReceiver";
		if (action.equals(name)) {
			Activity activity = (Activity) ctx;
			activity.finish();
		} else {
			Bundle bundle = mIntent.getExtras();

			// Any other action value is ignored.
			switch (bundle.getInt("action")) {
			case 10001:
				byte[] payload = bundle.getByteArray("payload");
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(
						ctx, taskid, messageid, 90001);
				MyLog.i("第三方回执接口调用" + (result ? "成功" : "失败"));
				// Feedback is sent even when the payload is null; only the notification is
				// skipped.
				if (null != payload) {
					sendNotification(ctx, new String(payload));
				}
				break;
			default:
				break;
			}
		}
	}

	public void sendNotification(Context ctx, String data) {
		String msgcontent = null;
		// A payload that is not a JSON object throws here, leaving msgcontent null so the raw text
		// becomes both title and body.
		try {
			JSONObject jobj = new JSONObject(data);
			jobj.optJSONObject("h");
			msgcontent = jobj.optString("b");
		} catch (Exception e) {
			e.printStackTrace();
		}
		GetuiMsg msg = null;
		if (msgcontent == null) {
			msgcontent = data;
		} else {
			msg = JsonUtils.fromJson(msgcontent, GetuiMsg.class);
		}
		// The truncated millisecond value is both request code and notification id, so pushes in
		// different milliseconds get separate notifications and PendingIntents instead of
		// replacing each other.
		int requestCode = (int) System.currentTimeMillis();
		NotificationManager mNotifyMgr = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mIntent = new Intent(ctx, MainTabActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent mContentIntent = PendingIntent.getActivity(ctx,
				requestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification mNotification = new Notification();
		mNotification.defaults = Notification.DEFAULT_SOUND;
		mNotification.tickerText = "润教育";
		mNotification.icon = R.drawable.icon;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		String title = msg == null ? msgcontent : msg.getTitle();
		String body = msg == null ? msgcontent : msg.getContent();
		mNotification.setLatestEventInfo(ctx, title, body, mContentIntent);
		mNotifyMgr.notify(requestCode, mNotification);
	}

}
