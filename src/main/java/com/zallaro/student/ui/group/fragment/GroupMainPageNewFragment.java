/*
 * Shows one group's page: a collapsing header with cover, logo, name, score and tag, four tabbed
 * sub-pages, three action links and three toolbar icons for invite, favourite and share. The view
 * tree is inflated once and cached, and it is re-bound each time onCreateView runs. The group is
 * parsed from the "data" JSON argument only when the options menu is created, so the header text
 * and menu icons are filled after the menu exists. Clicks before a successful parse only show a
 * toast. The host activity is cast to GroupMainPageActivity for invite, share and guide actions,
 * so it must be one.
 */
package com.zallaro.student.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseFragment;
import com.zallaro.student.bean.group.GroupNew;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.group.activity.NewGroupCommentActivity;
import com.zallaro.student.ui.group.activity.NewGroupEventsActivity;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.utils.helper.ActionListener;

public class GroupMainPageNewFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.group_bg_sdv)
    SimpleDraweeView groupBgSdv;

    @BindView(R.id.group_logo_sdv)
    SimpleDraweeView groupLogoSdv;

    @BindView(R.id.group_name_tv)
    TextView groupNameTv;

    @BindView(R.id.group_tag_tv)
    TextView groupTagTv;

    @BindView(R.id.group_score_tv)
    TextView groupScoreTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collaspingToolBarlayout)
    CollapsingToolbarLayout collaspingToolBarlayout;

    @BindView(R.id.tab_tl)
    TabLayout tabTl;

    @BindView(R.id.viewpager)
    ViewPager mPager;

    @BindView(R.id.group_evaluate)
    TextView groupEvaluate;

    @BindView(R.id.group_activity)
    TextView groupActivity;

    @BindView(R.id.group_contact)
    TextView groupContact;

    /**
     * Cached view tree, kept across view destruction so a later onCreateView reuses it instead of
     * inflating again.
     */
    View rootView = null;

    /**
     * Null until parseArguments succeeds; onClick and getGroup can see null before that.
     */
    GroupNew group;
    /**
     * The three icons are set in onCreateOptionsMenu; bindGroupData and updateCollectState use
     * focusIv, so they depend on the menu having been created.
     */
    ImageView inviteIv;
    ImageView focusIv;
    ImageView shareIv;
    /**
     * Kept so onDestroyView can remove it from the pager's queue if it has not run yet.
     */
    RequestLayoutTask requestLayoutTask;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.collapsing_rl)
    RelativeLayout collapsingRl;
    protected Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflation and initViews run only on the first call, so listeners, the adapter and the
        // status bar setup are done once per cached view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_main_page_new, null);
            unbinder = ButterKnife.bind(this,rootView);
            initViews();
        }

        // Re-binds on every call, because onDestroyView's unbind nulls the bound fields while
        // rootView survives.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending task is removed before unbind, while mPager is still bound.
        if(requestLayoutTask!=null){
            mPager.removeCallbacks(requestLayoutTask);
        }
        // After this, all fifteen bound view fields are null until the next onCreateView binds
        // them again.
        unbinder.unbind();
    }

    public void initViews() {
        StatusBarUtils.setTranslucentForCollapsing(_mActivity, coordinatorLayout, appBar,
                collapsingRl, toolbar);
        setToolBar(toolbar, 0);
        MyPagerAdapter adapter =
                new MyPagerAdapter(getChildFragmentManager());
        // Tab fragments are added through the child manager, so their lifetime follows this
        // fragment.
        mPager.setAdapter(adapter);
        tabTl.setupWithViewPager(mPager);
        groupEvaluate.setOnClickListener(this);
        groupActivity.setOnClickListener(this);
        groupContact.setOnClickListener(this);
        requestLayoutTask = new RequestLayoutTask();
        // The layout request runs on a later message-queue pass, after the current layout work.
        mPager.post(requestLayoutTask);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_group_main_page, menu);
        // All three icons come from the action view of the first menu item; they start hidden, and
        // bindGroupData later shows focus and share, while invite is handed to showInviteGuide.
        inviteIv = (ImageView) menu.getItem(0).getActionView().findViewById(R.id.invite_iv);
        focusIv = (ImageView) menu.getItem(0).getActionView().findViewById(R.id.foucs_iv);
        shareIv = (ImageView) menu.getItem(0).getActionView().findViewById(R.id.share_iv);
        inviteIv.setVisibility(View.GONE);
        shareIv.setVisibility(View.GONE);
        focusIv.setVisibility(View.GONE);
        inviteIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        focusIv.setOnClickListener(this);
        // Parsing here ensures the icons exist before bindGroupData touches them.
        parseArguments();
    }

    private void parseArguments() {
        // On a parse exception, finish() does not stop this method, so group keeps its previous
        // value; the null check below then ends the method when no group was ever parsed.
        try {
            group = JsonUtils
                    .fromJson(getArguments().getString("data"), GroupNew.class);
        } catch (Exception e) {
            _mActivity.finish();
        }
        if (group == null) {
            _mActivity.finish();
            return;
        }
        bindGroupData();
    }

    private void bindGroupData() {
        // Skips all binding if the fragment is no longer attached, since _mActivity and getString
        // need a live host.
        if (isAdded()) {
            ((GroupMainPageActivity) _mActivity).showInviteGuide(group.getInviteUrl(), inviteIv,this);
            focusIv.setImageResource(
                    group.isCollected() ? R.drawable.ic_collect_h_white_24dp
                            : R.drawable.ic_collect_n_white_24dp);
            focusIv.setVisibility(View.VISIBLE);
            shareIv.setVisibility(View.VISIBLE);
            // The logo is requested at 120 by 120 dp and the cover at 700 by 300 dp, each
            // converted to pixels for the current screen density.
            ImageUtils.loadResizedImage(groupLogoSdv, group.getLogo(),
                    DensityUtils.dp2px(_mActivity, 120.0F),
                    DensityUtils.dp2px(_mActivity, 120.0F));
            ImageUtils.loadResizedImage(groupBgSdv, group.getCoverImg(),
                    DensityUtils.dp2px(_mActivity, 700.0F),
                    DensityUtils.dp2px(_mActivity, 300.0F));
            groupNameTv.setText(group.getGroupName());
            groupScoreTv.setText(String.format(getString(R.string.group_agv_score_2), group.getGroupScore()));
            groupTagTv.setText(group.getTag());
        }
    }

    /**
     * Called from outside the fragment to sync the favourite icon; the model is updated only when
     * a group has been parsed, but the icon is always set.
     */
    public void updateCollectState(boolean isCollect) {
        if(group!=null){
            group.setCollected(isCollect);
        }
        focusIv.setImageResource(
                isCollect ? R.drawable.ic_collect_h_white_24dp
                        : R.drawable.ic_collect_n_white_24dp);
    }

    /**
     * Requests a new layout pass of the pager.
     */
    private class RequestLayoutTask implements Runnable {

        @Override
        public void run() {
            // The task may run after unbind has set mPager to null.
            if (mPager != null) {
                mPager.requestLayout();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click before a group is parsed, or after parsing failed, ends here with a toast.
        if (group == null) {
            ToastUtils.showToast("数据异常");
        } else {
            switch (v.getId()) {
                case R.id.group_evaluate:
                    startActivity(new Intent(_mActivity, NewGroupCommentActivity.class)
                            .putExtra("group_id", group.getGroupId()));
                    break;
                case R.id.group_activity:
                    startActivity(new Intent(_mActivity, NewGroupEventsActivity.class)
                            .putExtra("group_id", group.getGroupId()));
                    break;
                case R.id.group_contact:
                    AppUtils.callPhone(group.getTelephone(), _mActivity);
                    break;
                case R.id.invite_iv:
                    // Logs a tracking event, then lets the host activity open the invite URL once
                    // the user is logged in.
                    StatisticsUtils.trackEvent(getActivity(), "ldx_share","网店-",String.valueOf(group.getGroupId()));
                    ((GroupMainPageActivity) _mActivity).openUrlAfterLogin(group.getInviteUrl());
                    // 邀请
                    break;
                case R.id.share_iv:
                    StatisticsUtils.trackEvent(getActivity(), "share_group","网店-",String.valueOf(group.getGroupId()));
                    //分享
                    ((GroupMainPageActivity) _mActivity).shareGroup(
                            group.getGroupName(), group.getSharelink(), group.getLogo());
                    break;
                case R.id.foucs_iv:
                    // Asks for the opposite of the current favourite state; the callbacks then
                    // update both the model and the icon, and only the unfavourite path logs a
                    // tracking event.
                    if (UserSession.getInstance().isLoggedIn()) {
                        focus(group.getGroupId()+"",
                                1, !group.isCollected(), new ActionListener() {
                                    @Override
                                    public void onUnfavorited() {
                                        StatisticsUtils.trackEvent(getActivity(), "fav_group","网店-",String.valueOf(group.getGroupId()));
                                        group.setCollected(false);//取消收藏
                                        focusIv.setImageResource(
                                                R.drawable.ic_collect_n_white_24dp);
                                    }
                                    @Override
                                    public void onFavorited() {
                                        group.setCollected(true);//收藏
                                        focusIv.setImageResource(
                                                R.drawable.ic_collect_h_white_24dp);
                                    }
                                });
                    } else {
                        // When the user is not logged in, only the login screen opens, and the
                        // favourite state is left unchanged.
                        LoginActivity.start(_mActivity,
                                new Intent().putExtra("isForResult", 1), -1);
                    }
                    break;
            }
        }
    }

    /**
     * Returns null if the arguments have not been parsed yet or could not be parsed.
     */
    public GroupNew getGroup() {
        return group;
    }

    /**
     * titles and fragmentClasses are parallel arrays indexed by tab position, and getCount uses
     * titles.length, so both must keep the same length, currently four.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * getString runs when the adapter is constructed, so the fragment must be attached at that
         * point.
         */
        private String[] titles = {
                getString(R.string.title_activity_group_main_page),
                getString(R.string.title_activity_group_course_list),
                getString(R.string.title_activity_group_honer_list),
                getString(R.string.title_activity_group_synopsis)};
        private Class[] fragmentClasses = {GroupSubMainPageFragment.class,
                GroupSubCourseFragment.class, GroupSubHonerFragment.class, GroupSubSynopsisFragment.class};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager has no fragment for the
            // position; the class is created by name with a fresh arguments bundle.
            return android.support.v4.app.Fragment
                    .instantiate(_mActivity, fragmentClasses[position].getName(),
                            createArguments(position));
        }

        private Bundle createArguments(int position) {
            Bundle bundle = new Bundle();
            // Each tab gets the same raw JSON string this fragment received, not the parsed
            // GroupNew.
            bundle.putString("data", getArguments().getString("data"));
            return bundle;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
