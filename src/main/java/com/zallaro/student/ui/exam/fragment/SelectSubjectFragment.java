/*
 * The fragment reads a SelectExamPointModel from its arguments, checks any subjects already chosen
 * on it, and fills the list either from sponsors already on the model or from the presenter's
 * loadSponsors result in showSponsors. The fragment holds the list of distinct subjects and the
 * current selection, and the adapter reads both on every bind. When loading fails, retrying calls
 * initData again; Next copies the selection back onto the model before moving on.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.SelectExamPointModel;
import com.zallaro.student.bean.exam.SponsorModel;
import com.zallaro.student.ui.exam.contract.SponsorListContract;
import com.zallaro.student.ui.exam.presenter.SponsorPresenter;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;

import java.util.ArrayList;

/**
 * Fragment:选择考点 科目. Lists the subjects offered by the exam points of the chosen association
 * and city; the chosen subjects are stored on the model, which then goes on to the exam point
 * step (SureExamPointFragment) that filters the points by them.
 */
public class SelectSubjectFragment extends BasePresenterFragment<SponsorPresenter> implements SponsorListContract.View2 {

    /**
     * Assigned in initListener; initData and the later callbacks dereference it without a null
     * check.
     */
    SelectExamPointModel selectedExamPoint;

    Toolbar toolbar;
    RecyclerView subjectRv;
    Button nextBtn;

    /**
     * Distinct subject names in first-seen order, rebuilt by refreshSubjects; the adapter draws
     * its rows from this list.
     */
    private ArrayList<String> subjects = new ArrayList<>();
    /**
     * Seeded from the model without filtering, so it can hold names that are not in subjects.
     */
    private ArrayList<String> selectedSubjects = new ArrayList<>();
    private SubjectListAdapter adapter;
    PlaceholderHelper pageStateHelper;

    public static SelectSubjectFragment newInstance(SelectExamPointModel selectedExamPoint) {
        Bundle bundle = new Bundle();
        // Travels as a Parcelable under the key SelectExamPointModel, which initListener reads
        // back.
        bundle.putParcelable("SelectExamPointModel", selectedExamPoint);
        SelectSubjectFragment fragment = new SelectSubjectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_subject;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initListener() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        subjectRv = (RecyclerView) rootView.findViewById(R.id.subject_rv);
        nextBtn = (Button) rootView.findViewById(R.id.next_btn);
        setToolBar(toolbar, R.string.exam_point_select_subject);
        // A null arguments bundle makes this call throw; the catch leaves the page, and return
        // skips the rest of setup.
        try {
            selectedExamPoint = getArguments().getParcelable("SelectExamPointModel");
        } catch (Exception e) {
            onBack();
            return;
        }
        // Subjects already chosen on this model start out checked.
        if (selectedExamPoint.getSubjectsSelected() != null) {
            selectedSubjects.addAll(selectedExamPoint.getSubjectsSelected());
        }
        adapter = new SubjectListAdapter();
        subjectRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        subjectRv.setAdapter(adapter);
        pageStateHelper = new PlaceholderHelper(subjectRv);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next requires at least one subject; otherwise a toast is shown and nothing
                // moves.
                if (selectedSubjects.size() == 0) {
                    ToastUtils.showToast("请选择科目");
                    return;
                }
                // A copy is stored, so toggles made later on this page do not change the list
                // already handed on unless Next is pressed again.
                selectedExamPoint.setSubjectsSelected(new ArrayList<>(selectedSubjects));
                start(SureExamPointFragment.newInstance(selectedExamPoint));
            }
        });
    }

    @Override
    protected void initData() {
        // The exam points are loaded once; their subjects are kept on the model.
        if (selectedExamPoint.getSponsors() == null || selectedExamPoint.getSponsors().size() == 0) {
            // A request is made only when the model has no sponsors yet; the result comes back
            // through showSponsors, or showError on failure.
            presenter.loadSponsors(selectedExamPoint.getAssocId(), selectedExamPoint.getCityId());
        } else {
            // Sponsors already on the model are reused without a network request.
            refreshSubjects();
        }
    }

    @Override
    public void showError() {
        // Retry calls initData again, which reloads because sponsors are still empty after a
        // failure.
        pageStateHelper.showNoIntent(v -> initData());
    }

    @Override
    public void showLoading() {
        pageStateHelper.showLoading();
    }

    @Override
    public void showSponsors(ArrayList<SponsorModel> sponsors) {
        // Clears the loading placeholder before the list is rebuilt.
        pageStateHelper.restore();
        // Stored on the model, which travels forward with Next, so later visits reuse the
        // sponsors.
        selectedExamPoint.setSponsors(sponsors);
        refreshSubjects();
    }

    /**
     * Every subject of any exam point, each once, in the order first met.
     */
    private void refreshSubjects() {
        // Rebuilt from scratch each time, so repeated calls do not duplicate entries.
        subjects.clear();
        if (selectedExamPoint.getSponsors() != null) {
            for (SponsorModel sponsorModel : selectedExamPoint.getSponsors()) {
                // An exam point whose subject list is null is skipped instead of failing.
                if (sponsorModel.getSubjectList() == null) continue;
                for (String subject : sponsorModel.getSubjectList()) {
                    // Keeps the first occurrence only; for example, sponsors with [A, B] and [B,
                    // C] give A, B, C.
                    if (!subjects.contains(subject)) {
                        subjects.add(subject);
                    }
                }
            }
        }
        // With no subjects, including the case of no sponsors at all, the empty state replaces a
        // blank list.
        if (subjects.size() == 0) {
            pageStateHelper.showNoDataWithIcon("暂无科目!", R.drawable.no_data_exam, null);
        } else {
            pageStateHelper.restore();
        }
        // Runs in both branches so the rows always match subjects, whether the list is now empty
        // or filled.
        adapter.notifyDataSetChanged();
    }

    /**
     * Multiple choice: a tap toggles the subject.
     */
    private class SubjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; child
            // views are looked up by id on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_multiple, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String subject = subjects.get(position);
            CheckedTextView checkTv = (CheckedTextView) holder.itemView.findViewById(R.id.check_tv);
            checkTv.setText(subject);
            // The check mark follows selectedSubjects by name, so recycled rows never keep a stale
            // state.
            checkTv.setChecked(selectedSubjects.contains(subject));
            // The listener is replaced on each bind so it captures the subject of the row's
            // current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedSubjects.contains(subject)) {
                        selectedSubjects.remove(subject);
                    } else {
                        selectedSubjects.add(subject);
                    }
                    // Redraws every row even though only the tapped one changed, which keeps all
                    // check marks in step with selectedSubjects.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
