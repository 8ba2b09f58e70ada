/*
 * Activity base that wraps each subclass layout in a shared frame holding a TopTitleBar. onCreate
 * sets the frame layout through BaseActivity, then finds the container and the title bar, whose
 * left button finishes the activity. The setContentView overrides add subclass content into that
 * container, so subclasses must call them only after this onCreate has run.
 */
package com.zallaro.student.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zallaro.student.R;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.view.topBar.TopTitleBar;

/**
 * Description: 保持Activity 布局一致性
 */
@Deprecated
public abstract class BaseTopActivity extends BaseActivity {

    public static final String KEY_TOP_BAR_LAYOUT_TYPE = "com.key.baseTopType";

    private FrameLayout container;
    public TopTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(savedInstanceState);
        initTopBar();
    }

    private void setupContentView(Bundle savedInstanceState) {
        // The alternate frame is used only when a restored bundle holds 2 under
        // KEY_TOP_BAR_LAYOUT_TYPE; on first creation the bundle is null, so the base frame is
        // chosen.
        if (savedInstanceState != null && savedInstanceState.getInt(KEY_TOP_BAR_LAYOUT_TYPE) == 2) {
            super.setContentView(R.layout.activity_topbar_layout_2);
        } else {
            super.setContentView(R.layout.activity_topbar_base);
            // Runs after BaseActivity's own status bar tint and replaces it for the base frame
            // only; the alternate frame keeps the primary dark colour.
            applyStatusBarColor();
        }
    }

    protected void applyStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_f7));
    }

    private void initTopBar() {
        container = (FrameLayout) findViewById(R.id.container_);
        titleBar = (TopTitleBar) findViewById(R.id.top_bar);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void setContentView(int layResId) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View content = LayoutInflater.from(this).inflate(layResId, container, false);
        container.addView(content, params);
    }

    /**
     * 设置布局
     *
     * @param contentView
     */
    @Override
    public void setContentView(View contentView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(contentView, params);

    }

    @Override
    public void finish() {
        super.finish();
    }
}
