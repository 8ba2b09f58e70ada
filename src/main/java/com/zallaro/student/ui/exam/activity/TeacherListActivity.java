/*
 * Shows a list of teachers handed over by the launching intent, with no presenter behind it.
 * initData sets the toolbar title, reads the list, and attaches a TeacherListAdapter wrapped in a
 * HeaderWrapperAdapter to a vertical RecyclerView. It then lets a PlaceholderHelper either show a
 * no-data message or restore the list. The adapter and the helper are built in initData and kept
 * in fields.
 */
package com.zallaro.student.ui.exam.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.exam.TeacherModel;
import com.zallaro.student.ui.exam.adapter.TeacherListAdapter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter;

import java.util.ArrayList;

public class TeacherListActivity extends BasePresenterActivity<Presenter> implements BaseView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Filled only from the intent in initData; may be null if the bundle holds no "data" entry.
     */
    ArrayList<TeacherModel> teachers;
    TeacherListAdapter adapter;
    /**
     * Wraps the recycler so it can switch between the list and a placeholder message.
     */
    PlaceholderHelper stateHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    /**
     * This screen has no presenter, so there is nothing to inject.
     */
    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        // setToolBar is called first so the title is in place before the list is built.
        setToolBar(toolbar, R.string.exam_teacher);
        // Requires a bundle extra named "bundle" on the intent; without it getBundleExtra returns
        // null and this line throws NullPointerException.
        teachers = getIntent().getBundleExtra("bundle").getParcelableArrayList("data");
        // The recycler's own size is declared fixed, so adapter changes do not make it re-measure
        // itself.
        rcv.setHasFixedSize(true);
        adapter = new TeacherListAdapter(this, teachers);
        // The teacher adapter is attached through a HeaderWrapperAdapter instead of directly.
        rcv.setAdapter(new HeaderWrapperAdapter(adapter));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcv.setLayoutManager(manager);
        rcv.setItemAnimator(new DefaultItemAnimator());
        // Created after the adapter is attached, so restore() brings back the recycler in its
        // configured state.
        stateHelper = new PlaceholderHelper(rcv);
        // A null list and an empty list both show the no-teachers message; any list with at least
        // one entry restores the recycler and refreshes the adapter.
        if(teachers == null || teachers.size() == 0){
            stateHelper.showNoData("暂无名师！" ,null);
        }else{
            stateHelper.restore();
            // The refresh runs while holding the adapter's monitor.
            synchronized (adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
