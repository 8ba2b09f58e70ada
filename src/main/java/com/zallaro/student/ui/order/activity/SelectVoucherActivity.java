/*
 * Shows the vouchers passed in by the launching intent as a list and returns the user's choice to
 * the caller. initData() reads the list under PayActivity.COUPONS_TAG. If that list is absent or
 * empty, it shows an error toast and closes the screen; otherwise setupViews() builds the toolbar
 * and the adapter. Tapping a row finishes with RESULT_OK and that voucher in the result, while the
 * bound button finishes with RESULT_OK and no voucher.
 */
package com.zallaro.student.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.order.VoucherModel;
import com.zallaro.student.ui.order.adapter.VoucherAdapter;
import com.zallaro.student.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 选择可用代金券的界面
 */
public class SelectVoucherActivity extends BasePresenterActivity<Presenter> implements BaseView {

  private ArrayList<VoucherModel> vouchers;
  private VoucherAdapter adapter;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.pulltorefresh) ListView listView;
  @BindView(R.id.cannel_btn) Button mCannelBtn;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_voucher_select;
  }

  @Override
  protected void initInjector() {
  }

  @Override
  protected void initData() {
    // Precondition: the starting intent must carry extras, since getExtras() is used here without
    // a null check.
    vouchers = getIntent().getExtras().getParcelableArrayList(PayActivity.COUPONS_TAG);
    if (vouchers != null && vouchers.size() != 0) {
      setupViews();
    } else {
      ToastUtils.showToast("数据异常");
      finish();
    }
  }

  private void setupViews() {
    // The title embeds the count; for example, 3 vouchers gives "共3张符合条件可用".
    toolbar.setTitle("共" + vouchers.size() + "张符合条件可用");
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    // getSupportActionBar() can return null, so the back-arrow flags are set only when an action
    // bar exists.
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
    }
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBack();
      }
    });
    adapter = new VoucherAdapter(this, vouchers);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // position indexes vouchers directly, which holds because the adapter is built from this
      // same list.
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The caller reads the choice from "COUPON".
        intent.putExtra("COUPON", vouchers.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    });
  }

  @OnClick public void onClick() {
    // Returns RESULT_OK without a "COUPON" extra, which is how this result differs from a row tap.
    setResult(Activity.RESULT_OK);
    finish();
  }
}
