/*
 * Lets the user pick a video search keyword by typing it, tapping a saved history entry or tapping
 * a hot word, then either hands it back to the caller or opens the result list. onCreate reads the
 * intent extras, sets up the views, loads the history stored as JSON in preferences and requests
 * the hot words over the API. Every search path ends in search(), which records the word in the
 * stored history and then finishes the activity.
 */
package com.zallaro.student.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.search.adapter.HistoryAdapter;
import com.zallaro.student.search.adapter.HotWordAdapter;
import com.zallaro.student.search.vo.SearchModle;
import com.zallaro.student.util.ActionLimiter;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.view.MyGridView;
import com.zallaro.student.view.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面
 *
 */
public class VideoSearchActivity extends TopBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    LinearLayout hotContainer;
    MyGridView hotGrid;
    ArrayList<SearchModle> gridKeywords;
    HotWordAdapter hotAdapter;

    private HistoryAdapter historyAdapter;
    private LinearLayout historyContainer;
    private TextView clearHistoryView;
    private ArrayList<SearchModle> historyList;
    private MyListView historyListView;

    /**
     * Set from the search_tag extra; 1 makes search() return the keyword with setResult instead of
     * opening a new result list.
     */
    private int searchTag = 0;

    /**
     * Prefilled search text from the keyword extra; it may be null when the caller sent none.
     */
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main);
        showSearch(true);
        setBackOn();

        Intent i = getIntent();
        if (null != i) {
            keyword = i.getStringExtra("keyword");
            searchTag = i.getIntExtra("search_tag", 0);
        }

        initViews();
        loadHistory();
        loadHotWords();
    }


    private void initViews() {
        mSearchEdt.setHint(R.string.vide_hint);
        mSearchEdt.setText(keyword);
        // Puts the cursor after the prefilled text, or at 0 when the keyword is null or empty, so
        // typing continues at the end.
        mSearchEdt.setSelection(TextUtils.isEmpty(keyword) ? 0 : (keyword.length()));
        right_text.setOnClickListener(this);

        hotContainer = (LinearLayout) findViewById(R.id.container_hotgrid);
        historyContainer = (LinearLayout) findViewById(R.id.container_history);
        hotGrid = (MyGridView) findViewById(R.id.search_hotgrid);
        hotGrid.setOnItemClickListener(this);
        historyListView = (MyListView) findViewById(R.id.listview_history);
        historyListView.setOnItemClickListener(this);
        clearHistoryView = (TextView) findViewById(R.id.btn_clear_history);
        clearHistoryView.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }


    /**
     * Stores the history newest first with at most 15 entries. A word that is already first is
     * left alone and nothing is written. Example: with 15 stored words that do not include the
     * word, the last one is dropped and the word is put in front, so there are still 15. If the
     * word was already in the list, it is moved to the front and the oldest entry is kept. Only
     * the stored JSON changes; the in-memory historyList does not.
     */
    private void saveHistory(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        ArrayList<SearchModle> temp = new ArrayList<SearchModle>();
        List<SearchModle> his = new ArrayList<>();
        if (null != historyList) {
            his.addAll(historyList);
        }
        if (his.size() > 0 && word.equals(his.get(0).getKeyword())) {
            return;
        }
        // Removes only the first match and breaks at once, so the list is not changed again while
        // the loop is still iterating over it.
        for (SearchModle tmp : his) {
            if (word.equals(tmp.getKeyword())) {
                his.remove(tmp);
                break;
            }
        }
        if (his.size() == 15) {
            his.remove(his.size() - 1);
        }
        temp.add(new SearchModle(word, 0));
        temp.addAll(his);
        Gson json = new Gson();
        PreferenceUtil.remove(VideoSearchActivity.this, "vediosearchactivity_hitory");
        PreferenceUtil.putString(VideoSearchActivity.this, "vediosearchactivity_hitory", json.toJson(temp));
    }

    private void loadHotWords() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "3");
        // The request goes through the scheduler and result transformers and is handled by
        // SearchSubscriber; the Subscription is kept in the inherited subscription field.
        subscription = ApiClient.getInstance().getHotKeywords(param).compose(SchedulerTransformer.ioToMain())
                .compose(ResultTransformer.handleResult())
                .subscribe(new SearchSubscriber(this));
    }


    /**
     * Both branches call finish(), so this screen never stays open after a search, and the history
     * is saved before it closes.
     */
    private void search(String word) {
        saveHistory(word);
        // When the list screen opened this one for a result, the new keyword is returned to it
        // rather than opening a second list on top.
        if (searchTag == 1) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("keyword", word));
        } else {
            Intent it = new Intent(VideoSearchActivity.this, VideoSearchListActivity.class);
            startActivity(it.putExtra("keyword", word));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        String input = mSearchEdt.getEditableText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_clear_history:
                // Empties both the in-memory list and the stored preference entry; the container
                // is hidden either way.
                if (historyList != null && historyList.size() > 0) {
                    historyList.clear();
                    PreferenceUtil.remove(VideoSearchActivity.this, "vediosearchactivity_hitory");
                }
                historyAdapter.clear();
                historyContainer.setVisibility(View.GONE);
                break;
            case R.id.btn_search:
                // Ignores the tap when ActionLimiter.isFastClick reports a repeated click.
                if (ActionLimiter.isFastClick(1)) {
                    return;
                }
                // Searches only when the trimmed input is not blank; empty input does nothing.
                if (!TextUtils.isEmpty(input) && input.trim().length() > 0) {
                    saveHistory(input);
                    search(mSearchEdt.getText().toString().trim());
                }
                break;
        }
    }


    private void loadHistory() {
        String historyString = PreferenceUtil.getString(this, "vediosearchactivity_hitory");
        Type historyType = new HistoryTypeToken(this).getType();
        Gson gson = new Gson();
        // Gson yields null for a null or empty string, so when no history is stored the check
        // below goes to the else branch.
        historyList = gson.fromJson(historyString, historyType);
        if (null != historyList && historyList.size() > 0) {
            // The adapter is created only when there is history to show.
            historyAdapter = new HistoryAdapter(this, null);
            historyListView.setAdapter(historyAdapter);
            historyAdapter.setData(historyList);
            historyContainer.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int i, long arg3) {
        // The id of the clicked view decides which list the position indexes: the stored history
        // or the hot words.
        switch (adapterView.getId()) {
            case R.id.listview_history:
                search(historyList.get(i).getKeyword());
                break;
            case R.id.search_hotgrid:
                search(gridKeywords.get(i).getKeyword());
                break;
        }
    }
}
