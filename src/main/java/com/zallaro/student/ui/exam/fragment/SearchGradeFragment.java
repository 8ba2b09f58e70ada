/*
 * Lets the user search SearchGradeModel entries by name and pick one, with a list of recent picks
 * shown while no search is active. Typed text (debounced), the keyboard search action and the
 * right text button all go through search, which resets pageNo and asks the presenter for page
 * one. The presenter answers through showSearching, showGrades, showEmpty and showError, and each
 * of them reads and advances the shared pageNo. showState switches between the results list and
 * the history scroll view. onGradeSelected records the pick in the host activity's helper and in
 * historyList, capped at 10, and opens the next step fragment.
 */
package com.zallaro.student.ui.exam.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.bean.exam.SearchGradeModel;
import com.zallaro.student.ui.exam.activity.ExamGradeMainActivity;
import com.zallaro.student.ui.exam.adapter.SearchGradeAdapter;
import com.zallaro.student.ui.exam.contract.SearchGradeContract;
import com.zallaro.student.ui.exam.presenter.SearchGradePresenter;
import com.zallaro.student.ui.video.widget.LoadMoreRecyclerView;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.view.recyclerview.divider.DividerDecoration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchGradeFragment extends BasePresenterFragment<SearchGradePresenter>
        implements SearchGradeContract.View2, SearchGradeAdapter.OnGradeSelectListener {


    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.loading_bar)
    ProgressBar progressBar;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_rv)
    LoadMoreRecyclerView searchRv;
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;

    private MyExamListModel examModel;
    /**
     * Passed unchanged to every search request.
     */
    private int sponsorId;
    // 1 shows the search results, any other state shows the history
    private int currentState = 2;
    /**
     * Holds the text-change subscription so onDestroyView can end it.
     */
    private Subscription searchSubscription;
    /**
     * Two instances of the same adapter class: this one holds paged search results, and
     * historyAdapter, built with the extra true flag, holds recent picks.
     */
    private SearchGradeAdapter searchAdapter;
    private SearchGradeAdapter historyAdapter;
    /**
     * Replaced in initData by the list the helper returns, so the adapter, the clear button and
     * the posted update all work on that list.
     */
    private ArrayList<SearchGradeModel> historyList = new ArrayList<>();
    /**
     * The page the next request asks for: search resets it to 1 and showGrades advances it after
     * each page arrives.
     */
    private int pageNo = 1;

    public static SearchGradeFragment newInstance(MyExamListModel applyModel, int sponsorId) {
        Bundle bundle = new Bundle();
        // The exam model is optional. Without it examModel stays null, searches are not limited to
        // an association, and a selection goes to step one instead of step two.
        if (applyModel != null) {
            bundle.putParcelable("exam_grade", applyModel);
        }
        bundle.putInt("sponsorId", sponsorId);
        SearchGradeFragment fragment = new SearchGradeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Both stay at their defaults (null and 0) when arguments are missing.
            examModel = getArguments().getParcelable("exam_grade");
            sponsorId = getArguments().getInt("sponsorId");
        }
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Zero means no animation on enter and exit; only the pop pair animates.
        return new FragmentAnimator(0, 0, R.anim.h_fragment_pop_enter, R.anim.h_fragment_pop_exit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_grade;
    }

    @Override
    protected void initListener() {
        searchAdapter = new SearchGradeAdapter(null, this);
        searchRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        searchRv.setHasFixedSize(true);
        searchRv.addItemDecoration(new DividerDecoration.DividerBuilder(_mActivity)
                .colorResId(R.color.common_divide).sizeResId(R.dimen.dp05)
                .marginResId(R.dimen.common_title_16, R.dimen.dp0).build());
        // Load more asks for the current pageNo with the current trimmed text, the same request a
        // retry footer sends.
        searchRv.setOnLoadMore(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.searchGrades(pageNo, searchEt.getText().toString().trim(), 0, 0, sponsorId, assocId());
            }
        });
        searchRv.setAdapter(searchAdapter);

        historyRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        historyRv.setHasFixedSize(true);
        historyRv.addItemDecoration(new DividerDecoration.DividerBuilder(_mActivity)
                .colorResId(R.color.common_divide).showLastDivider().sizeResId(R.dimen.dp05)
                .marginResId(R.dimen.common_title_16, R.dimen.dp0).build());
        historyRv.setNestedScrollingEnabled(false);

        // Subscribed here, after the views are bound, because the stream watches searchEt.
        subscribeSearchInput();
    }

    @Override
    protected void initData() {
        // The host must be an ExamGradeMainActivity, otherwise this cast throws; the helper is the
        // stored copy of the history.
        historyList = ((ExamGradeMainActivity) _mActivity).getHelper().getAll();
        // The adapter is created once; a later initData call only hands it the new list.
        if (historyAdapter == null) {
            historyAdapter = new SearchGradeAdapter(historyList, this, true);
            historyRv.setAdapter(historyAdapter);
        } else {
            historyAdapter.setModels(historyList);
        }
        tipLayout.setVisibility(View.VISIBLE);
        // Focuses the search box and opens the keyboard so typing can start at once.
        showSoftInput(searchEt);
    }

    @Override
    public void showAreas(ArrayList<AreaModel> areas) {

    }

    @Override
    public void onGradeSelected(final SearchGradeModel grade) {
        // A different tracking code is sent depending on whether an exam model was passed in.
        if (examModel != null) {
            StatisticsUtils.trackExamApply(_mActivity, "7");
        } else {
            StatisticsUtils.trackExamApply(_mActivity, "3");
        }
        if (examModel != null) {
            // The exam model is changed in place, so the step-two fragment receives it with the
            // picked group name.
            examModel.setGroupName(grade.getName());
            start(SelectExamStepTwoFragment.newInstance(grade.getId(), examModel));
        } else {
            start(SelectExamStepOneFragment.newInstance(grade.getId()));
        }

        if (historyList != null) {
            ((ExamGradeMainActivity) _mActivity).getHelper().save(grade);
            // The in-memory list edit is posted, so it runs after the current message and
            // therefore after start was called. The helper is updated right away.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Move the selected grade to the top and keep at most 10 entries
                    for (SearchGradeModel history : historyList) {
                        if (history.getId() == grade.getId()) {
                            historyList.remove(history);
                            break;
                        }
                    }
                    historyList.add(0, grade);
                    if (historyList.size() > 10) {
                        ((ExamGradeMainActivity) _mActivity).getHelper().delete(historyList.get(historyList.size() - 1).getId());
                        historyList.remove(historyList.get(historyList.size() - 1));
                        historyAdapter.setModels(historyList);
                    } else {
                        historyAdapter.setModels(historyList);
                    }

                }
            });
        }
    }

    /**
     * The progress bar is hidden on every call, but the two lists swap only when the state
     * actually changes.
     */
    private void showState(int state) {
        progressBar.setVisibility(View.INVISIBLE);
        if (currentState != state) {
            com.orhanobut.logger.Logger.d("state: %s", state);
            setState(state);

            // State 1 shows the results list; any other value shows the history scroll view.
            if (currentState == 1) {
                nestedScrollView.setVisibility(View.GONE);
                searchRv.setVisibility(View.VISIBLE);
            } else {
                nestedScrollView.setVisibility(View.VISIBLE);
                searchRv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showGrades(ArrayList<SearchGradeModel> models) {
        // The results list is made visible before the adapter is filled.
        showState(1);
        if (searchAdapter != null) {
            // The boolean tells appendModels whether this page starts a new result set (page 1) or
            // continues the current one.
            if (pageNo == 1) {
                searchAdapter.appendModels(true, models);
            } else {
                searchAdapter.appendModels(false, models);
            }
            // pageNo advances before the footer check. Example: page 1 with 50 items sets pageNo
            // to 2 and footer 0, so load more asks for page 2; 37 items set footer -1.
            pageNo++;
            // A short page means there is nothing more to load
            if (models.size() < 50) {
                searchAdapter.setFooterState(-1, null);
            } else {
                searchAdapter.setFooterState(0, null);
            }
        }
    }

    @Override
    public void showError() {
        if (searchAdapter != null) {
            // A failed page after the first keeps the shown results and adds a retry footer that
            // requests the same pageNo again. A failed first page falls back to the history.
            if (pageNo > 1) {
                showState(1);
                searchAdapter.setFooterState(-2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.searchGrades(pageNo, searchEt.getText().toString().trim(), 0, 0, sponsorId, assocId());
                    }
                });
            } else {
                showState(2);
            }
        }
    }

    @Override
    public void showEmpty() {
        // An empty reply still shows the results list rather than the history.
        showState(1);
        if (searchAdapter != null) {
            // An empty first page shows the empty hint in the results list. An empty later page
            // only changes the footer.
            if (pageNo == 1) {
                searchAdapter.showEmptyHint();
                searchAdapter.setFooterState(0, null);
            } else {
                searchAdapter.setFooterState(-1, null);
            }
        }
    }

    @Override
    public void showSearching() {
        // Page one shows the top progress bar, which showState hides again; later pages show
        // loading in the list footer instead.
        if (pageNo == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            searchAdapter.setFooterState(1, null);
        }
    }

    @OnClick({R.id.back_iv, R.id.right_tv, R.id.clear_history_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                _mActivity.onBackPressed();
                break;
            case R.id.clear_history_iv:
                ((ExamGradeMainActivity) _mActivity).getHelper().clear();
                historyList.clear();
                historyAdapter.setModels(historyList);
                break;
            case R.id.right_tv:
                // Runs the same search as the keyboard action, using the current trimmed text.
                search(searchEt.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchSubscription != null) {
            // Ends the debounced stream so no search runs against views that are gone.
            searchSubscription.unsubscribe();
        }
    }

    /** The exam's association, or 0 (no filter) without an exam model. */
    private int assocId() {
        return examModel != null ? examModel.getAssocId() : 0;
    }

    private void setState(int state) {
        currentState = state;
    }

    private void subscribeSearchInput() {
        // debounce delays each text change until input pauses for 500 ms and emits on another
        // thread, so observeOn brings the result back to the main thread before views are touched.
        // RxBinding emits the current text on subscribe, so the initial empty text shows the
        // history.
        searchSubscription = com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(searchEt).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent>() {
                    @Override
                    public void call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent event) {
                        String name = event.text().toString().trim();
                        search(name);
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored; an error still ends the subscription, and text changes
                    // no longer trigger searches after that.
                    @Override
                    public void call(Throwable throwable) {}
                });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = textView.getText().toString().trim();
                    search(search);
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String search) {
        // Empty text, such as after clearing the box, switches back to the history with no
        // request; any other text starts over at page 1.
        if (!TextUtils.isEmpty(search)) {
            pageNo = 1;
            presenter.searchGrades(pageNo, search, 0, 0, sponsorId, assocId());
        } else {
            showState(2);
        }
    }
}
