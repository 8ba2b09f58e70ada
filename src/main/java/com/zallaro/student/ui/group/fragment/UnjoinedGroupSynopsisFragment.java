/*
 * Shows the details of one group, picked by an integer id from the fragment arguments, to a user
 * who has not joined it. The flow is newInstance, then the base-class hooks: initView injects the
 * presenter, initListener binds the views and builds the loading helper, and initData reads the id
 * and starts loading through that helper, whose onLoad asks the presenter for the group. Results
 * come back through showGroup, showStaffs, dialPhone, showMap or onLoadFailed, and taps on the
 * address row, arrow, join text and phone go back to the presenter. initData relies on
 * initListener having run first, because loadGroup uses the helper built there.
 */
package com.zallaro.student.ui.group.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.bean.group.Staff;
import com.zallaro.student.ui.events.activity.MapActivity;
import com.zallaro.student.ui.group.adapter.StaffAdapter;
import com.zallaro.student.ui.group.contract.GroupContract;
import com.zallaro.student.ui.group.presenter.GroupPresenter;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.view.LoadStateView;
import com.zallaro.student.view.ScrollViewAnim;
import com.zallaro.student.view.ViewPagerShowImgWithPoint;

import java.util.ArrayList;

/**
 * Detail screen for a group the user has not joined. It receives the GroupContract.GroupPresenter
 * callbacks (showGroup, showStaffs, dialPhone, onLoadFailed, showMap) and forwards clicks to
 * the injected presenter.
 */
public class UnjoinedGroupSynopsisFragment extends BasePresenterFragment<GroupPresenter> implements View.OnClickListener, GroupContract.GroupPresenter {

    /**
     * Stores the id under the same key initData reads; there -1 is the default for an absent key
     * and makes the screen close, so valid ids must differ from -1.
     */
    public static UnjoinedGroupSynopsisFragment newInstance(int groupId) {
        Bundle args = new Bundle();
        args.putInt("com.key.searchGroup", groupId);
        UnjoinedGroupSynopsisFragment fragment = new UnjoinedGroupSynopsisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ScrollViewAnim scrollView;
    View pagerFrame;
    ViewPagerShowImgWithPoint picPager;
    View picEmptyView;
    LoadStateView loadingHelper;

    /**
     * Set once in initData; read by the loading helper's onLoad and added to every statistics
     * event as a string.
     */
    int groupId;
    TextView groupNameView;
    TextView featureSubjectView;
    TextView subjectView;
    TextView phoneView;
    TextView addressView;
    TextView synopsisView;

    ImageView joinArrowView;
    TextView joinView;
    LinearLayout joinLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unjoined_group_synopsis;
    }

    @Override
    protected void initView() {
        // Fills presenter through the fragment component; clicks and loads both call presenter, so
        // this must happen before either can reach it.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initListener() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        setToolBar(toolbar, 0);
        toolbar.setTitle("详情");
        scrollView = (ScrollViewAnim) rootView.findViewById(R.id.root_sva);
        pagerFrame = rootView.findViewById(R.id.show_pager_showimg_frame);
        picPager = (ViewPagerShowImgWithPoint) rootView.findViewById(R.id.show_pager_showimg);
        picEmptyView = rootView.findViewById(R.id.show_pager_showimg_null);
        picPager.setStyle(R.drawable.group_unjoined_pic_default, R.drawable.bg_point_blue);
        groupNameView = (TextView) rootView.findViewById(R.id.group_name_tv);
        featureSubjectView = (TextView) rootView.findViewById(R.id.group_unjoined_feature_subject_tv);
        subjectView = (TextView) rootView.findViewById(R.id.group_unjoined_subject_tv);
        phoneView = (TextView) rootView.findViewById(R.id.group_unjoined_phone_tv);
        addressView = (TextView) rootView.findViewById(R.id.group_unjoined_address_tv);
        synopsisView = (TextView) rootView.findViewById(R.id.group_unjoined_synopsis_tv);

        joinArrowView = (ImageView) rootView.findViewById(R.id.group_unjoined_join_arrow_iv);
        joinView = (TextView) rootView.findViewById(R.id.group_unjoined_join_tv);
        joinLayout = (LinearLayout) rootView.findViewById(R.id.group_unjoined_join_ll);
        TextView secTitleView = (TextView) rootView.findViewById(R.id.address_name);
        // The address heading string resource holds HTML markup, so it is parsed with
        // Html.fromHtml instead of being set as plain text.
        secTitleView.setText(Html.fromHtml(getString(R.string.group_unjoined_address)));

        joinArrowView.setOnClickListener(this);
        joinView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        // All four listeners are this fragment, so every tap lands in onClick, which tells them
        // apart by view id.
        rootView.findViewById(R.id.group_unjoined_address_ll).setOnClickListener(this);

        initLoadingHelper();
    }

    private void initLoadingHelper() {
        // The null check keeps one helper if initListener runs again, instead of wrapping
        // scrollView a second time.
        if (loadingHelper == null) {
            loadingHelper = new LoadStateView(scrollView, 0) {
                @Override
                public void onLoad() {
                    // The helper asks for data here using the groupId stored by initData.
                    UnjoinedGroupSynopsisFragment.this.presenter.loadGroup(groupId);
                }

                @Override
                public void onRetry(int loadState) {
                    // A retry restarts the helper with the same argument loadGroup uses, so it
                    // follows the same path as the first load.
                    UnjoinedGroupSynopsisFragment.this.loadingHelper.start(1);
                }
            };
        }
    }

    @Override
    protected void initData() {
        // Missing arguments, or an id left at the -1 default, leave nothing to load, so the screen
        // closes through a back press.
        if (getArguments() == null) {
            _mActivity.onBackPressed();
        } else {
            groupId = getArguments().getInt("com.key.searchGroup", -1);
            if (groupId == -1) {
                _mActivity.onBackPressed();
            } else {
                loadGroup();
            }
        }
    }

    private void loadGroup() {
        loadingHelper.start(1);
    }

    @Override
    public void showGroup(Group group) {
        // The loader is stopped before either branch, so a null group still clears it before the
        // screen closes.
        loadingHelper.stop();
        if (group == null) {
            _mActivity.onBackPressed();
        } else {
            // With at least one picture, the pager is shown, filled, bound to the pull gesture and
            // resumed; with null or empty pics only the placeholder is shown and no pull listener
            // is bound.
            if (group.getPics() != null && group.getPics().size() > 0) {
                picPager.setVisibility(View.VISIBLE);
                picEmptyView.setVisibility(View.GONE);
                picPager.setPicData(group.getPics());
                setupPagerScrollListener();
                picPager.setRusume(true);
            } else {
                picPager.setVisibility(View.GONE);
                picEmptyView.setVisibility(View.VISIBLE);
            }

            groupNameView.setText(group.getGroupName());
            featureSubjectView.setText(group.getFeatureSubject());
            subjectView.setText(group.getSubjects());
            // Null or empty telephone and introduction fall back to default strings; the other
            // fields are shown exactly as given.
            phoneView.setText(TextUtils.isEmpty(group.getTelephone()) ? getString(R.string.group_unjoined_phone_value_def) : group.getTelephone());
            addressView.setText(group.getAddress());
            synopsisView.setText(TextUtils.isEmpty(group.getIntroduction()) ? getString(R.string.group_unjoined_synopsis_value_def) : group.getIntroduction());
            // Each loaded group starts with the join section closed; passing false also skips the
            // guide statistics event.
            setJoinExpanded(false);
        }
    }

    @Override
    public void showStaffs(ArrayList<Staff> staffs) {
        // A null or empty staff list shows no dialog at all.
        if (staffs == null || staffs.size() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(_mActivity, R.style.DialogStyle);
        dialog.setCancelable(true);
        View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_group_join_staff, null);
        dialog.setContentView(dialogView);
        dialogView.findViewById(R.id.dialog_group_join_staff_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ListView listview = (ListView) dialogView.findViewById(R.id.staffs_lv);
        listview.setDivider(null);
        listview.setDividerHeight(0);
        listview.setSelector(R.color.transparent);
        // A staff phone tap logs an event tagged with groupId, then dials through dialPhone
        // directly instead of going through the presenter.
        StaffAdapter adapter = new StaffAdapter(_mActivity, staffs, new StaffAdapter.OnPhoneClickListener() {
            @Override
            public void onPhoneClick(String phone) {
                StatisticsUtils.trackEvent(_mActivity, "group_join_phone", "网店-", groupId + "");
                dialPhone(phone);
            }
        });
        listview.setAdapter(adapter);
        // The dialog is 95% of screen width, e.g. 1080 px gives 1026, with wrapped height; the
        // size is applied after setContentView and before show.
        int w = (int) (DensityUtils.getScreenWidth(_mActivity) * 0.95f);
        dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Opening logs the guide event and turns the arrow 180 degrees; closing resets it to 0 and
     * hides the join layout.
     */
    public void setJoinExpanded(boolean expanded) {
        if (expanded) {
            StatisticsUtils.trackEvent(_mActivity, "group_join_guide", "网店-", groupId + "");
        }
        joinArrowView.setRotation(expanded ? 180f : 0f);
        joinLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (expanded) {
            // The scroll to the bottom is posted so it runs after the newly visible join layout
            // has been laid out and counts toward the scroll range.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void dialPhone(String phone) {
        AppUtils.callPhone(phone, _mActivity);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        // code and message are ignored; every failure is passed to the loading helper the
        // same way.
        loadingHelper.handleResult(null, true);
    }

    @Override
    public void showMap(String address, Double latitude, Double longitude) {
        // Double arguments match putExtra's Serializable overload, so a null coordinate is stored
        // as is rather than unboxed.
        Intent intent = new Intent();
        //参数1：上下文；参数.2：要跳转的Activity的字节码对象
        intent.setClass(_mActivity, MapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("adressname", address);
        //开始跳转
        startActivity(intent);
    }

    /**
     * Called from showGroup each time pictures exist; a pull pauses the pager through
     * setRusume(false), release restores it, and a refresh opens the large image only while the
     * pager is visible.
     */
    public void setupPagerScrollListener() {
        scrollView.bindPullView(pagerFrame, new ScrollViewAnim.ScrollListener() {
            @Override
            public void onRefresh() {
                if (picPager.getVisibility() == View.VISIBLE) {
                    picPager.showBigImage();
                }
            }

            @Override
            public void onPullStart() {
                picPager.setRusume(false);
            }

            @Override
            public void onRelease() {
                picPager.setRusume(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_unjoined_address_ll:
                presenter.openMap();
                break;
            case R.id.group_unjoined_join_arrow_iv:
                // The current visibility decides the toggle: a GONE join layout means open it.
                setJoinExpanded(joinLayout.getVisibility() == View.GONE);
                break;
            case R.id.group_unjoined_join_tv:
                StatisticsUtils.trackEvent(_mActivity, "group_join_need", "网店-", groupId + "");
                // This no-argument presenter call is separate from this fragment's
                // showStaffs(ArrayList), which builds the staff dialog.
                presenter.showStaffs();
                break;
            case R.id.group_unjoined_phone_tv:
                presenter.dial();
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // setRusume follows the fragment's visibility: true when shown, false in
        // onSupportInvisible.
        picPager.setRusume(true);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        picPager.setRusume(false);
    }
}
