/*
 * Runs the screen where a user comments on one order: free text, four star ratings and up to five
 * uploaded images. initData reads the order id and wires listeners. Adding an image first asks for
 * storage permission, then opens a picker with request code 1002. onActivityResult turns the
 * picked item into a file path, and uploadImage uploads it and adds it to the picture widget,
 * whose change callback refreshes the counter. The submit button goes through validateComment to
 * submitComment, which posts the form. On success it broadcasts two EventBus strings and closes;
 * pressing back with unsent input asks before leaving.
 */
package com.zallaro.student.ui.personal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.widget.ViewPicUpload;
import com.zallaro.student.utils.FileUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.helper.ImageUploader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 发表评论界面
 */
public class MakeCommentActivity extends BasePresenterActivity<Presenter> implements View.OnClickListener, View.OnTouchListener, BaseView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.context_comment_et)
    EditText mContextCommentEt;
    @BindView(R.id.img_comment_vpu)
    ViewPicUpload mImgCommentVpu;
    @BindView(R.id.img_num_comment_tv)
    TextView mImgNumTv;
    @BindView(R.id.service_score_rb)
    RatingBar mServiceScoreRb;
    @BindView(R.id.env_score_rb)
    RatingBar mEnvScoreRb;
    @BindView(R.id.pro_score_rb)
    RatingBar mProScoreRb;
    @BindView(R.id.course_score_rb)
    RatingBar mCourseScoreRb;
    @BindView(R.id.make_comment_tv)
    Button mMakeComment;

    /**
     * Holds the upload currently in progress, if any; it is cancelled when a new image is chosen
     * and when the activity is destroyed.
     */
    private ImageUploader uploader;
    /**
     * Taken from the "order_id" intent extra and sent as the orderId form field.
     */
    int orderId;
    /**
     * Created in initData and used by requestStoragePermission; it must exist before the add-image
     * button can be used.
     */
    private RxPermissions rxPermissions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_comment;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
        setToolBar(toolbar, R.string.make_comment);
        rxPermissions = new RxPermissions(this);
        // getExtras() returns null when the intent carries no extras, so the resulting exception
        // is caught and the screen is finished.
        try {
            orderId = getIntent().getExtras().getInt("order_id");
        } catch (Exception e) {
            finish();
        }
        initListeners();
    }

    private void initListeners() {
        mServiceScoreRb.setOnTouchListener(this);
        mEnvScoreRb.setOnTouchListener(this);
        mProScoreRb.setOnTouchListener(this);
        mCourseScoreRb.setOnTouchListener(this);
        mMakeComment.setOnClickListener(this);
        // Tapping add starts the permission-and-picker flow, any change to the picture list
        // refreshes the counter label, and removal needs no extra handling here.
        mImgCommentVpu.setOpareLinstener(new ViewPicUpload.OperateListener() {
            @Override
            public void onAddClick() {
                requestStoragePermission();
            }

            @Override
            public void onRemoveClick() {
            }

            @Override
            public void onDataChanged() {
                updateImgNum();
            }
        });
        // Sets the counter label once at start, before the widget reports any change.
        updateImgNum();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is intercepted; returning true suppresses the
        // default close, so leaving goes through confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void confirmExit() {
        String comment = mContextCommentEt.getEditableText().toString();
        String result = mImgCommentVpu.getResult();
        // With neither text nor image result the screen closes at once; otherwise a non-cancelable
        // dialog appears whose negative button only dismisses it.
        if (TextUtils.isEmpty(comment) && TextUtils.isEmpty(result)) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("你的评论还未发布，是否退出评论")
                    .setCancelable(false)
                    .setNegativeButton("否", null)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and 1002 is the request code used by the picker
        // started in requestStoragePermission.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Queries the media DATA column to turn the returned content URI into a
                        // file-system path.
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        String path;
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int column_index = cursor.getColumnIndex(proj[0]);
                            path = cursor.getString(column_index);
                            cursor.close();
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            File file = new File(uri.getPath());
                            if (!file.exists()) {
                                ToastUtils.showToast(getString(R.string.cant_find_pictures));
                                break;
                            }
                            path = file.getAbsolutePath();
                        }
                        uploadImage(path);
                        break;
                    }
                // A 1002 result with null data falls through to this default case and nothing
                // happens.
                default:
                    break;

            }
        }
    }

    private void requestStoragePermission() {
        // requestEach emits one Permission per requested permission; the subscription is
        // registered with addSubscription so the base activity can track it.
        addSubscription(rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Permission>() {
                               @Override
                               public void call(Permission permission) {
                                   if (permission.granted) {
                                       Intent intent;
                                       // Below KitKat a GET_CONTENT intent filtered to image types
                                       // is used; later versions pick directly from external image
                                       // media.
                                       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                           intent = new Intent(Intent.ACTION_GET_CONTENT);
                                           intent.setType("image/*");
                                       } else {
                                           intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                       }
                                       startActivityForResult(intent, 1002);
                                   } else if (!permission.shouldShowRequestPermissionRationale) {
                                       new AlertDialog.Builder(MakeCommentActivity.this)
                                               .setTitle("存储权限被关闭，请开启权限后重试")
                                               .setMessage("设置路径：系统设置->示例应用->权限")
                                               .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       // A "package:" URI with this app's package name
                                                       // makes the settings intent open this app's own
                                                       // details page.
                                                       Uri packageURI = Uri.parse("package:" + getPackageName());
                                                       Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                       startActivity(intent);
                                                   }
                                               }).show();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            // Permission errors are ignored and no feedback is shown.
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                ));
    }

    private void uploadImage(final String path) {
        // The path is checked again because the cursor branch does not confirm the file exists.
        if (!FileUtils.fileExists(path)) {
            ToastUtils.showToast("图片不存在，请重选！");
            return;
        }
        // Cancels the previously held upload before a new one replaces it in the field.
        if (uploader != null) {
            uploader.cancel();
        }
        uploader = new ImageUploader().uploadSingle(this, path, null, null, new ImageUploader.UploadCallback() {
            @Override
            public void onProgress(UploadTokenModel uploadToken, double percent) {

            }

            @Override
            public void onSuccess(UploadTokenModel uploadToken) {
                ViewPicUpload.PicItem item = new ViewPicUpload.PicItem();
                item.url = "file://" + path;
                item.value = uploadToken.getKey();
                mImgCommentVpu.addItem(item);
            }

            @Override
            public void onFailure(UploadTokenModel uploadToken, String error) {
                ToastUtils.showToast("上传失败，请重传, 原因:" + error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels an unfinished upload before the activity is torn down, and clears the reference.
        if (uploader != null) {
            uploader.cancel();
            uploader = null;
        }
        super.onDestroy();
    }

    private void updateImgNum() {
        // Fills the format string with the current image count and the fixed limit 5; with two
        // images the arguments are 2 and 5.
        mImgNumTv.setText(String.format(getString(R.string.comment_upload_img_num), mImgCommentVpu.getData().size(), 5));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_comment_tv:
                validateComment();
                break;
        }
    }

    private void validateComment() {
        String comment = mContextCommentEt.getEditableText().toString();
        String imageUrls = mImgCommentVpu.getResult();
        float serviceScore = mServiceScoreRb.getRating();
        float envScore = mEnvScoreRb.getRating();
        float proScore = mProScoreRb.getRating();
        float courseScore = mCourseScoreRb.getRating();
        // The length check counts characters; e.g. a four-character comment is rejected before
        // ratings are checked.
        if (comment.length() < 5) {
            ToastUtils.showToast("评论不能少于五个字");
        } else if (serviceScore * envScore * proScore * courseScore == 0f) {
            new AlertDialog.Builder(this)
                    .setMessage("你有评分未选是否仍发表评论")
                    .setCancelable(false)
                    .setNegativeButton("否", null)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitComment();
                        }
                    }).show();
        } else {
            submitComment();
        }

    }

    private void submitComment() {
        String comment = mContextCommentEt.getEditableText().toString();
        String imageUrls = mImgCommentVpu.getResult();
        // Casting truncates fractional ratings, e.g. 3.7 becomes 3; a rating of 0 is then sent as
        // 5 in the fields below.
        int serviceScore = (int) mServiceScoreRb.getRating();
        int envScore = (int) mEnvScoreRb.getRating();
        int proScore = (int) mProScoreRb.getRating();
        int courseScore = (int) mCourseScoreRb.getRating();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        params.put("serviceScore", (serviceScore == 0 ? 5 : serviceScore) + "");
        params.put("envScore", (envScore == 0 ? 5 : envScore) + "");
        params.put("proScore", (proScore == 0 ? 5 : proScore) + "");
        params.put("courseScore", (courseScore == 0 ? 5 : courseScore) + "");
        params.put("content", comment + "");
        params.put("imgs", imageUrls + "");
        // Schedulers are applied first, doOnSubscribe shows the progress indicator when the
        // request starts, and both callbacks dismiss it.
        addSubscription(RetrofitClient.getDefaultApiService().submitOrderComment(params)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(true);
                    }
                })
                .compose(ResponseTransformers.handleLoginExpiry())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<RequestInfo>() {
                    @Override
                    public void onFailure(int code, String error) {
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(RequestInfo result) {
                        dismissProgress();
                        // Only a head code of 200 counts as success; otherwise the screen stays
                        // open with a failure toast.
                        if (result.head.getCode() == 200) {
                            ToastUtils.showToast("发表评论成功");
                            // These two strings are posted for whichever EventBus subscribers
                            // listen for them, before the screen finishes.
                            EventBus.getDefault().post("updateOrderList");
                            EventBus.getDefault().post("updateOrderDetail");
                            finish();
                        } else {
                            ToastUtils.showToast("评论失败");
                        }
                    }
                }));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The rating comes from the touch x position: x × 5 / width, e.g. x 250 on a 400-pixel bar
        // gives 3.125, and x 40 gives 0.5, which is raised to the minimum of 1. Returning true
        // consumes every touch, so the bar's own touch handling does not run.
        if (v instanceof RatingBar) {
            float rating = (float) (event.getX() * 5.0 / v.getWidth());
            rating = rating < 1.0f ? 1.0f : rating;
            ((RatingBar) v).setRating(rating);
        }
        return true;
    }
}
