/*
 * Push service in which only transmitted payload messages are acted on; the other callbacks are
 * empty. Each message is acknowledged with feedback code 90001 and its payload is decoded as text.
 * The text is parsed into GetuiMsg and shown as a notification. Tapping the notification opens
 * MainTabActivity with the raw JSON in the extra "push_msg".
 */
package com.zallaro.student.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.GetuiMsg;
import com.zallaro.student.ui.main.activity.MainTabActivity;
import com.zallaro.student.utils.JsonUtils;

public class GeTuiIntentService extends GTIntentService {

    public GeTuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String s) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        // The acknowledgement is sent before the payload check, so messages with a null payload
        // are acknowledged too.
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        if (payload != null) {
            // The platform default charset is used here, which is UTF-8 on Android.
            String data = new String(payload);
            showNotification(context, data);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    public void showNotification(Context context, String content) {
        // A null or empty string, or "{}", is dropped before parsing. A failed parse or a missing
        // body is dropped after parsing.
        if (content == null || content.isEmpty() || content.equals("{}")) return;
        GetuiMsg mGetuiMsg = JsonUtils.fromJson(content, GetuiMsg.class);
        if (mGetuiMsg == null || mGetuiMsg.getBody()== null) return;
        Intent targetIntent = buildClickIntent(context, content);
        if (targetIntent == null) return;
        // The current time in milliseconds, cut to int, serves as both the notification id and the
        // PendingIntent request code. Distinct request codes keep each PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's "push_msg" extra. Two
        // messages in the same millisecond would share an id, and the later one would replace the
        // earlier.
        int notifyId = (int) System.currentTimeMillis();
        PendingIntent intent = PendingIntent.getActivity(context, notifyId, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.push);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(intent)
                .setContentTitle(mGetuiMsg.getBody().getTitle())
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(bitmap)
                .setContentText(mGetuiMsg.getBody().getContent())
                .setContentIntent(intent)
                .setDefaults(Notification.DEFAULT_VIBRATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_EVENT);
        }
        Notification notification;
        // Before JELLY_BEAN, getNotification is used and no priority is set. Later versions get
        // high priority and build().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notification = builder.build();
        }
        //点击清除
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notification);
    }

    private Intent buildClickIntent(Context context, String content) {
        Intent targetIntent = new Intent(context, MainTabActivity.class);
        targetIntent.putExtra("push_msg", content);
        // With CLEAR_TOP, any activities above an existing MainTabActivity in its task are closed
        // when the notification is tapped.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return targetIntent;
    }
}
