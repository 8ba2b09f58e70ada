/*
 * Shows the user's block list in a ListView backed by BlockedUserAdapter, loading it from the
 * /im/blocks endpoint on creation, with a StateView that offers an offline retry. The screen is
 * registered on EventBus for its lifetime and reports pause and resume to ActivityStackManager.
 * When a "chatfinsh" message arrives, it reads that manager to decide whether to log the user out.
 */
package com.zallaro.student.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.chat.ActivityStackManager;
import com.zallaro.student.chat.adapter.BlockedUserAdapter;
import com.zallaro.student.chat.vo.FriendUser;
import com.zallaro.student.http.HttpClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.view.ConfirmDialog;
import com.zallaro.student.view.StateView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BlackUserActivity extends TopBaseActivity {
    StateView stateView;
    BlockedUserAdapter adapter;
    private void initViews() {
        setBackOn();
        setTopTitle(R.string.rongchatactivity_id1);
        stateView = (StateView) findViewById(R.id.state_view);
        ListView listView = (ListView) findViewById(R.id.list_view);
        stateView.setOfflineOnListener(new OfflineRetryListener(this));
        adapter = new BlockedUserAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        // Views and adapter are set up before the request starts, so they exist by the time
        // results arrive.
        initViews();
        loadBlockedUsers();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering to this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers String events to this method on the main thread, which allows the dialog
     * to be shown directly.
     */
    public void onEventMainThread(String msg) {
        if ("chatfinsh".equals(msg)) {
            // 只有记录中的第一个页面是本页面时才处理退出
            List<Activity> atys = ((ActivityStackManager) ActivityStackManager.getInstance()).getActivities();
            // Logout runs only when this screen is first in the manager's activity list; otherwise
            // the message is ignored here.
            if (atys.size() > 0 && atys.get(0) instanceof BlackUserActivity) {
                // The stored token and profile are removed before the in-memory logout and the
                // dialog.
                PreferenceUtil.remove(this, "com.key.token");
                PreferenceUtil.remove(this, "com.key.personInfo");
                MyApp.getInstance().logout();
                ConfirmDialog.show(this, getResources().getString(R.string.dialog_msg_tips_receive2), new String[]{getResources().getString(R.string.returnlogin), getResources().getString(R.string.rescan)}, new LogoutDialogListener(this), true);
            }
        }
    }

    public void postSelectedUser(FriendUser user) {
        // Any subscriber registered for FriendUser events receives the chosen user.
        EventBus.getDefault().post(user);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((ActivityStackManager)ActivityStackManager.getInstance()).onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ActivityStackManager)ActivityStackManager.getInstance()).onActivityResume(this);
    }

    final void loadBlockedUsers() {
        // The loading action runs when the request is subscribed, and ResultTransformer processes
        // the response before BlockedUsersSubscriber receives it.
        subscription = HttpClient.getInstance().get("/im/blocks")
                .compose(SchedulerTransformer.schedulers())
                .doOnSubscribe(new ShowLoadingAction(this))
                .compose(ResultTransformer.transform())
                .subscribe(new BlockedUsersSubscriber(this));
    }
}
