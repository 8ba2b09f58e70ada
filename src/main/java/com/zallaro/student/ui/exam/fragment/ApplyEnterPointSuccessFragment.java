/*
 * A closing screen with no presenter logic: its init hooks are empty, its toolbar gets the
 * menu_complete menu whose item_complete entry finishes the host activity, and back presses are
 * swallowed.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;

public class ApplyEnterPointSuccessFragment extends BasePresenterFragment<Presenter> implements BaseView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The arguments bundle is empty, but setting it means getArguments returns a bundle rather
     * than null.
     */
    public static ApplyEnterPointSuccessFragment newInstance() {
        Bundle args = new Bundle();
        ApplyEnterPointSuccessFragment fragment = new ApplyEnterPointSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_enter_point_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar.inflateMenu(R.menu.menu_complete);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Any other item does nothing but is still reported as handled by returning true.
                if (menuItem.getItemId() == R.id.item_complete) {
                    _mActivity.finish();
                }
                return true;
            }
        });
    }

    /**
     * Returning true consumes the back press, so back does nothing here and only the toolbar item
     * closes the activity.
     */
    @Override
    public boolean onBackPressedSupport() {
        return true;
    }
}
