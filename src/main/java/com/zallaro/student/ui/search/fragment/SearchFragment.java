/*
 * Runs a paged keyword search for course groups, next to panels of stored history and hot
 * keywords. Typing only clears results and cancels a running search. A search starts from the
 * button, the keyboard's search action, a keyword tag, pull-to-refresh or load-more, and each of
 * these goes through doSearch, which builds the request map and calls presenter.loadGroups. The
 * presenter answers through showGroups, onSearchFailed, showHotKeywords and showLoading. The
 * courses list behind courseAdapter, the searching flag and historyList are shared, and
 * updateResultVisibility uses them to choose between the keyword panels and the result list.
 */
package com.zallaro.student.ui.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.SearchModel;
import com.zallaro.student.bean.group.Group;
import com.zallaro.student.searchhistory.CourseSearchHistory;
import com.zallaro.student.ui.course.widget.WrapContentLinearLayoutManager;
import com.zallaro.student.ui.search.adapter.SearchCourseAdapter;
import com.zallaro.student.ui.search.contract.SearchContract;
import com.zallaro.student.ui.search.presenter.SearchPresenter;
import com.zallaro.student.utils.ClickThrottle;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.flowView.FlowLayout;
import com.zallaro.student.view.flowView.TagAdapter;
import com.zallaro.student.view.flowView.TagFlowLayout;
import com.zallaro.student.view.pull.Ptr.PtrFrameLayout;
import com.zallaro.student.view.pull.Ptr.PtrLoadMoreFrameLayout;
import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;
import com.zallaro.student.view.pull.Ptr.loadmore.LoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchFragment extends BasePresenterFragment<SearchPresenter> implements SearchContract.SearchView {


    @BindView(R.id.ptr) PtrLoadMoreFrameLayout ptr;
    @BindView(R.id.clear_history_iv) ImageView clearHistoryIv;
    @BindView(R.id.hostory_index_ll) LinearLayout hostoryIndexLl;
    @BindView(R.id.hostory_tfl) TagFlowLayout hostoryTfl;
    @BindView(R.id.hot_index_ll) LinearLayout hotIndexLl;
    @BindView(R.id.hot_tfl) TagFlowLayout hotTfl;
    @BindView(R.id.search_btn) TextView searchBtn;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.search_word_sv) ScrollView searchWordSv;
    @BindView(R.id.line_v) View lineV;
    @BindView(R.id.close_iv) ImageView closeIv;
    @BindView(R.id.back_iv) ImageView backIv;
    @BindView(R.id.search_et) EditText searchEt;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * History keywords, newest first; null until loadHistory runs in onEnterAnimationEnd.
     */
    private ArrayList<SearchModel> historyList;
    /**
     * Hot keywords from the presenter; null until showHotKeywords is called.
     */
    private ArrayList<SearchModel> hotList;
    private CourseSearchHistory     historyStore;
    /**
     * Result rows shared by reference with courseAdapter, so each change to this list is paired
     * with a notify call on the adapter.
     */
    ArrayList<Group> courses =   new ArrayList<Group>();
    SearchCourseAdapter courseAdapter;
    PlaceholderHelper stateHelper;
    /**
     * True from doSearch until showGroups, onSearchFailed or an edit clears it; while it is true
     * the result list stays visible even with no rows.
     */
    boolean searching =   false;
    private String keyword;
    private int    fromTag = 0;

    public static SearchFragment newInstance(int fromTag, String keyword) {
        Bundle bundle = new Bundle();
        // An empty keyword is left out of the bundle, so getString later returns null and
        // setText(null) leaves the field empty.
        if(!TextUtils.isEmpty(keyword)) {
            bundle.putString("SEARCH_KEYWORD", keyword);
        }
        bundle.putInt("SEARCH_FROM_TAG", fromTag);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.back_iv, R.id.clear_history_iv, R.id.close_iv, R.id.search_btn})
    public void onClick(View view) {
        String s = "";
        switch (view.getId()) {
            // In this case and in the editor action, a press that ClickThrottle reports as rapid
            // is ignored.
            case R.id.search_btn:
                s = searchEt.getText().toString().trim();
                // Only the trimmed text is checked for emptiness here. doSearch reads and trims
                // the text again before it reaches the request and the history.
                if (!ClickThrottle.isRapidClickWithin(1)) {
                    if (!TextUtils.isEmpty(s)) {
                        doSearch(true, true);
                    }
                }
                break;
            case R.id.back_iv:
                _mActivity.onBackPressed();
                break;
            case R.id.clear_history_iv:
                // Clears both the in-memory list and the stored history, then hides the history
                // panel and the divider.
                historyList.clear();
                historyStore.clear();
                refreshHistoryView();
                break;
            case R.id.close_iv:
                // Emptying the field fires the text watcher, which clears the results and brings
                // back the keyword panels.
                searchEt.setText("");
                break;
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override protected void initListener() {
        // The history store is created once per fragment instance and reused when the view is
        // created again.
        if (this.historyStore == null) {
            this.historyStore = new CourseSearchHistory(_mActivity);
        }
        this.fromTag = this.getArguments().getInt("SEARCH_FROM_TAG");
        this.keyword = this.getArguments().getString("SEARCH_KEYWORD");
        // The text is set before the watcher is added, so the starting keyword clears nothing and
        // no search runs for it here.
        this.searchEt.setText(this.keyword);
        this.searchEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit drops all results and stops a running search, even an edit that leaves
            // the trimmed text unchanged, so results never stay next to text they were not
            // searched for.
            @Override public void afterTextChanged(Editable s) {
                if (s != null) {
                    String query = s.toString().trim();
                    if (courses != null) {
                        int removedCount = courses.size();
                        courses.clear();

                        courseAdapter.notifyItemRangeRemoved(0, removedCount);
                    }

                    // Cancels the pending search: finishRefresh(false) closes the refresh and
                    // load-more state, removeSubscription is called, and searching is cleared so
                    // the keyword panels can come back.
                    if (searching) {
                        finishRefresh(false);
                        removeSubscription();
                        searching = false;
                    }

                    // The close button shows only while the trimmed text is non-empty; for
                    // example, three spaces hide it.
                    if (TextUtils.isEmpty(query)) {

                        closeIv.setVisibility(View.GONE);
                    } else {
                        closeIv.setVisibility(View.VISIBLE);
                    }
                    refreshHistoryView();

                    refreshHotView();

                    updateResultVisibility();
                }


            }
        });
        this.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = true;

                // Returning false for other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is read from the field. An empty or throttled search press still
                    // returns true, so the keyboard's default handling does not run.
                    String keyWord = v.getText().toString().trim();

                    if (!ClickThrottle.isRapidClickWithin(1)) {

                        if (!TextUtils.isEmpty(keyWord)) {
                            doSearch(true, true);

                        }
                    }
                } else {
                    isSearch = false;
                }
                return isSearch;
            }
        });
        // hotList stays null until showHotKeywords. The panels receive their real lists later
        // through setData in refreshHistoryView and refreshHotView.
        hostoryTfl.setAdapter(new TagAdapter<SearchModel>(historyList) {
            // Each tag is a TextView built from its SearchModel; a click puts that keyword in the
            // field and starts a new search with the loading view.
            @Override public View getView(FlowLayout parent, int position, final SearchModel searchModel) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag_tv, parent, false);
                tv.setText(searchModel.getKeyword());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Clearing and then appending leaves the cursor after the keyword. Both
                        // edits pass through the text watcher, which wipes the current results
                        // before doSearch saves the keyword and runs.
                        searchEt.setText("");
                        searchEt.append(searchModel.getKeyword());
                        doSearch(true, true);
                    }
                });
                return tv;
            }
        });
        hotTfl.setAdapter(new TagAdapter<SearchModel>(hotList) {
            // Uses the same tag view and click path as the history panel, built over hotList.
            @Override public View getView(FlowLayout parent, int position, final SearchModel searchModel) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag_tv, parent, false);
                tv.setText(searchModel.getKeyword());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        searchEt.setText("");
                        searchEt.append(searchModel.getKeyword());
                        doSearch(true, true);
                    }
                });
                return tv;
            }
        });
        // The placeholder wraps the pull layout, and restore puts it in its normal state at the
        // start.
        stateHelper = new PlaceholderHelper(ptr);
        stateHelper.restore();
        courseAdapter = new SearchCourseAdapter(_mActivity, courses);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(_mActivity));
        recyclerView.setAdapter((new HeaderWrapperAdapter(courseAdapter)));
        // A zero change duration keeps item changes from animating.
        recyclerView.getItemAnimator().setChangeDuration(0);
        setupRefresh();
        // With the history and hot lists still null, these calls start with both panels hidden and
        // the keyword side showing.
        refreshHistoryView();
        refreshHotView();
        updateResultVisibility();

    }
    private void setupRefresh() {
        /**
         * 下拉刷新
         */
        ptr.setLoadMoreEnable(true);
        ptr.setOnRefreshListener(new LoadMoreListener() {

            // Load-more fetches the next page and keeps the rows already shown; it is ignored
            // while the result list is hidden.
            @Override public void onLoadMore() {
                if (ptr.getVisibility() == View.VISIBLE) {
                    doSearch(false, false);
                }
            }

            @Override public void onRefresh(PtrFrameLayout frame) {
                // Pull-to-refresh restarts from page 1 and saves the keyword again, without the
                // full-screen loading view.
                doSearch(true, false);
            }
        });
    }

    /**
     * Ends the pull animation. ptr is checked because unbind can set it to null before the delayed
     * post runs.
     */
    Runnable hideRefreshRunnable = new Runnable() {
        @Override public void run() {
            if (ptr != null) {
                ptr.refreshComplete();
            }
        }
    };

    private void finishRefresh(boolean hasMore) {
        // The pull header closes after a 100 ms delay, while load-more closes at once; hasMore
        // tells the layout whether another page can be requested.
        ptr.postDelayed(hideRefreshRunnable, 100);
        ptr.loadMoreComplete(hasMore);
    }

    /**
     * With refresh, the search restarts at page 1, saves the keyword to history and clears the
     * list; without it, the next page number is derived from the rows held. showLoadingView is
     * passed on to the presenter.
     */
    private void doSearch(boolean refresh, boolean showLoadingView) {

        int pageNo = 1;

        String keyWord = searchEt.getText().toString().trim();

        if (refresh) {
            saveHistory(keyWord);
            refreshHistoryView();

        }
        searching = true;
        updateResultVisibility();

        Map<String, String> map =   new HashMap<String, String>();
        if (refresh) {

            // The old rows are dropped and the list scrolls to the top, so page 1 fills an empty
            // list.
            courseAdapter.notifyItemRangeRemoved(0, courses.size());
            courses.clear();
            recyclerView.scrollToPosition(0);
        } else {
            int curCount =  courses.size();
            // The number of full or partial pages held, plus one. For example, 20 rows give
            // (20+9)/10+1 = 3, 25 rows give 34/10+1 = 4, and 0 rows give 1.
            pageNo  =   (curCount + 10 -1) / 10 + 1;
        }
        map.put("keyword", keyWord);
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");
        // Location is sent only when both coordinates are non-zero; a zero in either leaves out
        // both lat and lon.
        if(MyApp.getLongitude() != 0 && MyApp.getLatitude() != 0) {
            map.put("lat", "" + MyApp.getLatitude());
            map.put("lon", "" + MyApp.getLongitude());
        }
        presenter.loadGroups(map, showLoadingView);
    }


    @Override protected void initData() {

    }

    @Override
    public void onDestroyView() {
        // The pending refreshComplete post is removed while ptr is still bound.
        ptr.removeCallbacks(hideRefreshRunnable);
        super.onDestroyView();
        hideSoftInput();
    }

    /**
     * Once the enter animation ends, the keyboard opens on the field, history is read from the
     * store and hot keywords are requested; historyList stays null until then.
     */
    @Override public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showSoftInput(searchEt);
        loadHistory();
        presenter.loadHotKeywords();
    }


    private void refreshHistoryView() {
        // A null or empty history hides its header, its tags and the divider; otherwise the
        // adapter receives the current list.
        if (historyList != null && historyList.size() > 0) {
            hostoryIndexLl.setVisibility(View.VISIBLE);
            hostoryTfl.setVisibility(View.VISIBLE);
            hostoryTfl.getAdapter().setData(historyList);
        } else {
            hostoryIndexLl.setVisibility(View.GONE);
            hostoryTfl.setVisibility(View.GONE);
            lineV.setVisibility(View.GONE);
        }
    }

    private void refreshHotView() {
        if (hotList != null && hotList.size() > 0) {
            hotIndexLl.setVisibility(View.VISIBLE);
            hotTfl.setVisibility(View.VISIBLE);
            hotTfl.getAdapter().setData(hotList);
            // The divider between the panels shows only when both history and hot keywords have
            // items.
            if (historyList != null && historyList.size() > 0) {
                lineV.setVisibility(View.VISIBLE);
            } else {
                lineV.setVisibility(View.GONE);
            }
        } else {
            hotIndexLl.setVisibility(View.GONE);
            hotTfl.setVisibility(View.GONE);
            lineV.setVisibility(View.GONE);
        }
    }
    private void updateResultVisibility() {
        // The keyword panels show only when no search is running and either the trimmed text is
        // empty or there are no rows. For example, the text "piano" with 0 rows and searching
        // false shows the panels, while a running search or any rows show the result list.
        if ((TextUtils.isEmpty(searchEt.getText().toString().trim()) || courses.size() == 0) && !searching) {
            searchWordSv.setVisibility(View.VISIBLE);
            ptr.setVisibility(View.GONE);
        } else {
            searchWordSv.setVisibility(View.GONE);
            ptr.setVisibility(View.VISIBLE);
        }
    }

    private void loadHistory() {
        // historyList is replaced by whatever the store returns, and the panel is rebuilt from it.
        historyList = historyStore.getAll();
        refreshHistoryView();
    }

    /**
     * Empty keywords are not saved. Every earlier copy of the keyword is removed, so a repeated
     * search moves it to the front instead of adding a duplicate.
     */
    private void saveHistory(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // 若存在，删除历史
            int i = 0;
            while (i < historyList.size()) {
                if (tag.equals(historyList.get(i).getKeyword())) {
                    historyList.remove(i);
                    // continue skips i++ because the removal shifts the next entry into index i.
                    continue;
                }
                i++;
            }

            // 添加到头部
            historyList.add(0, new SearchModel(tag));

            // The store records the keyword with the current time, while the list's order comes
            // from inserting at index 0.
            historyStore.save(tag, System.currentTimeMillis());
            // 最多保存15个
            while (historyList.size() > 15) {
                // Overflow is trimmed from the tail, where the oldest entries are, in both the
                // store and the list; with 15 saved, a new keyword makes 16 and the oldest one is
                // deleted.
                historyStore.delete(historyList.get(historyList.size() - 1).getKeyword());
                historyList.remove(historyList.size() - 1);
            }
        }
    }

    @Override public void onSearchFailed() {
        // A failure clears the loading state and searching, keeps any rows already shown, and
        // passes true to finishRefresh so load-more is still offered for another attempt.
        stateHelper.restore();
        searching =   false;
        updateResultVisibility();

        finishRefresh(true);
    }


    @Override public void showHotKeywords(ArrayList<SearchModel> models) {
        hotList = models;
        refreshHotView();
    }

    @Override public void showGroups(ArrayList<Group> groupList) {
        stateHelper.restore();
        searching   =   false;
        // Each page is appended to courses. An empty page shows the no-data toast only when the
        // list is still empty, so an empty later page only ends paging.
        if(groupList == null || groupList.size() == 0) {
            if(courses.size() <= 0) {
                ToastUtils.showToast(_mActivity.getString(R.string.courser_nodata));
            }
        } else {
            courses.addAll(groupList);
            synchronized (courseAdapter) {
                // The new range is notified from the old end of the list; 10 rows plus a page of
                // 10 inserts positions 10 to 19.
                courseAdapter.notifyItemRangeInserted(courses.size()-groupList.size(), groupList.size());
            }
        }
        updateResultVisibility();
        // Only a full page of 10 reports more pages; 7 rows, an empty page or null all end
        // load-more.
        if(groupList != null && groupList.size() == 10) {
            finishRefresh(true);
        } else {
            finishRefresh(false);
        }
    }

    @Override public void showLoading() {
        stateHelper.showLoading();
    }

}
