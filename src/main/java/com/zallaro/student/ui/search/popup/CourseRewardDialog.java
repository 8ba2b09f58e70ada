/*
 * Shows the result of claiming a course reward in one dialog, reusing its title, message text and
 * accept button across four states: success, confirm, failure and plain message. onCreate looks
 * the views up, so the show methods need the dialog to have been shown or created first. Each
 * state sets visibility and text on the same views, and a text size or color set by one call stays
 * until a later call overrides it. Tapping outside does not cancel the dialog; the close button
 * dismisses it while the activity is alive.
 */
package com.zallaro.student.ui.search.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.utils.DensityUtils;

public class CourseRewardDialog extends Dialog {

    private TextView titleView;
    private Button acceptButton;
    private TextView rewardTitle;
    private Activity activity;

    public CourseRewardDialog(Context context) {
        super(context, R.style.DialogStyle);
        // The context must be an Activity; it is used for strings, dp conversion and the finishing
        // check.
        activity = (Activity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_course_reward);
        getWindow().setWindowAnimations(R.style.dialog_style);
        setCanceledOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.title_tv);
        final ImageButton cancelButton = (ImageButton) findViewById(R.id.cancle_ib);
        acceptButton = (Button) findViewById(R.id.acceptBtn);
        rewardTitle = (TextView) findViewById(R.id.reward_title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null && !activity.isFinishing()) {
                   dismiss();
                }
            }
        });

    }

    public void showSuccess(String amount){
        titleView.setVisibility(View.VISIBLE);
        acceptButton.setVisibility(View.GONE);
        titleView.setText(activity.getString(R.string.course_reward_congratulations));

        // The span offsets below depend on fixed lengths. The first line is 5 characters, a line
        // break sits at 5, the amount starts at 8, and the break before the last line sits at
        // 15+amount.length(). Editing this text means recomputing every offset.
        String title = "领取成功!\n获得"+amount+"元超值优惠券!\n可以在购买课程时使用!";
        SpannableString ssb = new SpannableString(title);
        // Worked example with amount "50" (length 2): 22dp red on 0–4, 17dp on 6–15, #333333 on 6,
        // red on 8–10 (the amount and the character after it), #333333 on 12–15, and 14dp #999999
        // from 17 to the end.
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(activity, 22)),0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5237")),0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(activity, 17)),6,14+amount.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),6,7,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5237")),8,9+amount.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),10+amount.length(),14+amount.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starting at 15+amount.length() takes in the line break before the final line as well as
        // the line itself.
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(activity, 14)),15+amount.length(),ssb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),15+amount.length(),ssb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        rewardTitle.setText(ssb);
    }

    public void showConfirm(String title,View.OnClickListener onClickListener){
        acceptButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(activity.getString(R.string.course_reward_congratulations));
        // This text has no spans, so size and color are set as plain view attributes.
        rewardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        rewardTitle.setTextColor(Color.parseColor("#333333"));
        // A null or empty title shows an empty message instead of failing.
        String prefix = TextUtils.isEmpty(title)?"":title;
        rewardTitle.setText(prefix);
        acceptButton.setText(activity.getString(R.string.course_reward_btn1));
        acceptButton.setOnClickListener(onClickListener);
    }

    public void showFailure(View.OnClickListener onClickListener){
        titleView.setVisibility(View.GONE);
        acceptButton.setVisibility(View.VISIBLE);
        // No color is set here, so a color left by showConfirm stays in effect.
        rewardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        rewardTitle.setText(activity.getString(R.string.course_reward_fail));
        acceptButton.setText(activity.getString(R.string.course_reward_btn2));
        acceptButton.setOnClickListener(onClickListener);
    }

    /**
     * Hides both the title and the button, so only the message shows, at 22sp.
     */
    public void showMessage(String message){
        titleView.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
        rewardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        rewardTitle.setText(message);
    }
}
