/*
 * Shows course areas as stacked sections, each with a title, an icon and a grid of its
 * subcategories, and hands the chosen area or subcategory back through an event. initData asks the
 * presenter for the areas, and the presenter answers through the view callbacks. showLoading and
 * hideLoading toggle the PlaceholderHelper over the scroll view. showAreaList inflates one section
 * per area into mCoursesLayout. showLoadError and showEmpty swap in placeholders whose clicks
 * reload. A tap pops the back stack and posts a CourseEvent with the area's id and name.
 */
package com.zallaro.student.ui.search.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.event.CourseEvent;
import com.zallaro.student.ui.search.adapter.AreaAdapter;
import com.zallaro.student.ui.search.contract.AreaContract;
import com.zallaro.student.ui.search.presenter.AreaPresenter;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class AllCourseFragment extends BasePresenterFragment<AreaPresenter> implements AreaContract.AreaView {

    @BindView(R.id.toolbar)
    Toolbar        toolbar;
    @BindView(R.id.body_sclv)
    ScrollView     scrollView;
    @BindView(R.id.coursesLlt_linl)
    LinearLayout   mCoursesLayout;

    private ArrayList<AreaModel> areas;
    /**
     * Created in initListener around scrollView, so the loading, empty and error calls need
     * initListener to have run first.
     */
    public  PlaceholderHelper    stateHelper;

    public static AllCourseFragment newInstance() {
        // The bundle is empty; it is still set so getArguments returns a non-null bundle.
        Bundle bundle = new Bundle();
        AllCourseFragment fragment = new AllCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected void initView() {
        // inject fills the presenter field, which initData and both reload listeners call.
        getFragmentComponent().inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_all_course;
    }

    @Override protected void initListener() {
        mCoursesLayout = (LinearLayout) rootView.findViewById(R.id.coursesLlt_linl);
        setToolBar(toolbar, R.string.courses);
        View view = rootView.findViewById(R.id.status_view);
        // The status_view spacer is sized to the status bar height from StatusBarUtils on API 19
        // and up; older versions keep the layout's own height. Its parent must be a LinearLayout
        // for the cast to hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(_mActivity);
            view.setLayoutParams(layoutParams);
        }
        stateHelper = new PlaceholderHelper(scrollView);
    }

    @Override protected void initData() {
        presenter.loadAreas();
    }

    @Override public void showAreaList(ArrayList<AreaModel> areaList) {
        this.areas = areaList;
        // Areas with a null or empty subcategory list get no section, and the rest are appended to
        // mCoursesLayout in list order. For example, with A having 3 subcategories, B none and C
        // 2, only A and C appear.
        for (int i1 = 0; i1 < this.areas.size(); i1++) {
            if (this.areas.get(i1).getSubCategories() == null || this.areas.get(i1).getSubCategories().size() <= 0) {
                continue;
            }
            addAreaSection(this.areas.get(i1), i1);
        }
    }

    @Override public void showLoadError(int error, String msg) {
        setRetryListener();
    }

    /**
     * 设置重试
     */
    private void setRetryListener() {
        // On a failed load the placeholder offers a retry that repeats the same loadAreas request;
        // error and msg are not shown.
        stateHelper.showNoIntent(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.loadAreas();
            }
        });
    }

    @Override public void showLoading() {
        stateHelper.showLoading();
    }

    @Override public void hideLoading() {
        stateHelper.restore();
    }

    /**
     * Shows the no-data placeholder, which reloads the areas on click.
     */
    @Override public void showEmpty() {
        stateHelper.showNoDataWithIcon("", 0, new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.loadAreas();
            }
        });
    }

    /**
     * 为每一组数据添加一个视图和数据监听
     * @param area 组数据
     */
    private void addAreaSection(final AreaModel area, int group) {
        // Each section has two click targets: a grid cell opens the subcategory that AreaAdapter
        // returns for that position, and the divideLLt row opens the whole area.
        View item = LayoutInflater.from(_mActivity).inflate(R.layout.include_search_course, null);
        ImageView iconImg = (ImageView) item.findViewById(R.id.iconImg);
        TextView title = (TextView) item.findViewById(R.id.courseNameTxt);
        title.setText(area.getName());
        setCourseIcon(iconImg, area.getId());
        MyGridView myGridView = (MyGridView) item.findViewById(R.id.courseGrid);
        myGridView.setAdapter(new AreaAdapter(_mActivity, area.getSubCategories()));
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCourseList(((AreaAdapter) parent.getAdapter()).getArea(position));
            }
        });
        item.findViewById(R.id.divideLLt).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openCourseList(area);
            }
        });
        mCoursesLayout.addView(item);
    }

    private void setCourseIcon(ImageView imageView, int categoryId) {
        // Ids 101 to 108, 111 and 112 each map to their own drawable; any other id falls back to
        // search_other.
        if (categoryId == 101) {//器乐
            imageView.setImageResource(R.drawable.search_instrumental);
        } else if (categoryId == 102) {//声乐
            imageView.setImageResource(R.drawable.search_vocal);
        } else if (categoryId == 103) {//舞蹈
            imageView.setImageResource(R.drawable.search_dance);
        } else if (categoryId == 104) {//美术
            imageView.setImageResource(R.drawable.search_paint);
        } else if (categoryId == 105) {//书法
            imageView.setImageResource(R.drawable.search_calligraphy);
        } else if (categoryId == 106) {//语言
            imageView.setImageResource(R.drawable.search_language);
        } else if (categoryId == 107) {//理论
            imageView.setImageResource(R.drawable.search_theory);
        } else if (categoryId == 108) {//棋类
            imageView.setImageResource(R.drawable.search_chess);
        } else if (categoryId == 112) {
            imageView.setImageResource(R.drawable.search_life);
        }else if(categoryId == 111) {
            imageView.setImageResource(R.drawable.search_physical);
        }else {
            imageView.setImageResource(R.drawable.search_other);
        }

    }

    /**
     * 点击打开指定课程列表
     */
    public void openCourseList(final AreaModel area) {
        // A tap is acted on only while the fragment is resumed; at any other time it is dropped.
        if (isResumed()) {
            // popTo is given this class and true, and the event is posted from its runnable, after
            // the pop. The id is sent as a decimal string, so 101 becomes "101".
            popTo(AllCourseFragment.class, true, new Runnable() {
                @Override public void run() {
                    EventBus.getDefault().post(new CourseEvent(area.getId() + "", area.getName()));
                }
            });
        }
    }

}
