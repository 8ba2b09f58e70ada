/*
 * Shows the about screen: a toolbar, a version label and two tappable rows, one that dials a
 * support phone number and one that opens an email app. initListener fills every text once the
 * views are bound. The click handler sends each row to its own private action. The fragment keeps
 * no state beyond its bound views, and initData and initView do nothing.
 */
package com.zallaro.student.ui.personal.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.ToastUtils;

public class AboutFragment extends BasePresenterFragment<Presenter> implements BaseView{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.about_version)
    TextView aboutVersion;
    @BindView(R.id.about_phone_index)
    ViewIndexImgFiledValuePointGo aboutPhoneIndex;
    @BindView(R.id.about_email_index)
    ViewIndexImgFiledValuePointGo aboutEmailIndex;
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar,R.string.my_about_index);
        aboutPhoneIndex.setLine(false);
        aboutEmailIndex.setLine(false);
        // The version text is built by formatting a fixed string into the about_apk_version
        // resource, so that resource must contain one string placeholder.
        aboutVersion.setText(String.format(getString(R.string.about_apk_version), "5.2"));
        aboutPhoneIndex.setValue(getString(R.string.about_phone_index_value));
        aboutEmailIndex.setValue(getString(R.string.about_email_index_value));
    }

    @Override
    protected void initData() {

    }

    private void callPhone() {
        // Dials the same string resource that initListener shows in the phone row, so the shown
        // number and the dialed number stay in step.
        AppUtils.callPhone(_mActivity.getString(R.string.about_phone_index_value),_mActivity);
    }

    private void sendEmail() {
        // 选择邮箱
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI matches only apps that handle that scheme. The address
        // is written inline here, separate from the about_email_index_value text shown in the row,
        // so changing one does not change the other.
        intent.setData(Uri.parse("mailto:support@mail.example"));

        // Without this check startActivity would throw ActivityNotFoundException when no app can
        // take the intent, so a toast is shown instead.
        if (intent.resolveActivity(_mActivity.getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showToast(getString(R.string.about_email_fail));
        }
    }

    @Override
    protected void initView() {

    }
    @OnClick({R.id.about_phone_index,R.id.about_email_index})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.about_phone_index:
                callPhone();
                break;
            case R.id.about_email_index:
                sendEmail();
                break;
        }
    }
}
