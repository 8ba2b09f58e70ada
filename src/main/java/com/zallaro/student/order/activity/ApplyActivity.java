/*
 * Order confirmation screen for one course. onCreate reads a CourserDetail from the
 * "COURSERDETAIL" intent extra and shows its group logo, course and group names, price and remark.
 * The screen offers chat, phone and apply actions. Every click handler dereferences courseDetail
 * and its group, relying on onCreate and showCourse finishing the activity when either is missing.
 * Applying sends a createOrder request with a progress indicator, and ApplyOrderSubscriber
 * receives the outcome.
 */
package com.zallaro.student.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.search.vo.CourserDetail;
import com.zallaro.student.util.ActionLimiter;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ApplyActivity extends TopBaseActivity implements View.OnClickListener {

    private LinearLayout layout;
    private SimpleDraweeView logoView;
    private TextView courseNameView;
    private TextView groupNameView;
    private TextView chatView;
    private TextView callView;
    private TextView remarkView;
    private TextView priceView;

    private TextView tipView;
    private Button applyButton;

    private CourserDetail courseDetail;

    private void initView() {
        setBackOn();
        setTopTitle(getString(R.string.order_create_title));

        layout = (LinearLayout) findViewById(R.id.course_detail_layout);
        logoView = (SimpleDraweeView) findViewById(R.id.logo_iv);
        groupNameView = (TextView) findViewById(R.id.group_name_tv);
        courseNameView = (TextView) findViewById(R.id.course_name_tv);
        chatView = (TextView) findViewById(R.id.course_detail_chat);
        callView = (TextView) findViewById(R.id.course_detail_call);
        remarkView = (TextView) findViewById(R.id.course_detail_tip);
        priceView = (TextView) findViewById(R.id.course_price_tv);
        applyButton = (Button) findViewById(R.id.course_detail_apply);

        layout.setOnClickListener(this);
        chatView.setOnClickListener(this);
        callView.setOnClickListener(this);

        tipView = (TextView) findViewById(R.id.order_apply_tip);
        // The tip string resource is parsed with Html.fromHtml, so markup in it shows as styled
        // text.
        tipView.setText(Html.fromHtml(getResources().getString(R.string.order_apply_tip)));

        applyButton.setOnClickListener(this);
    }

    private void showCourse() {
        // Without a group there is no logo, group name, chat target or phone number. The screen
        // closes silently here, unlike the toast shown when the extra is missing.
        if (courseDetail.getGroup() == null) {
            finish();
        } else {
            // Requests the logo through getSizedUrl with 80 and decodes it at 70 by 80 dp
            // converted to pixels. The default group logo is the fallback.
            ImageLoader.loadImage(logoView, ImageLoader.getSizedUrl(courseDetail.getGroup().getLogo(), 80), DensityUtil2.dip2px(this, 70.0F), DensityUtil2.dip2px(this, 80.0F), R.drawable.im_group_logo_default);
            courseNameView.setText(courseDetail.getName());
            groupNameView.setText(courseDetail.getGroup().getGroupName());
            // Prefixes the yen sign, so a discount price of 99 gives "¥99".
            SpannableString spannableString = new SpannableString("\u00a5" + courseDetail.getDiscountPrice());
            // The span range 0 to 1 covers only the currency sign, setting it to 14 dp while the
            // digits keep the TextView's own size.
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil2.dip2px(this, 14.0F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(spannableString);
            remarkView.setText(courseDetail.getClassRemark());
        }
    }

    private void submitApply() {
        // The only parameter is courseId as a decimal string, so id 42 is sent as "42".
        Map<String, String> params = new HashMap<>();
        params.put("courseId", "" + courseDetail.getId());
        // Progress is shown before the request starts, and this class never hides it again.
        showProgress(true);
        subscription = ApiClient.getInstance()
                .createOrder(params)
                .compose(SchedulerTransformer.applySchedulers())
                .compose(ResultTransformer.unwrapData())
                .subscribe(new ApplyOrderSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_detail_chat:
                toChatActivity(courseDetail.getGroup().getId(), courseDetail.getGroup().getGroupName(), courseDetail.getGroup().getLogo());
                break;
            case R.id.course_detail_call:
                callUp(courseDetail.getGroup().getTelephone());
                break;
            case R.id.course_detail_apply:
                // ignore repeated taps within 500 ms
                if (!ActionLimiter.isFastClick(500)) {
                    submitApply();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
        Intent intent = getIntent();
        // A missing intent and a missing extra end the same way: a toast, then finish.
        if (intent == null) {
            ToastUtil.show("数据异常");
            finish();
        } else {
            courseDetail = (CourserDetail) intent.getParcelableExtra("COURSERDETAIL");
            if (courseDetail != null) {
                showCourse();
            } else {
                ToastUtil.show("数据异常");
                finish();
            }
        }
    }
}
