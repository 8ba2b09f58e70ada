/*
 * Builds the account screen, which shows either a guest layout with a login button or the member
 * layout with avatar, nickname and extra rows. The choice depends on the login state and on the
 * profile JSON cached in preferences. Every resume recomputes the cache-folder size and rebuilds
 * the user section. Taps on the rows are routed through one onClick switch to other screens,
 * dialogs or network requests. The voucher badge is read from preferences and redrawn when the
 * "coupon_new" or "coupon_clear" string arrives over EventBus.
 */
package com.zallaro.student.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.CacheDirUtil;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.FileUtil;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.order.activity.MyCourseActivity;
import com.zallaro.student.personal.activity.AboutusActivity;
import com.zallaro.student.personal.activity.AccountSecurityActivity;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.personal.activity.MyFocusActivity;
import com.zallaro.student.personal.activity.MyVoucherActivity;
import com.zallaro.student.personal.activity.MyWalletActivity;
import com.zallaro.student.personal.activity.PersonEditActivity;
import com.zallaro.student.personal.view.ViewIndexImgFiledValuePointGo;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.video.activity.MyShowListActivity;
import com.zallaro.student.view.ConfirmDialog;
import com.zxing.activity.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MyActivity extends TopBaseActivity implements View.OnClickListener {

	private RelativeLayout loginLayout;
	private RelativeLayout profileLayout;
	private TextView loginButton;
	private LinearLayout infoLayout;
	
	private ViewIndexImgFiledValuePointGo scanItem;
	private ViewIndexImgFiledValuePointGo securityItem;
	private ViewIndexImgFiledValuePointGo focusItem;
	private ViewIndexImgFiledValuePointGo walletItem;
	private ViewIndexImgFiledValuePointGo voucherItem;
	private ViewIndexImgFiledValuePointGo updateItem;
	private ViewIndexImgFiledValuePointGo cacheItem;
	private ViewIndexImgFiledValuePointGo aboutItem;
	
	private ViewIndexImgFiledValuePointGo courseItem;
	private ViewIndexImgFiledValuePointGo showItem;
	
	private LinearLayout phoneLayout;

	private String cacheDir;

	/**
	 * Must run after setContentView so that every findViewById call resolves inside the inflated
	 * layout. Each clickable row gets this activity as its listener, so a new row also needs a
	 * case in onClick. The cache path is resolved only once here, and getCacheSize and clearCache
	 * both reuse it.
	 */
	private void initViews() {
		setTopTitle("我的");
		setBackOn();
		this.loginButton = (TextView) findViewById(R.id.button_login);
		this.loginButton.setOnClickListener(this);
		this.scanItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_scan);
		this.scanItem.setOnClickListener(this);
		this.focusItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_focus);
		this.focusItem.setOnClickListener(this);
		this.walletItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_wallet);
		this.walletItem.setOnClickListener(this);
		this.voucherItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_voucher);
		this.voucherItem.setOnClickListener(this);
		
		this.securityItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_security);
		this.securityItem.setOnClickListener(this);
		this.aboutItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_about);
		this.aboutItem.setOnClickListener(this);
		this.updateItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_update);
		this.updateItem.setOnClickListener(this);
		this.cacheItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_clear);
		this.cacheItem.setOnClickListener(this);
		
		this.profileLayout = (RelativeLayout) findViewById(R.id.person_intro);
		this.profileLayout.setOnClickListener(this);
		
		this.courseItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_course);
		this.courseItem.setOnClickListener(this);
		this.showItem = (ViewIndexImgFiledValuePointGo) findViewById(R.id.item_myactivity_show);
		this.showItem.setOnClickListener(this);
		
		this.loginLayout = (RelativeLayout) findViewById(R.id.login);
		
		this.infoLayout = (LinearLayout) findViewById(R.id.liner_my_center_item);
	
		this.phoneLayout = (LinearLayout) findViewById(R.id.call_layout);
		phoneLayout.setOnClickListener(this);
		
		this.cacheDir = CacheDirUtil.getDir(this, "/ExampleAppUser/cache/")
				.getAbsolutePath();
		
		this.courseItem.setLine(false);
		this.focusItem.setLine(false);
		this.securityItem.setLine(false);
		this.showItem.setLine(false);
		refreshCoupon();
	}
	
	/**
	 * The badge state lives only in the "hasNewCoupon" and "unusedNum" preferences, so whoever
	 * changes those keys must also post a coupon event for this screen to redraw.
	 */
	private void refreshCoupon(){
		boolean hasNewCoupon = PreferenceUtil.getBoolean(this, "hasNewCoupon");
		int couponNum = PreferenceUtil.getInt(this, "unusedNum");
		voucherItem.updateCoupon(hasNewCoupon, couponNum);
	}
	
	/**
	 * Starts by forcing the guest state and reveals the member rows only when a profile is parsed,
	 * so a logout made on another screen shows up here on the next resume.
	 */
	final void updateUserInfo(){
		 this.profileLayout.setVisibility(View.GONE);
		 this.loginLayout.setVisibility(View.VISIBLE);
		 this.scanItem.setLine(false);
		 this.walletItem.setVisibility(View.GONE);
		 this.courseItem.setVisibility(View.GONE);
		 this.showItem.setVisibility(View.GONE);
		 this.infoLayout.setVisibility(View.GONE);
		 this.securityItem.setVisibility(View.GONE);
		if(MyApp.isLogin()){
			StudentModel studentModel =GsonUtil
					.fromJson(PreferenceUtil.getString(MyActivity.this, "com.key.personInfo"), StudentModel.class);
			// 本地没有用户信息时只向服务器请求一次
			if(studentModel == null && retryCount == 0){
				retryCount++;
				fetchUserInfo();
				return;
			}
			// A logged-in user whose profile is still missing after the single fetch keeps seeing
			// the guest layout.
			if(studentModel != null){
				if(!TextUtils.isEmpty(studentModel.getProfileImg())){
					// The avatar is decoded square at a quarter of the screen width; a
					// 1080-pixel-wide screen gives 270 x 270.
					int targetWidthAndHeight = DensityUtil2.getScreenWidth(MyActivity.this) / 4 ;
					ImageLoader.load((SimpleDraweeView)findViewById(R.id.profile_img)
							, studentModel.getProfileImg(), targetWidthAndHeight, targetWidthAndHeight);
				}
				String nickname = studentModel.getNickName();
				((TextView)findViewById(R.id.nickname)).setText(nickname);
				this.profileLayout.setVisibility(View.VISIBLE);
				this.loginLayout.setVisibility(View.GONE);
				  this.walletItem.setVisibility(View.VISIBLE);//我的钱包
					 this.courseItem.setVisibility(View.VISIBLE);//我的课程
					 this.showItem.setVisibility(View.VISIBLE);//我的秀场
					 this.infoLayout.setVisibility(View.VISIBLE);
					 this.securityItem.setVisibility(View.VISIBLE);
				this.scanItem.setLine(true);
			}
		}
	}
	
	
	/**
	 * Threading is applied before doOnSubscribe and the result unwrapping, and UserInfoNextAction
	 * receives the unwrapped response. The result is stored in the shared subscription field,
	 * which fetchCoupons also overwrites.
	 */
	private void fetchUserInfo(){
		subscription = ApiClient.getInstance()
				.getUserInfo()
				.compose(SchedulerTransformer.schedule())
				.doOnSubscribe(new UserInfoSubscribeAction(this))
				.compose(ResultTransformer.transform())
				.subscribe(new UserInfoNextAction(this));
	}

	/**
	 * Any failure while walking or formatting the folder is printed and reported as "0M", so the
	 * row always gets a label.
	 */
	private String getCacheSize() {
		try {
			long size = FileUtil.getFolderSize(new File(cacheDir));
			return FileUtil.formatSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0M";
	}

	/**
	 * The label is set to "0M" straight away rather than re-measured; the next onResume replaces
	 * it with a real measurement through getCacheSize.
	 */
	final void clearCache() {
		FileUtil.deleteFile(new File(cacheDir));
		this.cacheItem.getValueTextView().setText("0M");

		ToastUtil.show(getString(R.string.notify_clear_all));
	}
	

    /**
     * Requests the coupon data with argument 1 and hands the unwrapped result to CouponNextAction,
     * following the same operator order as fetchUserInfo.
     */
    private void fetchCoupons() {
        subscription = ApiClient.getInstance()
                .getCoupons(1)
                .compose(SchedulerTransformer.schedule())
                .doOnSubscribe(new CouponSubscribeAction(this))
                .compose(ResultTransformer.transform())
                .subscribe(new CouponNextAction(this));
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_login:
				startActivity(new Intent(this, LoginActivity.class));
				break;
			case R.id.person_intro:
				startActivity(new Intent(this, PersonEditActivity.class));
				break;
			case R.id.item_myactivity_focus:
				startActivity(new Intent(this, MyFocusActivity.class));
				break;
			case R.id.item_myactivity_wallet:
				startActivity(new Intent(this, MyWalletActivity.class));
				break;
			case R.id.item_myactivity_voucher:{
			    // The flag is removed before the event is posted because onEvent calls
			    // refreshCoupon, which reads that flag. EventBus delivers onEvent on the posting
			    // thread by default, so the badge is cleared before the voucher screen opens.
			    PreferenceUtil.remove(this, "hasNewCoupon");
				EventBus.getDefault().post("coupon_clear");
				startActivity(new Intent(this, MyVoucherActivity.class));
				break;
			}
			case R.id.item_myactivity_security:
				startActivity(new Intent(this, AccountSecurityActivity.class));
				break;
			case R.id.item_myactivity_scan:
				Intent goscanIntent = new Intent();
				goscanIntent.setClass(MyActivity.this, CaptureActivity.class);
				// CaptureActivity reads scanFromType 1 to tell that this screen started the scan,
				// and CLEAR_TOP removes any scanner already above it in the task.
				goscanIntent.putExtra("scanFromType", 1);
				goscanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(goscanIntent);
				break;
			case R.id.item_myactivity_clear:
				// Nothing is deleted here; ClearCacheDialogAction receives this activity and acts
				// only if the user confirms the dialog.
				ConfirmDialog.show(MyActivity.this,
						getString(R.string.notice_clear_cache),
						new ClearCacheDialogAction(MyActivity.this));
				break;
			case R.id.item_myactivity_update:
			    fetchCoupons();
				break;
			case R.id.item_myactivity_about:// 关于我们
				startActivity(new Intent(this, AboutusActivity.class));
				break;
			case R.id.call_layout:
				// 拨打电话
				startActivity( new Intent( android.content.Intent.ACTION_DIAL,Uri.parse(  "tel:"+this.getResources().getString(R.string.yzt_textview) ) ) );
				break;
			case R.id.item_myactivity_course:
			    startActivity(new Intent(this, MyCourseActivity.class));
			    break;
			case R.id.item_myactivity_show:
			    startActivity(new Intent(this, MyShowListActivity.class));
			    break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		initViews();
	    // Registration comes after initViews so that an event arriving straight away finds the
	    // rows already bound; onDestroy removes this subscriber again.
	    EventBus.getDefault().register(this);
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
	
	 /**
	  * EventBus finds this handler by its name and its String parameter. Any string other than the
	  * three handled here is ignored.
	  */
	 public void onEvent(String event) {
	        if ("coupon_new".equals(event) || "coupon_clear".equals(event)) {
	            refreshCoupon();
	        } else if ("BADCAMERA_MY".equals(event)){
	    // The "BADCAMERA_MY" event only shows a notice asking for camera permission; the null
	    // action means the dialog triggers no follow-up.
	    ConfirmDialog.show(MyActivity.this, "提示", "请授权示例应用打开摄像头", null);
		}
	    }

	/**
	 * Counts profile fetches started by updateUserInfo. 0 means no fetch has been tried yet.
	 */
	int retryCount = 0;

	@Override
	public void onResume() {
		// Measured on every resume, since the folder may have changed while other screens were in
		// front.
		this.cacheItem.getValueTextView().setText(getCacheSize());
		updateUserInfo();
		super.onResume();
	}

}
