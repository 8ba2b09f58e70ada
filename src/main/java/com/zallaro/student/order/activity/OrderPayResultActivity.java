/*
 * Confirms a completed payment with the paid amount, teacher and course, and offers three ways
 * back to MainTabActivity. Each button starts MainTabActivity with FLAG_ACTIVITY_CLEAR_TOP and a
 * different com.key.forword value (3, 2 or 1), then finishes this screen. Without an order extra
 * the screen closes at once.
 */
package com.zallaro.student.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.activity.MainTabActivity;
import com.zallaro.student.order.vo.OrderDetailModel;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_order_pay_result)
public class OrderPayResultActivity extends BaseActivity implements
        View.OnClickListener {
    @InjectView(R.id.moneyTxt)
    private TextView mMoneyTxt;
    @InjectView(R.id.infoTxt)
    private TextView mInfoTxt;

    private OrderDetailModel mOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order comes from OrderPayBaseActivity.forword. If it is missing the screen finishes
        // before any view is touched, since initViews dereferences the order.
        mOrderDetail = (OrderDetailModel) getIntent().getSerializableExtra(
                "com.key.order");
        if (null == mOrderDetail) {
            finish();
        } else {
            initViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent bintent = new Intent();
                bintent.setClass(this, MainTabActivity.class);
                bintent.addCategory(Intent.CATEGORY_DEFAULT);
                // CLEAR_TOP removes the activities above an existing MainTabActivity in the task,
                // so any payment screens still stacked above it close as well.
                bintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                bintent.putExtra("com.key.forword", 3);
                startActivity(bintent);
                finish();
                break;
            case R.id.courseTxt:
                Intent cintent = new Intent();
                cintent.setClass(this, MainTabActivity.class);
                cintent.addCategory(Intent.CATEGORY_DEFAULT);
                cintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                cintent.putExtra("com.key.forword", 2);
                startActivity(cintent);
                finish();
                break;
            case R.id.orderTxt:
                Intent intent = new Intent();
                intent.setClass(this, MainTabActivity.class);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("com.key.forword", 1);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title))
                .setText(R.string.order_pay_title);
        // The cash price is read here as a string, while the info screen uses getFloatCash.
        String priceStr = mOrderDetail.getCashPrice();
        final SpannableString builder = new SpannableString(
                String.format(getString(R.string.order_pay_tip1), priceStr));
        // The orange span covers priceStr.length() characters starting at index 6, so the
        // formatted tip must place the price at that offset.
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.order_orange)), 6, priceStr.length() + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMoneyTxt.setText(builder);

        // Both default to empty strings so the tip still formats when the order has no course or
        // the course has no teacher.
        String teacher = "";
        String course = "";
        if (null != mOrderDetail.getCourse()) {
            course = mOrderDetail.getCourse().getName();
            if (null != mOrderDetail.getCourse().getTeacher()) {
                teacher = mOrderDetail.getCourse().getTeacher().getName();
            }
        }
        mInfoTxt.setText(String.format(getString(R.string.order_pay_tip2),
                teacher, course));

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.courseTxt).setOnClickListener(this);
        findViewById(R.id.orderTxt).setOnClickListener(this);
    }

}
