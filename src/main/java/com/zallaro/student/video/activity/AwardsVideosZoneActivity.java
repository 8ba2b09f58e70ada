/*
 * Shows the videos that won awards in one month. onCreate reads the month string and a from-home
 * flag from the intent, builds the views, then requests the prize videos for that month. The same
 * "date" extra is both the request's "prizeTime" parameter and, once formatted, the header label,
 * so it must have the "year-month" shape. The response goes to a PrizeVideosCallback that holds
 * this activity. showContent hides the state view, shows the content layout and hides the mAwards
 * view.
 */
package com.zallaro.student.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.video.adapter.VideoListAdapter;
import com.zallaro.student.view.MyListView;
import com.zallaro.student.view.StateView;

import java.util.HashMap;
import java.util.Map;

/**
 * 奖项专区
 */
public class AwardsVideosZoneActivity extends TopBaseActivity {

    MyListView      listView;
    StateView       stateView;
    private TextView        dateView;
    private LinearLayout    contentLayout;

    private String date;
    private boolean fromHome;
    VideoListAdapter awardsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_awards);

        Intent intent = getIntent();
        // If the extra is absent, date is null and formatDate fails on split inside initViews.
        date = intent.getStringExtra("date");
        // Defaults to false when the extra is missing. Only when it is true does the title bar get
        // the rank text on the right.
        fromHome = intent.getBooleanExtra("isFromHome", false);
        // Views are looked up before the request starts, so they already exist when the start
        // listener or the callback runs.
        initViews();
        loadPrizeVideos();
    }

    /**
     * Turns a "year-month" string into a label. A month part must follow the first '-', or
     * indexing throws. A leading zero is dropped, so "03" gives "3" and "10" stays "10". With
     * withSuffix true the label gets the award-videos suffix.
     */
    private String formatDate(String date, boolean withSuffix) {
        String[] dateString = date.split("-");
        String month = "";
        if (dateString[1].charAt(0) == '0') {
            // This branch is reached only when the month starts with '0'. replace strips every '0'
            // in the part, so "01" through "09" each become a single digit.
            month = dateString[1].replace("0", "");
        }else{
            month = dateString[1];
        }

        return withSuffix ? dateString[0] + "年" + month + "月份获奖视频"
                : dateString[0] + "年" + month + "月";
    }

    private void initViews() {
        setBackOn();
        dateView = (TextView) findViewById(R.id.date);
        setTopTitle(R.string.my_video_awards_title);
        if (fromHome) {
            setRinghtText(R.string.big_rank,
                    new RightTextClickListener(AwardsVideosZoneActivity.this));
        }
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        // With withSuffix true, "2016-03" is shown as "2016年3月份获奖视频".
        dateView.setText(formatDate(date, true));
        listView = (MyListView) findViewById(R.id.list_view);
        stateView = (StateView) findViewById(R.id.app_view_state);
        // On the offline state, a tap goes to a retry listener that holds this activity.
        stateView.setOfflineOnListener(new OfflineRetryListener(this));
    }

    final void loadPrizeVideos() {
        Map<String, String> param = new HashMap<>();
        param.put("prizeTime", date);
        // Scheduling is applied first. doOnSubscribe then fires LoadingStartListener when the
        // request starts, and parseResult unwraps the response before it reaches the callback.
        subscription = ApiClient.instance().getPrizeVideos(param)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new LoadingStartListener(this)).compose(ResultTransformer.parseResult())
                .subscribe(new PrizeVideosCallback(this));
    }

    /**
     * Switches from the loading or error state to the list: the state view is hidden, the content
     * is shown and the mAwards view is removed from the layout.
     */
    final void showContent() {
        stateView.hide();
        contentLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.mAwards).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
