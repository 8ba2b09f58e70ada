/*
 * Collects an optional sign-up remark for an event, then shows a completion screen. initData picks
 * the mode from the launch extras. With both eventsId and applyTip present, the remark field is
 * shown with applyTip as its hint; otherwise the success view appears at once. The confirm
 * button's onClick submits the remark through submitApply while applied is false, and closes the
 * screen once it is true. A 200 reply switches to the success view, other result codes are posted
 * on EventBus as EventBusData for the detail screen, and finish posts a string notice when the
 * sign-up succeeded.
 */
package com.zallaro.student.ui.events.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.events.EventBusData;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

/**
 * 报名成功
 */
public class EventApplySuccessActivity extends BasePresenterActivity<Presenter> implements BaseView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.course_name)
    TextView successTv;
    @BindView(R.id.edit_apply)
    EditText editApply;
    @BindView(R.id.confirm)
    Button confirm;
    private String applyTip;
    private String eventsId;
    /**
     * Set only by showApplySuccess. It decides what the confirm button does, whether the complete
     * menu item exists, and whether finish posts the success notice.
     */
    private boolean applied;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_appy_success;
    }

    /**
     * No dependencies are injected; submitApply calls RetrofitClient directly instead of going
     * through a presenter.
     */
    @Override
    protected void initInjector() {

    }

    @Override
    protected void initData() {
        applyTip = getIntent().getStringExtra("applyTip");
        eventsId = getIntent().getStringExtra("eventsId");

        setToolBar(toolbar, 0);
        // If either extra is missing, no remark form is shown. For example, EventsDetailActivity
        // starts this screen with no extras after a sign-up that needs no form, so the screen
        // opens directly in the success state.
        if (TextUtils.isEmpty(eventsId)||TextUtils.isEmpty(applyTip)){
            showApplySuccess();
        }else {
            applied=false;
            toolbar.setTitle("报名信息");
            editApply.setVisibility(View.VISIBLE);
            editApply.setHint(applyTip);
        }
    }

    /**
     * Sends the event id and the typed remark; onClick has already rejected an empty remark. The
     * progress indicator appears when the subscription starts and is dismissed in both onSuccess
     * and onFailure.
     */
    private void submitApply(){
        final Map<String, String> params = new HashMap<>();
        params.put("id", eventsId);
        params.put("remark",editApply.getText().toString());
        addSubscription(RetrofitClient.getDefaultApiService().addEventSignup(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(true);
                    }
                }).compose(ResponseTransformers.handleLoginExpiry())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onSuccess(RequestInfo info) {
                        dismissProgress();
                        Msg msg = info.head;
                        if (msg.getCode() == 200) {
                            showApplySuccess();
                        } else if (msg.getCode() == 8105) {
                            EventBus.getDefault().post(new EventBusData(8105));
                        } else if (msg.getCode() == 8106) {
                            EventBus.getDefault().post(new EventBusData(8106));
                            ToastUtils.showToast("报名已结束!");
                        } else if (msg.getCode() == 8107) {
                            EventBus.getDefault().post(new EventBusData(8107));
                            ToastUtils.showToast("对不起，报名人数已满");
                        } else if (msg.getCode() == 8108) {
                            EventBus.getDefault().post(new EventBusData(8108));
                        } else if (msg.getCode() == 8112) {
                            EventBus.getDefault().post(new EventBusData(8112));
                        } else {
                            ToastUtils.showToast(msg.getMsg());
                        }
                    }

                    // Only the progress indicator is removed here; applied stays false, so the
                    // confirm button can submit again.
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgress();
                    }
                }));
    }

    /**
     * Switches to the success state. Home/up navigation is hidden and the options menu is rebuilt,
     * so onCreateOptionsMenu now inflates the complete item that leaves the screen.
     */
    private void showApplySuccess() {
        applied=true;
        successTv.setVisibility(View.VISIBLE);
        toolbar.setTitle("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        supportInvalidateOptionsMenu();
        editApply.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (applied){
            getMenuInflater().inflate(R.menu.menu_complete, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.item_complete:
                finish();
                result=true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Empty tip and id values are not written, while applied is written every time.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) {
            outState = new Bundle();
        }
        if (!TextUtils.isEmpty(applyTip)) {
            outState.putString("applyTip", applyTip);
        }
        if (!TextUtils.isEmpty(eventsId)) {
            outState.putString("eventsId", eventsId);
        }
        outState.putBoolean("applied", applied);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the applied flag is acted on here; when it was set, the success view is shown again
        // after recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean("applied")) {
            showApplySuccess();
        }
    }

    /**
     * The notice is posted before super.finish, whether the exit came from the complete menu item
     * or the confirm button; EventsDetailActivity reacts to it by closing itself.
     */
    @Override
    public void finish() {
        if (applied){
            EventBus.getDefault().post("EventApplySuccess_bus");
        }
        super.finish();
    }

    /**
     * Bound to the confirm button, so one button submits in form mode and exits in the success
     * state.
     */
    @OnClick
    public void onClick() {
        if (!applied) {
            if (TextUtils.isEmpty(editApply.getText().toString())) {
                ToastUtils.showToast("报名信息不能为空");
            } else {
                submitApply();
            }
        }else{
            finish();
        }
    }
}
