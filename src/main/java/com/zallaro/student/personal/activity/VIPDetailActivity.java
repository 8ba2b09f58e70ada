/*
 * Shows one VIP record. onCreate sets the layout, wires the views in initView, reads the "vip_id"
 * extra and calls loadDetail. On success loadDetail stores the record in vip and calls bindData,
 * which fills the title, images and texts and then attaches this activity to the inherited share
 * view mShare. The state view's offline callback reloads with the same vipId. A click on the phone
 * icon opens the dialer with the record's mobile number, and a click on share builds share content
 * from the record's name, discount, logo and share URL.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.vo.VIPModel;
import com.zallaro.student.share.ShareContent;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.view.StateView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

//VIP详情界面
public class VIPDetailActivity extends TopBaseActivity implements View.OnClickListener {

    private SimpleDraweeView logoView, backgroundView;
    private TextView nameView, discountView, endTimeView, remarkView, addressView, hoursView, introView;
    private ImageView phoneView;
    /**
     * Shows loading when loadDetail subscribes, and its offline listener starts the retry.
     */
    StateView stateView;
    /**
     * Null until the first successful load; onClick checks it before dialing.
     */
    VIPModel vip;
    /**
     * Set from the intent in onCreate and reused for every retry, so a retry asks for the same
     * record.
     */
    int vipId;

    private void initView() {
        setBackOn();
        stateView = (StateView) findViewById(R.id.state_view);
        logoView = (SimpleDraweeView) findViewById(R.id.vip_detail_logo_img);
        backgroundView = (SimpleDraweeView) findViewById(R.id.vip_detail_header_background_img);
        nameView = (TextView) findViewById(R.id.vip_detail_student_name);
        discountView = (TextView) findViewById(R.id.vip_detail_discount);
        endTimeView = (TextView) findViewById(R.id.vip_detail_deadline);
        remarkView = (TextView) findViewById(R.id.vip_detail_vip_remark);
        addressView = (TextView) findViewById(R.id.vip_detail_address);
        phoneView = (ImageView) findViewById(R.id.vip_detail_phone_img);
        // This activity receives the phone clicks here, but it only becomes the share listener in
        // bindData, so share clicks arrive only after data is bound.
        phoneView.setOnClickListener(this);
        hoursView = (TextView) findViewById(R.id.vip_detail_businesshours);
        introView = (TextView) findViewById(R.id.vip_detail_business_introduce);

        stateView.setOfflineOnListener(new StateView.OfflineOnListener() {
            @Override
            public void onOffline(Throwable throwable) {
                // The int is turned into a string the same way onCreate does it, so the retry
                // sends the same "id" value.
                loadDetail(vipId + "");
            }
        });
    }

    /**
     * id is sent as the "id" parameter. A missing extra arrives here as "0", because getIntExtra
     * falls back to 0. vip stays null until onNext runs.
     */
    final void loadDetail(String id) {
        Map<String, String> params = new HashMap<>();
        // Appending "" keeps a String's value unchanged, and turns a null id into the text "null".
        params.put("id", id + "");
        subscription = ApiClient.getInstance()
                .getVipDetail(params)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(() -> stateView.loading())
                .compose(ResultTransformer.transformData())
                .subscribe(new Subscriber<VIPModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, so vip and the views keep whatever they showed
                        // before.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(VIPModel record) {
                        vip = record;
                        bindData();
                    }
                });
    }

    /**
     * Expects vip to be non-null; it is called only from onNext, right after vip is assigned. The
     * title changes only when the name is non-null, while the other fields are passed to the views
     * as they are. The logo is requested at 60 dp square and the background at full screen width
     * by 200 dp, both with the same placeholder resource.
     */
    final void bindData() {
        if (vip.name != null) {
            setTopTitle(vip.name);
        }
        ImageLoader.display(logoView, vip.logo, DensityUtil2.dip2px(this, 60.0F), DensityUtil2.dip2px(this, 60.0F), 2130837985);
        ImageLoader.display(backgroundView, vip.background, DensityUtil2.getScreenWidth(this), DensityUtil2.dip2px(this, 200.0F), 2130837985);
        nameView.setText(vip.name);
        discountView.setText(vip.discount);
        // The deadline and the business hours are each inserted into a format string from
        // resources, not shown raw.
        endTimeView.setText(String.format(getResources().getString(2131100458), vip.endTime));
        remarkView.setText(vip.remark);
        addressView.setText(vip.address);
        hoursView.setText(String.format(getResources().getString(2131100459), vip.hours));
        introView.setText(vip.intro);

        showShareFocus(true, false, false);
        // Attaching the share listener here means sharing always has a loaded record to read from.
        mShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_detail_phone_img:
                // Before the first successful load vip is null, so the tap does nothing.
                if (vip == null) {
                    break;
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vip.mobile));
                startActivity(intent);
                break;
            case R.id.top_share:
                try {
                    // An empty share URL stops sharing with a toast before any share content is
                    // built.
                    if (TextUtils.isEmpty(vip.shareUrl)) {
                        ToastUtil.show("分享无效");
                        return;
                    }
                    // With a logo, the image is the logo's URL resized to 144 by 144 through
                    // ImageLoader.getResizedUrl; otherwise a fixed image address is used. In both
                    // cases the title and text are two string resources formatted with name and
                    // discount.
                    if (!TextUtils.isEmpty(vip.logo))
                        share(new ShareContent(String.format(getString(2131100394), vip.name, vip.discount),
                                String.format(getString(2131100393), vip.name, vip.discount),
                                "", ImageLoader.getResizedUrl(vip.logo, 144, 144), vip.shareUrl));
                    else
                        share(new ShareContent(String.format(getString(2131100394), vip.name, vip.discount),
                                String.format(getString(2131100393), vip.name, vip.discount),
                                "", "http://assets.example/dist/css/inc/img/logo_144x144.png", vip.shareUrl));
                } catch (Exception e) {
                    // Any exception while building or starting the share is printed and the click
                    // is dropped.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls depend on it.
        setContentView(2130903132);
        Intent intent = getIntent();
        initView();
        // initView reads vipId only later, on retry, so assigning it after the view setup is
        // enough.
        vipId = intent.getIntExtra("vip_id", 0);
        loadDetail(vipId + "");
    }

}
