/*
 * Shows the interest areas loaded by the presenter, each as a titled section with an icon and a
 * grid of its sub-categories, and lets the user toggle entries into one shared selection list.
 * Arguments read in onCreate seed the header text and are handed to every grid adapter. Each tap
 * updates both the adapter and selectModels, then rewrites the header. Saving joins the selection
 * into id and name strings for presenter.checkStudentComplete. The presenter answers through
 * showSaveResult, which returns the values to the calling fragment and pops this one, deferring
 * both to onResume if the fragment is not resumed.
 */
package com.zallaro.student.ui.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.zallaro.student.bean.personal.SubjectModel;
import com.zallaro.student.ui.personal.account.SubjectAreaPresenter;
import com.zallaro.student.ui.personal.adapter.LikeCourseAdapter;
import com.zallaro.student.ui.personal.contract.AreaContract;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.MyGridView;

import java.util.ArrayList;

public class LikeCourseFragment extends BasePresenterFragment<SubjectAreaPresenter> implements AreaContract.View2{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.interest_select)
    TextView topText;
    @BindView(R.id.coursesLlt)
    LinearLayout mCoursesLayout;
    @BindView(R.id.like_course_sv)
    ScrollView scrollView;
    private PlaceholderHelper scrollHelper;

    /**
     * Comma-joined ids from the "ids" argument, passed unchanged to each LikeCourseAdapter.
     */
    private String ids;
    /**
     * Names from the "sts" argument. When non-null they win over subjects for the first header
     * text, with their final character dropped.
     */
    private String selectedNames;
    /**
     * Previously chosen subjects from the "subjects" argument. They are used for the header when
     * sts is absent and are handed to each adapter.
     */
    private ArrayList<SubjectModel> subjects;

    /**
     * Set when a save result arrives while the fragment is not resumed; onResume then delivers
     * refreshBundle and pops.
     */
    private boolean needRefreshResume;
    private Bundle refreshBundle;

    /**
     * Every area selected in any section, in tap order. All grids share this one list, so the
     * header and the save step see selections across sections.
     */
    private ArrayList<AreaModel> selectModels = new ArrayList<>();

    /**
     * 获取当前已选择状态
     */
    public ArrayList<AreaModel> getSelectedAreas(){
        // Returns the field itself, not a copy, so callers see later taps, and any change they
        // make alters what gets saved.
        return selectModels;
    }

    /**
     *
     * @param args ids,subjects,sts
     */
    public static LikeCourseFragment newInstance(Bundle args){
        LikeCourseFragment fragment = new LikeCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, and newInstance is what sets it.
        this.ids = getArguments().getString("ids");
        this.subjects = getArguments().getParcelableArrayList("subjects");
        this.selectedNames = getArguments().getString("sts");
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_likecourse;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.like_project);
        // showLoading, hideLoading and showLoadError all go through scrollHelper, so they depend
        // on it being built here first.
        this.scrollHelper = new PlaceholderHelper(scrollView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A save tap with no selection does nothing, yet it still returns true, so the item counts
        // as handled.
        switch (item.getItemId()){
            case R.id.item_save:
                // save
                if(selectModels != null && selectModels.size() > 0) {
                    // Both lists end with a separator. For ids 3 and 7 named A and B this builds
                    // "3,7," and "A,B,".
                    StringBuilder builder = new StringBuilder();
                    StringBuilder namesBuilder = new StringBuilder();
                    for(AreaModel area: selectModels){
                        builder.append(area.getId()).append(",");
                        namesBuilder.append(area.getName()).append(",");
                    }
                    // The presenter receives both strings with their trailing commas; its answer
                    // comes back through showSaveResult.
                    presenter.checkStudentComplete(builder.toString(), namesBuilder.toString());
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void initData() {
        // Results arrive through showLoading, hideLoading, showLoadError and showAreas.
        presenter.loadAreas();
    }

    @Override
    public void showLoading() {
        this.scrollHelper.showLoading();
    }

    @Override
    public void hideLoading() {
        this.scrollHelper.restore();
    }

    @Override
    public void showLoadError() {
        // The retry click reloads the areas by the same path as initData.
        this.scrollHelper.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadAreas();
            }
        });
    }

    @Override
    public void showAreas(ArrayList<AreaModel> data) {
        // The header prefers sts. substring drops its last character, so "A,B," shows as "A,B".
        if(this.selectedNames != null){
            topText.setVisibility(View.VISIBLE);
            topText.setText("已选: " + selectedNames.substring(0, selectedNames.length()-1));
        }else if(this.subjects != null && this.subjects.size() > 0){
            StringBuilder builder = new StringBuilder();
            // The header text is set on every pass; after the last pass it holds all names, e.g.
            // subjects A and B give "已选: A,B".
            for(int i=0; i<this.subjects.size(); i++){
                if(i == 0){
                    builder.append(this.subjects.get(i).getName());
                }else{
                    builder.append(",").append(this.subjects.get(i).getName());
                }
                topText.setVisibility(View.VISIBLE);
                topText.setText("已选: " + builder.toString());
            }
        }else{
            topText.setVisibility(View.GONE);
        }

        // Sections are appended to mCoursesLayout in list order; any sections already in the
        // layout are removed first.
        mCoursesLayout.removeAllViews();
        if(data != null && data.size() > 0){
            for(int i=0; i<data.size(); i++){
                addAreaView(data.get(i), i);
            }
        }
    }

    /**
     * Inflates one section: the area name, an icon chosen by area id, and a grid of the area's
     * sub-categories. The adapter gets this fragment plus ids and subjects, and the click listener
     * keeps adapter state and selectModels in step.
     */
    private void addAreaView(AreaModel area, int position) {
        View root = LayoutInflater.from(_mActivity).inflate(R.layout.include_search_course, null);
        ImageView iconSrc = (ImageView) root.findViewById(R.id.iconImg);
        TextView areaName = (TextView) root.findViewById(R.id.courseNameTxt);
        areaName.setText(area.getName());
        setAreaIcon(iconSrc, area.getId());
        MyGridView gridView = (MyGridView) root.findViewById(R.id.courseGrid);
        final LikeCourseAdapter adapter = new LikeCourseAdapter(this, _mActivity, area.getSubCategories(),this.ids, subjects);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the grid position of the tapped item, which shadows the section
                // index passed to addAreaView.
                AreaModel model = adapter.getArea(position);
                // Tapping a selected item deselects it and removes its model; tapping an
                // unselected one selects it and adds the model. The contains checks keep each
                // model in the list at most once, as judged by AreaModel.equals.
                if(adapter.getSelectedPositions().contains(position)) {
                    adapter.setReadOnly(true);
                    adapter.deselectPosition(position);
                    if(selectModels.contains(model)) {
                        selectModels.remove(model);
                    }
                }else {
                    adapter.setReadOnly(true);
                    adapter.selectPosition(Integer.valueOf(position));
                    if(!selectModels.contains(model)) {
                        selectModels.add(model);
                    }
                }
                // Rewrites the header from selectModels, replacing any text seeded from sts or
                // subjects.
                updateSelectedText();
            }
        });
        mCoursesLayout.addView(root);
    }

    /**
     * Joins the selected names in list order, e.g. A then B gives "A,B"; with none selected the
     * header is hidden. The null check covers calls after unbind has cleared the bound views.
     */
    public void updateSelectedText(){
        if(topText != null) {
            if(getSelectedAreas().size() > 0){
                StringBuilder builder = new StringBuilder();
                for(int i=0; i<selectModels.size(); i++){
                    if(i == 0){
                        builder.append(selectModels.get(i).getName());
                    }else{
                        builder.append("," + selectModels.get(i).getName());
                    }
                }
                topText.setVisibility(View.VISIBLE);
                topText.setText("已选: " + builder.toString());
            }else {
                topText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ids 101 to 108, 111 and 112 each map to their own drawable; any other id, such as 109, gets
     * search_other.
     */
    private void setAreaIcon(ImageView imageView, int areaId) {
        if (areaId == 101){
            imageView.setImageResource(R.drawable.search_instrumental);
        }else if (areaId == 102){

            imageView.setImageResource(R.drawable.search_vocal);
        }else if (areaId == 103) {

            imageView.setImageResource(R.drawable.search_dance);
        }else if (areaId == 104){

            imageView.setImageResource(R.drawable.search_paint);
        }else if (areaId == 105){

            imageView.setImageResource(R.drawable.search_calligraphy);
        }else if (areaId == 106){

            imageView.setImageResource(R.drawable.search_language);
        }else if (areaId == 107){

            imageView.setImageResource(R.drawable.search_theory);
        }else if (areaId == 108){

            imageView.setImageResource(R.drawable.search_chess);
        }else if (areaId == 112){

            imageView.setImageResource(R.drawable.search_life);
        }else if (areaId == 111){

            imageView.setImageResource(R.drawable.search_physical);
        }else{

            imageView.setImageResource(R.drawable.search_other);
        }
    }

    @Override
    public void showSaveResult(boolean isSuccess, String ids, String names) {
        // 将数据回传
        this.refreshBundle = new Bundle();
        // "ids" and "sts" are the same keys onCreate reads; the success flag travels under
        // "isComplete".
        refreshBundle.putString("ids", ids);
        refreshBundle.putString("sts", names);
        refreshBundle.putBoolean("isComplete", isSuccess);
        if(isResumed()) {
            // 立即回传
            setFragmentResult(Activity.RESULT_OK, refreshBundle);
            pop();
        }else{
            // 恢复可见时再回传
            this.needRefreshResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefreshResume) {
            // The flag is cleared before popping, so the deferred result is delivered at most
            // once.
            needRefreshResume = false;
            if(refreshBundle != null) {
                setFragmentResult(Activity.RESULT_OK, refreshBundle);
            }
            pop();
        }
    }
}
