/*
 * Confirms sign-up for a course passed in through the intent bundle under "COURSERDETAIL". The
 * screen shows the course's group logo, name, price, class time and contact phone. The confirm
 * button creates an order and routes to the order detail or the payment screen. initData finishes
 * the activity when the course is missing, and bindCourseInfo finishes it when the course has no
 * group, so the click handlers work only with a course that was bound.
 */
package com.zallaro.student.ui.order.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.course.CourserDetail;
import com.zallaro.student.bean.order.OrderPay;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ApplyActivity extends BasePresenterActivity<Presenter> implements View.OnClickListener, BaseView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_iv)
    SimpleDraweeView mGroupImge;
    @BindView(R.id.class_name)
    TextView mClassName;
    @BindView(R.id.group_name)
    TextView mGroupName;
    @BindView(R.id.class_info_lint)
    LinearLayout mClassInfoLint;
    @BindView(R.id.phone_advisory)
    TextView mPhoneAdvisory;
    @BindView(R.id.class_time)
    TextView mClassTime;
    @BindView(R.id.class_price)
    TextView mClassPrice;
    @BindView(R.id.price_tag)
    TextView mPriceTag;
    @BindView(R.id.confirm_next)
    Button mNext;
    @BindView(R.id.root)
    ScrollView root;

    /**
     * Parsed from the intent in initData; onClick and submitApply both read it.
     */
    private CourserDetail course;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.apply);
        mClassInfoLint.setOnClickListener(this);
        mPhoneAdvisory.setOnClickListener(this);
        mPriceTag = (TextView) findViewById(R.id.price_tag);
        // The price_tag string resource is parsed as HTML, so markup inside the resource renders
        // as styled text.
        mPriceTag.setText(Html.fromHtml(getResources().getString(R.string.price_tag)));
        mNext.setOnClickListener(this);
        // A missing bundle or a missing course both lead to the same toast and finish.
        if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
            course = getIntent().getBundleExtra("bundle").getParcelable("COURSERDETAIL");
            if (course != null) {
                bindCourseInfo();
            } else {
                ToastUtils.showToast("数据异常");
                finish();
            }
        } else {
            ToastUtils.showToast("数据异常");
            finish();
        }
    }

    private void bindCourseInfo() {
        // The logo, group name and phone number all come from the group, so a course without a
        // group closes the screen without binding anything.
        if (course.getGroup() == null) {
            finish();
        } else {
            // The image size is given as 70 and 80 dp converted to pixels, with group_default
            // passed as the fallback drawable.
            ImageUtils.loadImage(mGroupImge, ImageUtils.appendPercentThumbnail(course.getGroup().getLogo(), 80), DensityUtils.dp2px(this, 70.0F), DensityUtils.dp2px(this, 80.0F), R.drawable.group_default);
            mClassName.setText(course.getName());
            // A promoted course gets the promotions icon on the right and a single line; any other
            // course has the icon cleared and up to two lines.
            if (course.isPromote()) {
                Drawable promotion = getResources().getDrawable(R.drawable.promotions_icon);
                if (promotion != null) {
                    // setCompoundDrawables draws a drawable only when it has bounds, so the bounds
                    // are set to its minimum size first.
                    promotion.setBounds(0, 0, promotion.getMinimumWidth(), promotion.getMinimumHeight());
                    mClassName.setCompoundDrawables(null, null, promotion, null);
                    mClassName.setSingleLine(true);
                }
            } else {
                mClassName.setCompoundDrawables(null, null, null, null);
                mClassName.setMaxLines(2);
            }
            mGroupName.setText(course.getGroup().getGroupName());
            // Only index 0 to 1, the currency sign, gets the 14 dp size. For a price of 199 the
            // text is "¥199": the sign is 14 dp and the digits keep the TextView's own size.
            // AbsoluteSizeSpan takes pixels, which is why dp2px converts the value.
            SpannableString price = new SpannableString("¥" + course.getDiscountPrice());
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(this, 14.0F));
            price.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mClassPrice.setText(price);
            mClassTime.setText(course.getClassRemark());
            mPhoneAdvisory.setText(AppUtils.getPhoneNumberOrDefault(course.getGroup().getTelephone(), this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_advisory:
                AppUtils.callPhone(course.getGroup().getTelephone(), this);
                break;
            case R.id.confirm_next:
                // Taps within 500 ms of the previous one are ignored, so a quick double tap does
                // not send two createOrder requests.
                if (!ClickThrottle.isRapidClickWithin(500)) {
                    submitApply();
                }
                break;
        }
    }

    /**
     * Sends the course id as a string under "courseId". The progress dialog is shown before the
     * request, and both callbacks dismiss it.
     */
    private void submitApply() {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", course.getId() + "");

        showProgress(true);
        addSubscription(RetrofitClient.getDefaultApiService().createOrder(params)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<OrderPay>() {

                    @Override
                    public void onSuccess(OrderPay orderPay) {
                        dismissProgress();
                        if (orderPay == null)
                            ToastUtils.showToast("报名失败");
                        else {
                            // An order the server reports as already submitted opens the detail
                            // screen; any other order goes to payment. The two screens expect
                            // different extra keys.
                            if (orderPay.submited) {
                                startActivity(new Intent(ApplyActivity.this, OrderDetailActivity.class)
                                        .putExtra("order_id", orderPay.orderId));
                            } else {
                                startActivity(new Intent(ApplyActivity.this, PayActivity.class)
                                        .putExtra("orderId", orderPay.orderId));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgress();
                    }
                }));
    }

}
