/*
 * Shows one of the user's shows, chosen by the "showId" intent extra. onCreate sets up the title,
 * reads the id, looks up every view and adds a retry handler, then calls loadDetail. bindDetail
 * fills the screen from the detail field, so detail must be set before it is called. Tapping the
 * thumbnail opens VideoActivity with the show's uri, id and title.
 */
package com.zallaro.student.video.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.video.vo.VideoDetailModel;
import com.zallaro.student.view.StateView;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频明细
 */
public class MyVideoDetailActivity extends TopBaseActivity implements
        View.OnClickListener {

    StateView             stateView;
    private SimpleDraweeView    thumbView;
    private TextView            titleView;
    private TextView            playCountView;
    private TextView            voteCountView;
    private TextView            appVoteView;
    private TextView            rankView;
    private TextView            createTimeView;
    private TextView            subjectView;
    private TextView            playerView;
    private TextView            ageView;
    private TextView            constellationView;
    private TextView            adviserView;
    private TextView            producerView;
    private TextView            shootAddressView;
    private TextView            organView;
    private TextView            introView;

    /**
     * onClick reads this field too. The thumbnail listener is only attached inside bindDetail, so
     * a tap can only arrive once detail has been bound.
     */
    VideoDetailModel detail;
    private int         showId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_detail);
        setTopTitle(R.string.my_video_detail_title);
        setBackOn();
        // Defaults to 0 when the extra is missing. 0 is still sent as "0" in the request.
        showId = getIntent().getIntExtra("showId", 0);
        initViews();
        loadDetail();
    }

    private void initViews() {
        stateView = ((StateView) findViewById(R.id.app_view_state));
        thumbView = (SimpleDraweeView) findViewById(R.id.thumbnail);
        titleView = (TextView) findViewById(R.id.title);
        playCountView = (TextView) findViewById(R.id.play_count);
        voteCountView = (TextView) findViewById(R.id.vote_count);
        appVoteView = (TextView) findViewById(R.id.app_vote);
        rankView = (TextView) findViewById(R.id.rank);
        createTimeView = (TextView) findViewById(R.id.create_time);
        subjectView = (TextView) findViewById(R.id.subject_name);
        playerView = (TextView) findViewById(R.id.player);
        ageView = (TextView) findViewById(R.id.age);
        constellationView = (TextView) findViewById(R.id.constellation);
        adviserView = (TextView) findViewById(R.id.adviser);
        producerView = (TextView) findViewById(R.id.producer);
        shootAddressView = (TextView) findViewById(R.id.shoot_address);
        organView = (TextView) findViewById(R.id.organ);
        introView = (TextView) findViewById(R.id.intro);
        // 设置加载失败点击事件来重新加载
        stateView.setOfflineOnListener(new DetailOfflineRetryListener(this));

    }

    final void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("showId", showId + "");
        // The id goes out as a string. DetailStartListener fires when the request starts,
        // parseResult unwraps the body, and DetailCallback receives the result.
        subscription = ApiClient.instance().getShowDetail(params)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new DetailStartListener(this))
                .compose(ResultTransformer.parseResult())
                .subscribe(new DetailCallback(this));
    }

    final void bindDetail() {
        // With no thumbnail uri, nothing is loaded and the view keeps whatever image it had.
        // Otherwise a 122-sized thumbnail URL is requested and shown at 70×72 dp converted to
        // pixels, with a default drawable as placeholder.
        if (detail.thumbnailUri != null) {
            ImageLoader.display(
                    thumbView,
                    ImageLoader.thumbnailUrl(detail.thumbnailUri, 122),
                    DensityUtil2.dip2px(this, 70.0F), DensityUtil2.dip2px(this, 72.0F),
                    R.drawable.drawable_default_img);
        }
        thumbView.setOnClickListener(this);
        titleView.setText(detail.title);
        // The counts are joined straight into the labels, so a play count of 12 shows as "12播放".
        playCountView.setText(detail.playCount + "播放");
        voteCountView.setText(detail.voteCount + "投票");
        // Shows the split between phone votes and TV votes, for example "(手机3 电视5)".
        appVoteView.setText("(手机" + detail.appVote + " 电视" + detail.tvVote + ")");
        // An award takes precedence over the plain rank. The award line is formatted with
        // awardTime and prizeRank and passed through Html.fromHtml, so markup in the string
        // resource is rendered.
        if (detail.awarded) {
            rankView.setVisibility(View.VISIBLE);
            rankView.setText(Html.fromHtml(String.format(getString(R.string.my_video_awards_in_month), detail.awardTime, detail.prizeRank)));
        } else {
            // When there is no award, a rank of 0 or less hides the line. A rank of 5 is formatted
            // as the string "5" into the rank resource.
            if (detail.rank <= 0) {
                rankView.setVisibility(View.GONE);
            } else {
                rankView.setVisibility(View.VISIBLE);
                rankView.setText(Html.fromHtml(String.format(getString(R.string.my_video_ranks),detail.rank+"")));
            }
        }
        // Every optional field from here on works the same way. A null or empty value hides the
        // whole row layout. Otherwise the row is made visible again and filled, which also undoes
        // a row hidden by an earlier bind.
        if (TextUtils.isEmpty(detail.createTime)) {
            findViewById(R.id.create_time_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.create_time_layout).setVisibility(View.VISIBLE);
            createTimeView.setText(detail.createTime);
        }
        if (TextUtils.isEmpty(detail.subjectName)) {
            findViewById(R.id.subject_name_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.subject_name_layout).setVisibility(View.VISIBLE);
            subjectView.setText(detail.subjectName);
        }
        if (TextUtils.isEmpty(detail.player)) {
            findViewById(R.id.player_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.player_layout).setVisibility(View.VISIBLE);
            playerView.setText(detail.player);
        }
        if (TextUtils.isEmpty(detail.age)) {
            findViewById(R.id.age_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.age_layout).setVisibility(View.VISIBLE);
            ageView.setText(detail.age);
        }
        if (TextUtils.isEmpty(detail.constellation)) {
            findViewById(R.id.constellation_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.constellation_layout).setVisibility(View.VISIBLE);
            constellationView.setText(detail.constellation);
        }
        if (TextUtils.isEmpty(detail.adviser)) {
            findViewById(R.id.adviser_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.adviser_layout).setVisibility(View.VISIBLE);
            adviserView.setText(detail.adviser);
        }
        if (TextUtils.isEmpty(detail.producer)) {
            findViewById(R.id.producer_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.producer_layout).setVisibility(View.VISIBLE);
            producerView.setText(detail.producer);
        }
        if (TextUtils.isEmpty(detail.shootAddress)) {
            findViewById(R.id.shoot_address_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.shoot_address_layout).setVisibility(View.VISIBLE);
            shootAddressView.setText(detail.shootAddress);
        }
        if (TextUtils.isEmpty(detail.organName)) {
            findViewById(R.id.organ_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.organ_layout).setVisibility(View.VISIBLE);
            organView.setText(detail.organName);
        }
        if (TextUtils.isEmpty(detail.intro)) {
            findViewById(R.id.intro_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.intro_layout).setVisibility(View.VISIBLE);
            introView.setText(detail.intro);
        }
        // mShare is inherited from the base activity. Its click handler is a ShareClickListener
        // that holds this activity.
        showShareFocus(true, false, false);
        mShare.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Only the thumbnail is handled. The show id is passed as a string.
        switch (view.getId()) {
            case R.id.thumbnail:
                VideoActivity.start(view.getContext(), detail.uri, detail.showId + "",
                        detail.title);
                break;
        }
    }
}
