/*
 * Shows a confirmation screen after an exam application's details are changed, reusing a success
 * layout with the subtitle hidden and a fixed title. The application id comes from the arguments
 * built by newInstance and read in onCreate. Tapping the complete menu item pops back to
 * OrderApplyDetailFragment and then posts an IntPair of the id and 2 on the default EventBus. Back
 * presses are consumed, so the menu item is the only way out.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.event.IntPair;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 修改报考信息成功
 */

public class OrderModifySuccessFragment extends BasePresenterFragment<Presenter> implements BaseView {

    /**
     * Assigned by OrderModifySuccessFragment_ViewBinding from the inflated layout and set back to
     * null by its unbind.
     */
    Toolbar toolbar;
    TextView titleTv;
    TextView subtitleTv;

    private int applyId;

    public static OrderModifySuccessFragment newInstance(int applyId) {
        Bundle bundle = new Bundle();
        bundle.putInt("applyId", applyId);
        OrderModifySuccessFragment fragment = new OrderModifySuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments applyId stays 0, and that 0 is what the completion event carries.
        if (getArguments() != null) {
            applyId = getArguments().getInt("applyId");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_enter_point_success;
    }

    @Override
    protected void initListener() {
        subtitleTv.setVisibility(View.GONE);
        titleTv.setText("提交报名信息成功！");
        toolbar.inflateMenu(R.menu.menu_complete);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.item_complete) {
                    popTo(OrderApplyDetailFragment.class, false);
                    // The event is posted after popTo, so it is sent once the detail screen is
                    // back on top of the stack.
                    EventBus.getDefault().post(new IntPair(applyId, 2));
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press without leaving the screen.
        return true;
    }
}
