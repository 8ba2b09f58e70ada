/*
 * Collects an exam area, a grade unit, a set of subjects and an exam point, then opens the
 * contract step with the chosen sponsor's id, name and phone plus the city, grade unit and subject
 * ids. The area comes from a two-column picker that the view callback showArea fills. The grade
 * unit comes from a child fragment answering request 10003, and subjects and point come from
 * SureExamPointActivity answering 10001 or 10002. The shared pointModel carries the current
 * selection to that activity and is replaced by whatever it returns. Changing the area or grade
 * unit clears the subject and point choices and grays the apply button; a returned sponsor turns
 * the button back on.
 */
package com.zallaro.student.ui.exam.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.exam.SelectExamPointModel;
import com.zallaro.student.ui.exam.activity.SureExamPointActivity;
import com.zallaro.student.ui.exam.contract.AreaContract;
import com.zallaro.student.ui.exam.presenter.AreaListPresenter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.pickerview.AreaPickerView;

import java.util.ArrayList;
import java.util.List;

public class SelectExamPointFragment extends BasePresenterFragment<AreaListPresenter> implements AreaContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.select_area_tv)
    TextView selectAreaTv;

    @BindView(R.id.grade_unit_tv)
    TextView gradeUnitTv;

    @BindView(R.id.grade_unit_ll)
    LinearLayout gradeUnitLl;

    @BindView(R.id.select_area_ll)
    LinearLayout selectAreaLl;

    @BindView(R.id.select_point_ll)
    LinearLayout selectPointLl;

    @BindView(R.id.select_subject_ll)
    LinearLayout selectSubjectLl;

    @BindView(R.id.select_point_tv)
    TextView selectPointTv;

    @BindView(R.id.select_subject_tv)
    TextView selectSubjectTv;

    @BindView(R.id.apply_btn)
    Button applyBtn;
    /**
     * Built on the first showArea call that has area data and reused after that; it is dismissed
     * when the view is destroyed or on back press.
     */
    AreaPickerView areaPicker;

    /**
     * Cached area tree: its direct children fill the first picker column and their children fill
     * the second.
     */
    AreaModel area;
    /**
     * Id of the last picked area: the second-level id when the picked first-level area has a child
     * at that index, otherwise the first-level id; 0 before any pick.
     */
    int cityId = 0;
    /**
     * Filled from the selected sponsor in the model that SureExamPointActivity returns, and passed
     * on by apply.
     */
    int sponsorId = 0;
    String sponsorPhone;
    /**
     * Stays 0 until a grade unit is chosen; the subject and point choosers refuse to open while it
     * is 0 or below, which includes -1 from a result without an id.
     */
    int gradeUnitId = 0;

    /**
     * Selection state sent to SureExamPointActivity; every OK result from that activity replaces
     * it.
     */
    SelectExamPointModel pointModel;
    /**
     * Comma-joined subject values from the last result, passed to the contract step.
     */
    String subjectIds;


    @OnClick(R.id.select_area_ll)
    public void selectArea() {
        // Loads the area tree only while none is cached; later taps reopen the picker from the
        // cache.
        if (area == null) {
            presenter.loadAreas();
        } else {
            showArea(area);
        }
    }

    @OnClick(R.id.grade_unit_ll)
    public void selectGradeUnit() {
        // Request code 10003 is matched in onFragmentResult.
        startForResult(SelectGradeUnitFragment.newInstance(), 10003);
    }

    @OnClick(R.id.select_subject_ll)
    public void selectSubject() {
        // Area is checked before grade unit, so with both missing only the area message appears.
        // Type 0 with request 10001 marks the subject chooser; selectPoint opens the same activity
        // with type 1 and request 10002.
        if(TextUtils.isEmpty(selectAreaTv.getText()))
            ToastUtils.showToast(getString(R.string.exam_point_select_opare_error_tips));
        else if(gradeUnitId <= 0)
            ToastUtils.showToast(getString(R.string.exam_point_select_opare_error_tips_2));
        else
            startActivityForResult(new Intent(_mActivity, SureExamPointActivity.class)
                .putExtra("SelectExamPointModel", pointModel)
                .putExtra("type", 0), 10001);
    }

    @OnClick(R.id.select_point_ll)
    public void selectPoint() {
        if(TextUtils.isEmpty(selectAreaTv.getText()))
            ToastUtils.showToast(getString(R.string.exam_point_select_opare_error_tips));
        else if(gradeUnitId <= 0)
            ToastUtils.showToast(getString(R.string.exam_point_select_opare_error_tips_2));
        else
            startActivityForResult(new Intent(_mActivity, SureExamPointActivity.class)
                .putExtra("SelectExamPointModel", pointModel)
                .putExtra("type", 1), 10002);
    }

    @OnClick(R.id.apply_btn)
    public void apply(){
        // The button is gray and non-clickable from initListener and after any area or grade-unit
        // change, and it becomes clickable only when a sponsor comes back. The visible point text
        // is used as the point name.
        start(SignContractFragment.newInstance(sponsorId, selectPointTv.getText().toString(), sponsorPhone, cityId, gradeUnitId, subjectIds));
    }


    public static SelectExamPointFragment newInstance() {
        return new SelectExamPointFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_exam_point;
    }

    @Override
    protected void initListener() {
        setToolBar(toolbar, R.string.apply_enterpoint);
        applyBtn.setClickable(false);
        applyBtn.setBackgroundResource(R.drawable.btn_gray);
    }

    @Override
    protected void initData() {
        // Created here so the area listener and both result handlers always have a model to write
        // to; gradeUnitId is still 0 on a new instance.
        pointModel = new SelectExamPointModel();
        pointModel.setAssocId(gradeUnitId);
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK answer to the grade-unit request is handled here; requests 10001 and 10002
        // come back through onActivityResult.
        if(resultCode == Activity.RESULT_OK && 10003 == requestCode){
            // Choosing the same grade unit again keeps the current subjects and point; a different
            // id clears them along with the model's sponsor data.
            int newId = data.getInt("id", -1);
            if (gradeUnitId != newId) {
                gradeUnitId = newId;
                String gradeUnitName = data.getString("name");
                gradeUnitTv.setText(gradeUnitName);
                selectSubjectTv.setText("");
                selectPointTv.setText("");

                applyBtn.setClickable(false);
                applyBtn.setBackgroundResource(R.drawable.btn_gray);
                pointModel.setAssocId(gradeUnitId);
                pointModel.setSponsors(null);
                pointModel.setSubjectsSelected(null);
                pointModel.setFilterExamPoint(null);
                pointModel.setSponsorSelected(null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String str;
        String pointName;
        if(resultCode == Activity.RESULT_OK){
            // The returned model replaces the current one for every OK result, so the next chooser
            // starts from the activity's latest state.
            pointModel = data.getParcelableExtra("result");
            switch (requestCode){
                case 10001: // 科目选择器
                case 10002: { // 点位选择器
                    // Both values are reset first so a result with no subjects clears the label
                    // and subjectIds. For subjects A and B, the label becomes A、B and subjectIds
                    // becomes A,B.
                    str = "";
                    subjectIds = "";
                    if(pointModel.getSubjectsSelected() != null && pointModel.getSubjectsSelected().size() > 0) {
                        for (String s : pointModel.getSubjectsSelected()) {
                            if(TextUtils.isEmpty(str)) {
                                str += s;
                                subjectIds += s;
                            }else {
                                str += "、" + s;
                                subjectIds += "," + s;
                            }
                        }
                    }
                    selectSubjectTv.setText(str);
                    break;
                }
                default:
                    break;
            }

            // Runs for every OK result, including the subject chooser, when the returned model
            // carries a selected sponsor.
            if (pointModel.getSponsorSelected() != null) {
                // The sponsor's id, name and phone are kept for apply, and its name becomes the
                // point label.
                sponsorId = pointModel.getSponsorSelected().getSponsorId();
                pointName = pointModel.getSponsorSelected().getSponsorName();
                sponsorPhone = pointModel.getSponsorSelected().getTelephone();
                selectPointTv.setText(pointName);
                applyBtn.setClickable(true);
                applyBtn.setBackgroundResource(R.drawable.btn_primary);
            }
        }
    }

    @Override
    public void showArea(AreaModel data) {
        // A null argument keeps the previously cached tree.
        if(data != null)
            area = data;
        if(area != null) {
            // Columns come from the tree cached when the picker is first built; later calls only
            // show the existing picker.
            if (areaPicker == null) {
                // 多级联动
                areaPicker = new AreaPickerView<String>(_mActivity);
                // 第一级
                ArrayList<String> level1 = new ArrayList<>();
                // 第二级
                ArrayList<List<String>> level2 = new ArrayList<>();
                ArrayList<String> nameList;

                // Each first-level area adds its name to level1 and a list of its children's names
                // to level2, an empty list when it has none, so the two lists stay index-aligned.
                for(AreaModel areaModel : area.getAreas()){
                    nameList = new ArrayList<>();
                    if(areaModel.getAreas() != null) {
                        for (AreaModel listBean : areaModel.getAreas()) {
                            nameList.add(listBean.getName());
                        }
                    }
                    level1.add(areaModel.getName());
                    level2.add(nameList);
                }
                // 第三级
                ArrayList<List<List<String>>> level3 = null;
                // level3 is null, so the picker gets only the two columns built above.
                areaPicker.setPicker(level1, level2, level3, true);// 设置数据源
                areaPicker.setCyclic(false, true, true);
                areaPicker.setOnAreaSelectedListener(new AreaPickerView.AreaSelectedListener() {
                    @Override
                    public void onAreaSelected(int option1, int option2, int option3) {
                        // Both indices are range-checked against the tree. For option1 = 1 and
                        // option2 = 0, where area 1 has children, cityId becomes that child's id
                        // and the text is the parent name followed directly by the child name;
                        // without children only the parent is used.
                        String str = "";
                        if(area.getAreas().size() > option1) {
                            cityId = area.getAreas().get(option1).getId();
                            str += area.getAreas().get(option1).getName();
                            if(area.getAreas().get(option1).getAreas() != null
                                    && area.getAreas().get(option1).getAreas().size() > option2) {
                                cityId = area.getAreas().get(option1).getAreas().get(option2).getId();
                                str += area.getAreas().get(option1).getAreas().get(option2).getName();
                            }
                        }
                        // Downstream choices are reset only when the area text changes, but cityId
                        // has already been updated even when it does not.
                        if(str.compareTo(selectAreaTv.getText().toString()) != 0){
                            selectAreaTv.setText(str);
                            selectSubjectTv.setText("");
                            selectPointTv.setText("");

                            applyBtn.setClickable(false);
                            applyBtn.setBackgroundResource(R.drawable.btn_gray);
                            // The model takes the new city and drops the sponsors, selected
                            // subjects, FilterExamPoint value and selected sponsor tied to the old
                            // one.
                            pointModel.setCityId(cityId);
                            pointModel.setSponsors(null);
                            pointModel.setSubjectsSelected(null);
                            pointModel.setFilterExamPoint(null);
                            pointModel.setSponsorSelected(null);
                        }
                    }
                });
            }
            areaPicker.show();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the picker when the view goes away, since the picker is created with the activity
        // rather than with this view.
        if(areaPicker != null){
            areaPicker.dismiss();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        boolean consumed;
        // Back closes a visible picker first and counts as handled; otherwise the base class
        // decides.
        if(areaPicker != null && areaPicker.isShowing()) {
            areaPicker.dismiss();
            consumed = true;
        }else{
            consumed = super.onBackPressedSupport();
        }
        return consumed;
    }
}
