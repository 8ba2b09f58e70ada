/*
 * Shows the detail page of one show. onCreate reads the show id from the intent, binds the views
 * in initView and then calls loadDetail, whose result is handled by DetailSubscriber. bindDetail
 * fills each text view from the detail field and hides those whose value is empty. It then either
 * shows the award line or sets up the vote button. loadVoteState fetches the vote state
 * separately, and a "videodetailactivity_update" string posted on EventBus runs DetailUpdateAction
 * on the UI thread.
 */
package com.zallaro.student.video.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.video.vo.VideoDetailModel;
import com.zallaro.student.view.StartCustomTextView;
import com.zallaro.student.view.StateView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class VideoDetailActivity extends TopBaseActivity {

	/**
	 * From the "showId" int extra; it is 0 when the extra is absent and is sent as a string in
	 * each request.
	 */
	private int showId;		//显示的ID
	private SimpleDraweeView thumbnail;	//缩略图
	private TextView titleView;		//显示名称
	private TextView voteCountView;		//投票数
	private TextView playCountView;		//播放次数
	private TextView createTimeView;	//创建时间
	private TextView subjectView;		//分类
	private TextView playerView;		//表演者
	private TextView ageView;			//年龄
	private TextView constellationView;	//星座
	private TextView adviserView;		//指导老师
	private TextView producerView;		//制作人
	private TextView shootAddressView;	//拍摄地址
	private TextView organView;			//选送单位
	private StartCustomTextView  introView;			//简介
	private TextView awardView;			//奖项
	private TextView twCodeView;		//编号
	StateView stateView;

	ImageView voteButton;	//投票按钮
	ImageView previewButton;	//预览
	private View popupView;	//popu
	private PopupWindow popupWindow;

	/**
	 * From the "isfromhtml" extra, false when absent.
	 */
	boolean isFromHtml = false;	//是否是从连接页面进入到这

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_detail_activity);
		setTopTitle(R.string.video);
		setBackOn();

		Intent intent = getIntent();
		showId = intent.getIntExtra("showId", 0);
		isFromHtml = intent.getBooleanExtra("isfromhtml", false);

		// initView must run first, because bindDetail writes into the views it looks up.
		initView();
		loadDetail(true);

		// EventBus throws if a subscriber is registered twice, hence the check; onDestroy
		// unregisters unconditionally.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	/**
	 * Read by bindDetail and bindVoteCount, so it must be non-null before either of them runs.
	 */
	VideoDetailModel detail;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	/**
	 * Splits on "-" and keeps the first two parts: the year is copied as is and the month is
	 * parsed, so a month part "03" gives "3月". A source without a second part, a non-numeric month
	 * or a null source makes the catch return null.
	 */
	private String formatDate(String source){
		String result =null;
		try {
			String[] split = source.split("-");
			String year = split[0];
			String month = split[1];
			result = year+"年"+((Integer.parseInt(month) )+"月");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void initView() {
		stateView = (StateView) findViewById(R.id.stateView);
		thumbnail = (SimpleDraweeView) findViewById(R.id.imgThumbnail);
		titleView = (TextView) findViewById(R.id.textTitle);
		playCountView = (TextView) findViewById(R.id.textPlayCount);
		voteCountView = (TextView) findViewById(R.id.textVoteCount);
		createTimeView = (TextView) findViewById(R.id.textCreateTime);
		subjectView = (TextView) findViewById(R.id.textSubject);
		playerView = (TextView) findViewById(2131558890);
		ageView = (TextView) findViewById(R.id.textAge);
		constellationView = (TextView) findViewById(R.id.textConstellation);
		adviserView = (TextView) findViewById(R.id.textAdviser);
		producerView = (TextView) findViewById(R.id.textProducer);
		shootAddressView = (TextView) findViewById(R.id.textShootAddress);
		organView = (TextView) findViewById(R.id.textOrgan);
		introView = (StartCustomTextView) findViewById(R.id.textIntro);
		introView.setTextColor(Color.parseColor("#666666"));
		awardView = (TextView) findViewById(R.id.awardView);
		voteButton = (ImageView) findViewById(R.id.imgVote);
		previewButton = (ImageView) findViewById(R.id.imgPreview);
		twCodeView = (TextView) findViewById(R.id.textTwCode);	

		previewButton.setOnClickListener(new PreviewClickListener(this));
		stateView.setOfflineOnListener(new OfflineClickListener(this));
	}


	/**
	 * 展示弹窗
	 * @param view
	 */
	private void showPopup(View view) {
		// Does nothing while the popup is already showing; the window and its view are built only
		// on the first call and reused afterwards.
		if (popupWindow == null|| !popupWindow.isShowing()) {
			if (popupWindow == null) {
				popupView = LayoutInflater.from(this).inflate(R.layout.v_popup_video,null);
				popupView.setBackgroundResource(R.drawable.bg_yellow_transparent);
				popupWindow = new PopupWindow(
						popupView, 
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT,
						true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
				popupView.measure(0, 0);
			}		
			// measure(0, 0) measures with an unspecified size, so these are the popup's natural
			// width and height.
			int measuredWidth = popupView.getMeasuredWidth();
			int measuredHeight = popupView.getMeasuredHeight();

			int[] location = new int[2]; 
			view.getLocationOnScreen(location);
			// If half the popup's width is at least the anchor's centre x, a centred popup would
			// start at or left of the screen edge. In that case the text container is narrowed to
			// twice the anchor's left x minus 40 dp and measured again. For example, an anchor at
			// x 100 that is 60 wide has its centre at 130; a popup 300 wide gives 150 ≥ 130, so
			// the container gets 200 px minus 40 dp. The narrowed width stays on the container for
			// later calls.
			if((measuredWidth/2) >= location[0]+(view.getWidth()/2)){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2*location[0] - DensityUtil2.dip2px(this, 40), LinearLayout.LayoutParams.WRAP_CONTENT);
				popupView.findViewById(R.id.textContainer).setLayoutParams(params);

				popupView.measure(0, 0);
				measuredWidth = popupView.getMeasuredWidth();
				measuredHeight = popupView.getMeasuredHeight();
			}
			view.getLocationOnScreen(location);
			// The popup is centred horizontally on the anchor, and its bottom sits at the anchor's
			// top edge.
			popupWindow.showAtLocation(view, 
					Gravity.NO_GRAVITY, 
					location[0] + (view.getWidth()/2) - (measuredWidth/2),
					location[1] - measuredHeight);
		}  
	}



	/**
	 * 加载详情
	 */
	private void loadDetail(boolean loadVoteState) {
		Map<String,Object> params = new HashMap<>();
		params.put("showId", ""+showId);
		// The loadVoteState flag goes to the doOnSubscribe action, which runs when the request is
		// subscribed, before any result reaches handleResult and DetailSubscriber. The new
		// subscription replaces the one in the shared field, which loadVoteState also writes.
		subscription = ApiClient.getInstance().showDetail(params)
				.compose(SchedulerTransformer.applySchedulers())
				.doOnSubscribe(new DetailLoadingAction(this, loadVoteState))
				.compose(ResultTransformer.handleResult())
				.subscribe(new DetailSubscriber(this));		
	}

	/**
	 * 加载详情成功回调此方法
	 */
	final void bindDetail() {
		// The thumbnail is loaded only when a URI is present; the URI is passed through resizeUrl
		// with 122 and displayed at 70 × 72 dp with a loading placeholder.
		if (detail.thumbnailUri != null) {
			ImageLoader.display(thumbnail, ImageLoader.resizeUrl(detail.thumbnailUri,122), 
					DensityUtil2.dip2px(this,70), DensityUtil2.dip2px(this,72), R.drawable.img_loading);
		}

		thumbnail.setOnClickListener(new ThumbnailClickListener(this));


		titleView.setText(detail.title);
		playCountView.setText(detail.playCount +"播放");
		//播放次数加了阴影
		playCountView.setShadowLayer(1, 1, 1, Color.BLACK);
		bindVoteCount();
		
		if (TextUtils.isEmpty(detail.createTime))
			createTimeView.setVisibility(View.GONE);
		else
			createTimeView.setText("发布时间：" + detail.createTime);

		if (TextUtils.isEmpty(detail.subjectName))
			subjectView.setVisibility(View.GONE);
		else
			subjectView.setText("分类：" + detail.subjectName);

		if (TextUtils.isEmpty(detail.player))
			playerView.setVisibility(View.GONE);
		else {
			playerView.setVisibility(View.VISIBLE);
			playerView.setText("表演者：" + detail.player);
		}
		
		
		if (TextUtils.isEmpty(detail.age))
			ageView.setVisibility(View.GONE);
		else
			ageView.setText("年龄：" + detail.age);
		if (TextUtils.isEmpty(detail.constellation))
			constellationView.setVisibility(View.GONE);
		else 
			constellationView.setText("星座：" + detail.constellation);
		
		if (TextUtils.isEmpty(detail.adviser))
			adviserView.setVisibility(View.GONE);
		else
			adviserView.setText("指导老师：" + detail.adviser);
		
		if (TextUtils.isEmpty(detail.producer))
			producerView.setVisibility(View.GONE);
		else 
			producerView.setText("拍摄制作人：" + detail.producer);
		if (TextUtils.isEmpty(detail.shootAddress))
			shootAddressView.setVisibility(View.GONE);
		else 
			shootAddressView.setText("拍摄地点：" + detail.shootAddress);

		if (TextUtils.isEmpty(detail.organName))
			organView.setVisibility(View.GONE);
		else 
			organView.setText("选送单位：" + detail.organName);		

		if (TextUtils.isEmpty(detail.intro))
			introView.setVisibility(View.GONE);
		else 
			introView.setMText("简介：" + detail.intro);

		if (TextUtils.isEmpty(detail.twCode))
			twCodeView.setVisibility(View.GONE);
		else {
			twCodeView.setVisibility(View.VISIBLE);
			twCodeView.setText("编号：" + detail.twCode);
		}	

		// If formatDate returns null or empty here, the award line is hidden and the vote branch
		// runs instead. With a month part "03" and prizeRank 2, the text ends in "3月第2名". The two
		// views hidden by raw id are hidden only when the award line shows.
		if (detail.awarded &&!TextUtils.isEmpty(formatDate(detail.awardTime))) {
			awardView.setVisibility(View.VISIBLE);
			awardView.setText(formatDate(detail.awardTime)+"第" + detail.prizeRank + "名");
			findViewById(2131558899).setVisibility(View.GONE);
			findViewById(2131558898).setVisibility(View.GONE);
		} else {
			awardView.setVisibility(View.GONE);
			// A click listener is set only when the user has not voted yet; no listener is set
			// here for the voted image.
			if (detail.isVote) {
				voteButton.setImageResource(R.drawable.video_voted_img);
			} else {
				voteButton.setImageResource(R.drawable.video_voting_img);
				voteButton.setOnClickListener(new VoteClickListener(this));
			}
		}

		showShareFocus(true, true, detail.isFavorite);
		mShare.setOnClickListener(new ShareClickListener(this));
		mFoucs.setOnClickListener(new FocusClickListener(this));
	}

	/**
	 * 显示投票数
	 */
	final void bindVoteCount() {
		// For voteCount 128, appVote 100 and tvVote 28 the text is "128票  手机100 | 电视28", with two
		// spaces after 票.
		SpannableString formattedVote = new SpannableString(
				detail.voteCount+ "票  手机" +detail.appVote+" | 电视"+detail.tvVote
				);

		// The spans use voteCountText's length. For example, with voteCount=128, "128" gets the count style
		// at 0–3 and "票" the vote style at 3–4. The third style covers index 5 to the end, so the
		// space at index 4 has no style.
		String voteCountText = detail.voteCount +"";
		formattedVote.setSpan(new TextAppearanceSpan(this, R.style.video_broadcast_vote_count_style), 0, voteCountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
		formattedVote.setSpan(new TextAppearanceSpan(this, R.style.video_broadcast_vote_style), voteCountText.length(), voteCountText.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		formattedVote.setSpan(new TextAppearanceSpan(this, 2131296619), voteCountText.length()+2, formattedVote.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		voteCountView.setText(formattedVote, TextView.BufferType.SPANNABLE);
	}

	final void loadVoteState() {
		Map<String,Object> params = new HashMap<>();
		params.put("showId", ""+showId);
		// Unlike loadDetail this uses handleSimpleResult, and it overwrites the same subscription
		// field.
		subscription = ApiClient.getInstance().showVoteState(params)
				.compose(SchedulerTransformer.applySchedulers())
				.doOnSubscribe(new VoteLoadingAction(this))
				.compose(ResultTransformer.handleSimpleResult())
				.subscribe(new VoteStateSubscriber(this));
	}

	/**
	 * EventBus delivers onEvent on the posting thread, so the update is moved to the UI thread
	 * with runOnUiThread.
	 */
	public void onEvent(String msg) {
		if ("videodetailactivity_update".equals(msg)) {
			runOnUiThread(new DetailUpdateAction(this));
		}
	}


}
