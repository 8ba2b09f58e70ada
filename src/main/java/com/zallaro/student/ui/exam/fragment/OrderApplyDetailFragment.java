/*
 * Shows the detail of one exam application, which the presenter loads from the applyId and
 * examineeId given to newInstance, and lets the user act on it. The presenter reports back through
 * showLoading, showError, showDetail, showCancelled, showRefunded and showImageResult.
 * OrderInfoView calls the OrderTopViewListener methods for cancelling, order confirmation, supply
 * fees, refunds and further editing. The toolbar menu and ShareDialog send saving and sharing of
 * the card image through a storage permission check and then the presenter. detailModel holds the
 * last loaded detail; status changes made here are written into it and posted as DetailHolder
 * events so the application list can update, and an IntPair event can force a reload.
 */
package com.zallaro.student.ui.exam.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamOrderInfo;
import com.zallaro.student.bean.exam.ExamSupplyFee;
import com.zallaro.student.bean.exam.OrderApplyDetailModel;
import com.zallaro.student.event.DetailHolder;
import com.zallaro.student.event.IntPair;
import com.zallaro.student.ui.exam.contract.OrderApplyDetailContract;
import com.zallaro.student.ui.exam.activity.RichTextActivity;
import com.zallaro.student.ui.exam.presenter.OrderApplyPresenter;
import com.zallaro.student.ui.exam.widget.OrderInfoView;
import com.zallaro.student.ui.exam.widget.OrderTopView;
import com.zallaro.student.ui.exam.widget.ShareDialog;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.helper.ShareHelper;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.Dialogs;
import com.zallaro.student.view.ShareMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class OrderApplyDetailFragment extends BasePresenterFragment<OrderApplyPresenter> implements OrderApplyDetailContract.View2, OrderTopView.OrderTopViewListener, ShareMenu.OnShareItemListener {
    private static final String APPLY_ID = "applyId";
    private static final String EXAMINEE_ID = "examineeId";
    private static final String EXAM_ID = "examId";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.order_info_view)
    OrderInfoView orderInfoView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    private int applyId;
    private int examineeId;
    private int examId;
    /**
     * Null until the first showDetail; menu actions and share items do nothing while it is null,
     * and cancel and refund updates take effect only once it is set.
     */
    private OrderApplyDetailModel detailModel;
    private RxPermissions permissions;
    private PlaceholderHelper emptyHelper;

    public static OrderApplyDetailFragment newInstance(int applyId, int examineeId, int examId) {
        Bundle args = new Bundle();
        args.putInt(APPLY_ID, applyId);
        args.putInt(EXAMINEE_ID, examineeId);
        args.putInt(EXAM_ID, examId);
        OrderApplyDetailFragment fragment = new OrderApplyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Absent arguments leave all three ids at 0, and an examId of 0 later disables the
            // rich-text item.
            applyId = getArguments().getInt(APPLY_ID);
            examineeId = getArguments().getInt(EXAMINEE_ID);
            examId = getArguments().getInt(EXAM_ID);
        }
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_order;
    }

    @Override
    protected void initListener() {
        // Registered here and unregistered in onDestroyView after the base teardown.
        EventBus.getDefault().register(this);

        setToolBar(toolbar, R.string.exam_detail);

        emptyHelper = new PlaceholderHelper(scrollView);
    }

    public RxPermissions getRxPermissions() {
        // Created on first use and reused for every later permission request.
        if (permissions == null) {
            permissions = new RxPermissions(_mActivity);
        }
        return permissions;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Also used as the error retry action and for reloads requested by IntPair events.
        presenter.loadOrderApplyDetail(applyId,examineeId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_exam_order, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until a detail is loaded, menu items are consumed without effect.
        if (detailModel == null)
            return true;
        switch (item.getItemId()) {
            case R.id.save_image:
                int status = detailModel.getStatus();
                // Saving needs one of the statuses 4, 5, 11, 12, 15 or 20; any other status gets a
                // message dialog instead. For example, status 7, set by showCancelled, shows the
                // tip.
                if (status == 4 || status == 5 || status == 11 || status == 12 || status == 20 || status == 15)
                    saveImageWithPermission(1,null);
                else
                    Dialogs.createMessageDialog(_mActivity, _mActivity.getString(R.string.exam_save_image_tip));
                break;
            case R.id.more: // 分享
                // The dialog is created once and kept; the listener is set each time it opens so
                // its choices reach onItemSelected.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(_mActivity);
                }
                ((ShareDialog) shareDialog).setListener(this);
                shareDialog.show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void showLoading() {
        emptyHelper.showLoading();
    }

    @Override
    public void showError() {
        emptyHelper.showNoIntent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void showDetail(OrderApplyDetailModel detailModel) {
        emptyHelper.restore();
        // A previous detail means this is a reload, so a DetailHolder with no detail is posted,
        // which makes the list screen reload everything; the first load posts nothing.
        if (this.detailModel != null) {
            EventBus.getDefault().post(new DetailHolder(null));
        }
        this.detailModel = detailModel;
        // Binds with this fragment as the listener, so OrderInfoView's buttons call back into the
        // methods below.
        orderInfoView.bindOrder(detailModel, this);
        updateTitle();
    }

    public void goBack() {
        onBack();
    }

    @Override
    public void showCancelled() {
        if (detailModel != null) {
            // Status is set locally to 7 instead of refetching; the view is then rebound and the
            // updated model posted, so the list row with the same id gets patched.
            detailModel.setStatus(7);
            orderInfoView.bindOrder(detailModel, this);
            EventBus.getDefault().post(new DetailHolder(detailModel));
            updateTitle();
        }
    }

    private void updateTitle() {
        // The certificate title needs an assocType above 1 and a status of 3, 4, 5, 11, 15 or 20.
        // For example, assocType 2 with status 4 gives the certificate title, while assocType 1
        // gives the exam detail title whatever the status.
        if (detailModel != null && detailModel.getExamInfo() != null &&
                detailModel.getExamInfo().getAssocType() > 1 && (
                detailModel.getStatus() == 3 || detailModel.getStatus() == 4 ||
                        detailModel.getStatus() == 5 || detailModel.getStatus() == 11 ||
                        detailModel.getStatus() == 20 || detailModel.getStatus() == 15)) { // 证书设置标题
            toolbar.setTitle(R.string.certificate);
        } else {
            toolbar.setTitle(R.string.exam_detail);
        }
    }

    @Override
    public void showRefunded() {
        ToastUtils.showToast(_mActivity.getString(R.string.common_operation_success));
        if (detailModel != null) {
            // Same local update and broadcast as in showCancelled, with status 9.
            detailModel.setStatus(9);
            orderInfoView.bindOrder(detailModel, this);
            EventBus.getDefault().post(new DetailHolder(detailModel));
            updateTitle();
        }
    }

    /**
     * 保存或分享图片后的结果
     *
     * @param path 图片路径，为空表示失败
     * @param type 2：分享，其它：保存
     */
    @Override
    public void showImageResult(String path, int type, Integer platformType) {
        // platformType is used only when sharing; a null path fails the same way as an empty one.
        if (!TextUtils.isEmpty(path)) {
            if (type == 2) {
                // 分享图片
                ShareHelper.getInstance(_mActivity).shareImage(path,platformType);
            } else {
                // 保存成功
                ToastUtils.showToast(_mActivity.getString(R.string.save_success));
            }
        } else {
            if (type == 2) {
                // 分享失败
                ToastUtils.showToast(_mActivity.getString(R.string.share_fail));
            } else {
                // 保存失败
                ToastUtils.showToast(_mActivity.getString(R.string.save_fail));
            }
        }
    }

    @Override
    public String saveCardImage() {
        // Returns null without drawing when the activity is gone or finishing or the bindings are
        // cleared; otherwise ImageUtils writes out the card view from orderInfoView and its result
        // is returned.
        if (_mActivity == null || _mActivity.isFinishing() || scrollView == null)
            return null;
        return ImageUtils.saveViewAsImage(_mActivity, orderInfoView.getDrawCradView());
    }

    @Override
    public void onCancelOrder(final int id) {
        // The negative button does nothing; only the positive one sends the cancel for this id to
        // the presenter.
        new AlertDialog.Builder(_mActivity).setTitle(_mActivity.getString(R.string.order_confirm_cancel_tip)).
                setNegativeButton(_mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(_mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.cancelOrderApply(id);
            }
        }).show();

    }

    @Override
    public void onOrderConfirmed(ExamOrderInfo data, BaseExamApplyModel applyModel) {
        // Navigation happens only while resumed and with order data; otherwise the callback is
        // dropped.
        if (isResumed() && data != null) {
            start(PayExamFragment.newInstance(data, applyModel,1));
        }
    }

    @Override
    public void onSupplyFeeSelected(ExamSupplyFee data, BaseExamApplyModel applyModel) {
        // Uses the same guard as onOrderConfirmed and starts the same payment screen with the
        // supply fee data.
        if (isResumed() && data != null)
            start(PayExamFragment.newInstance(data, applyModel,1));
    }

    @Override
    public void onRefundRequested(final int id, String amount) {
        // An empty amount only shows a failure toast. A non-empty one is formatted as HTML into
        // the refund prompt, and the refund runs only after confirmation.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(_mActivity.getString(R.string.order_status_fail));
        } else {
            new AlertDialog.Builder(_mActivity).setTitle(_mActivity.getString(R.string.order_confirm_refunds_tip)).
                    setMessage(Html.fromHtml(String.format(_mActivity.getString(R.string.order_refunds_money), amount))).setNegativeButton(_mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setPositiveButton(_mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.refundOrderApply(id);
                }
            }).show();
        }
    }

    @Override
    public void onApplyChanged(BaseExamApplyModel applyModel) {
        // 继续填写
        if (isResumed()) {
            // Reopens the edit step with the application model, and only while the fragment is
            // resumed.
            start(SelectExamStepEditInfoFragment.newInstance(applyModel, true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair holder) {
        // Only second == 2 reloads the detail; the first value is not read.
        if (holder.second == 2) {
            initData();
        }
    }

    /**
     * @param type 1:保存，2：分享
     */
    public void saveImageWithPermission(final int type, final Integer platformType) {
        // requestEach emits one Permission result for the storage permission.
        getRxPermissions().requestEach("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) { // 显式允许权限
                    // Once permission is granted, the presenter handles the save or share with the
                    // same type and platformType.
                    presenter.shareOrderApply(type,platformType);
                } else if (!permission.shouldShowRequestPermissionRationale) { // 完全关闭权限
                    new AlertDialog.Builder(_mActivity).setTitle("存储权限被关闭，请开启权限后重试").setMessage("设置路径：系统设置->示例应用->权限")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The package URI opens this app's own details page in the
                                    // system settings.
                                    Uri packageURI = Uri.parse("package:" + _mActivity.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            }).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void onItemSelected(int index) {
        // Share choices are ignored until a detail is loaded.
        if (detailModel == null)
            return;
        int status = detailModel.getStatus();
        // Items 0 and 1 share the image with platformType 0 or 2. Item 2 opens the exam's rich-text
        // page, and only for a positive examId.
        switch (index) {
            case 0:
                shareImageOrTip(status, 0);
                break;
            case 1:
                shareImageOrTip(status, 2);
                break;
            case 2:
                // An examId of 0, the default when no argument was given, leaves this item doing
                // nothing.
                if (examId > 0) {
                    startActivity(new Intent(_mActivity, RichTextActivity.class).putExtra("exam_id", examId));
                }
                break;
        }
    }

    private void shareImageOrTip(int status, int platformType) {
        // Sharing is allowed only for statuses 4, 5, 11, 12, 15 and 20; any other status gets a tip
        // dialog.
        if (status == 4 || status == 5 || status == 11 || status == 12 || status == 20 || status == 15)
            saveImageWithPermission(2,platformType);
        else
            Dialogs.createMessageDialog(_mActivity, _mActivity.getString(R.string.exam_share_image_tip));
    }
}
