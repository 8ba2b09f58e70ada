package com.zallaro.student.personal.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;

/**
 * Shows a reward message over a translucent black background. The reward string resource is filled
 * with the "bigPackagePrice" extra plus "元". Back is swallowed, so the screen closes only through
 * its close button.
 */
public class BigPackageRewardActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_package_reward);
		TextView rewardText = (TextView) findViewById(R.id.tv_reward);
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		// #CC000000 is black at alpha 0xCC, about 80% opaque, so the screen beneath stays faintly
		// visible.
		rootLayout.setBackgroundColor(Color.parseColor("#CC000000"));
		String price = getIntent().getStringExtra("bigPackagePrice");
		rewardText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// A null price fills the placeholder with an empty string; otherwise "元" is appended, e.g.
		// "50" becomes "50元". The result is parsed as HTML, so markup in the resource is rendered.
		rewardText.setText(Html.fromHtml(String.format(getResources().getString(R.string.txt_big_package_reward), price==null? "": price + "元")));
		((Button) findViewById(R.id.btn_reward_close)).setOnClickListener(new RewardCloseListener(this));
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Returning true consumes Back and does nothing else.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            return true;  
        } else {  
        	return super.onKeyDown(keyCode, event);
        }
    }  

    /**
     * A static nested class holding the activity in a field, so the listener keeps no implicit
     * outer reference.
     */
    static class RewardCloseListener implements View.OnClickListener {
        private final BigPackageRewardActivity activity;

        RewardCloseListener(BigPackageRewardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
