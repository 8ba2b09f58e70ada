/*
 * Gives group screens a shared shell. onCreate sets a fixed base layout, reads the
 * "com.key.searchGroup" int extra into searchGroupId (default -1), then calls the subclass's
 * initTopBar. The overridden setContentView inflates a subclass layout into the group_container
 * FrameLayout rather than replacing the window content. This only works after super.onCreate has
 * installed the base layout.
 */
package com.zallaro.student.ui.group.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseTopActivity;
import com.zallaro.student.utils.StatusBarUtils;

public abstract class GroupBaseActivity extends BaseTopActivity {

    int searchGroupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version on purpose, because this class's own setContentView expects
        // group_container to exist already.
        super.setContentView(R.layout.view_activity_group_base);
        if (getIntent() != null) {
            searchGroupId = getIntent().getIntExtra("com.key.searchGroup", -1);
        }
        // Runs after the base layout and searchGroupId are set, so subclasses can look up views
        // and use the id here.
        initTopBar();
    }

    abstract public void initTopBar();

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }

    @Override
    public boolean isKeepSingActivity() {
        return true;
    }

    @Override
    public void setContentView(int layoutResId) {
        FrameLayout container = (FrameLayout) findViewById(R.id.group_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View childView = LayoutInflater.from(this).inflate(layoutResId, container, false);
        // Each call adds another child to the container, so two calls stack two layouts on top of
        // each other.
        container.addView(childView, params);
    }
}
