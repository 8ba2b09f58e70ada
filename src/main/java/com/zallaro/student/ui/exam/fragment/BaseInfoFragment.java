/*
 * Base for fragments that pick, upload and preview images of two types, 0 and 1. It inflates and
 * binds the subclass layout, runs initViews and initData, attaches the presenter, and calls
 * onLoadData once per start. pickImage asks for camera and storage permission, then offers a
 * camera shot or a gallery pick. onActivityResult maps the request code back to a type, and
 * uploadImage compresses and uploads the file, reporting through onUploadSuccess. openBigImage
 * shows a picture with a delete menu; an empty list coming back is reported as onImageRemoved for
 * that type.
 */
package com.zallaro.student.ui.exam.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.base.StatisticsFragment;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.activity.RichTextActivity;
import com.zallaro.student.ui.exam.widget.LinkSpan;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.helper.ImageUploader;
import com.zallaro.student.utils.helper.UploadListener;
import com.zallaro.student.utils.imgcompress.core.ImageCompressor;

import java.io.File;
import java.util.ArrayList;

/**
 * Subclasses supply the layout, view and data setup and the two image callbacks; presenter may
 * stay null, and then attach and detach are skipped.
 */
public abstract class BaseInfoFragment<T extends Presenter> extends StatisticsFragment
        implements BaseView {

    public T presenter;
    protected Unbinder unbinder;
    protected View rootView;
    /**
     * The latest picker dialog, kept so onDestroyView can dismiss it.
     */
    public AlertDialog alertDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * type is the index given to uploadImage: 1 for request codes 1003 and 1004, 0 for 1001 and
     * 1002.
     */
    protected abstract void onUploadSuccess(UploadTokenModel model, int type);

    /**
     * type is 0 for result code 1005 and 1 for 1006, as chosen in openBigImage.
     */
    protected abstract void onImageRemoved(int type);

    /**
     * Must be set before setSearchTip runs; onOptionsItemSelected allows it to be null.
     */
    public BaseExamApplyModel applyModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the camera output path so a camera result after recreation still finds its
        // file; without it, requests 1001 and 1003 would upload a null path.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
        initData();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // A fresh start loads here. A restored start loads in onLazyInitView instead.
        if (savedInstanceState == null && isAdded()) {
            onLoadData();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (savedInstanceState != null) {
            onLoadData();
        }
    }
    /**
     * Empty hook; subclasses override it to load data once per start.
     */
    protected void onLoadData() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_outline, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.exam_outline:
                // With no applyModel yet the item still counts as handled, but nothing opens.
                if (applyModel != null) {
                    _mActivity.startActivity(new Intent(_mActivity, RichTextActivity.class)
                            .putExtra("exam_id", applyModel.getExamId()));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The text is the string resource followed by the telephone, or nothing if it is null. The
     * first four characters get one color, and the telephone part gets another plus a LinkSpan.
     * LinkMovementMethod makes that span react to taps. For a ten-character resource and an
     * eleven-digit number, the span covers 10 to 21. Needs applyModel non-null.
     */
    public void setSearchTip(TextView tipTv) {
        String name = _mActivity.getString(R.string.exam_apply_search_tip_center);
        SpannableString spannableString = new SpannableString(name +
                (applyModel.getTelephone() == null ? "" : applyModel.getTelephone()));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7CFF")), 0, 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#52cc76")), name.length(),
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkSpan(_mActivity, applyModel.getTelephone()), name.length(),
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipTv.setText(spannableString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set by the second-type request codes, which then fall through into the shared case
        // below. So 1004 sets the flag and runs the 1002 block, ending in uploadImage(path, 1,
        // false).
        boolean isRequst2Photos = false;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case COMPANY_LIC_REQUEST_CODE2:
                    isRequst2Photos = true;
                case COMPANY_LOGO_REQUEST_CODE2:
                    // For a gallery result, the path is read from the MediaStore DATA column. If
                    // the query returns no rows, the Uri's path is tried as a plain file, and a
                    // missing file shows a toast and stops.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = _mActivity.getContentResolver().query(uri,
                                filePathColumn, null, null, null);
                        String picturePath;
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            if (cursor != null) cursor.close();
                            File file = new File(uri.getPath());
                            if (!file.exists()) {
                                ToastUtils.showToast(getString(R.string.cant_find_pictures));
                                return;
                            }
                            picturePath = file.getAbsolutePath();
                        }
                        if (!TextUtils.isEmpty(picturePath)) {
                            // Gallery picks pass deleteOriginal false so the user's picture is
                            // kept; camera captures below pass true.
                            uploadImage(picturePath, isRequst2Photos ? 1 : 0, false);
                        } else {
                            ToastUtils.showToast(getString(R.string.cant_find_pictures));
                        }
                    }
                    break;
                case COMPANY_LIC_REQUEST_CODE:
                    isRequst2Photos = true;
                case COMPANY_LOGO_REQUEST_CODE:
                    // Camera results carry no useful data; the image is in the file at
                    // cameraImagePath, set in pickImage before the camera was launched.
                    uploadImage(cameraImagePath, isRequst2Photos ? 1 : 0, true);
                    break;
                // Result of openBigImage for type 0; an empty or missing DATA list is treated as
                // the picture having been removed.
                case 1005:
                    ArrayList<String> list = data.getStringArrayListExtra("DATA");
                    if (list == null || list.size() == 0) {
                        onImageRemoved(0);
                    }
                    break;
                case 1006:
                    list = data.getStringArrayListExtra("DATA");
                    if (list == null || list.size() == 0) {
                        onImageRemoved(1);
                    }
                    break;
            }
        }
    }

    /**
     * Type 0 uses 1001 for the camera and 1002 for the gallery; type 1 uses 1003 and 1004. These
     * must not clash with 1005 and 1006 used by openBigImage.
     */
    private final int COMPANY_LOGO_REQUEST_CODE = 1001;
    private final int COMPANY_LOGO_REQUEST_CODE2 = 1002;
    private final int COMPANY_LIC_REQUEST_CODE = 1003;
    private final int COMPANY_LIC_REQUEST_CODE2 = 1004;

    /**
     * Kept across recreation through onSaveInstanceState and onViewCreated.
     */
    private String cameraImagePath;
    /**
     * At most one upload is tracked: each new upload and onDestroyView cancel the previous one.
     */
    private ImageUploader uploader;

    private void uploadImage(String path, final int index, boolean deleteOriginal) {
        if (uploader != null) uploader.cancel();
        ImageCompressor.Options options = new ImageCompressor.Options();
        // The width option is set only when pickImage received a positive limit; otherwise it is
        // left as constructed.
        if (uploadLimit > 0) options.width = uploadLimit;
        options.deleteOriginal = deleteOriginal;

        uploader = new ImageUploader();
        uploader.uploadImage(options, path, new UploadListener() {
            @Override
            public void onProgress(UploadTokenModel tokenModel, double progress) {

            }

            @Override
            public void onSuccess(UploadTokenModel tokenModel) {
                // index was captured when this upload began, so the callback reports that upload's
                // type.
                onUploadSuccess(tokenModel, index);
            }

            @Override
            public void onFailure(ArrayList<UploadTokenModel> tokenModels, String errorInfo) {
                // Failure only hides the progress; no message is shown here.
                dismissProgress();
            }

            // Called when the upload chain is subscribed, i.e. when the upload starts.
            @Override
            public void onStart() {
                showProgress(true);
            }

            @Override
            public void onCompleted(ArrayList<UploadTokenModel> complateImgs) {
                // Progress is hidden on completion rather than in onSuccess.
                dismissProgress();
            }
        });
    }

    public void openBigImage(String path, int type) {
        Intent intent = new Intent(_mActivity, ShowBigImgActivity.class);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        intent.putExtra("DATA", list);
        intent.putExtra("HasToolBar", true);
        intent.putExtra("HasDelMenu", true);
        intent.putExtra("Indicator", false);
        // The viewer's result comes back as 1005 for type 0 and 1006 for any other type.
        startActivityForResult(intent, type == 0 ? 1005 : 1006);
    }

    /**
     * Set by each pickImage call and read when the next upload starts.
     */
    private int uploadLimit;

    /**
     * Both permissions must be granted; otherwise a dialog offers to open this app's settings
     * page. Errors from the permission request are ignored.
     */
    public void pickImage(String msg, final int type, final int limit) {
        uploadLimit = limit;
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(aBoolean -> {
            hideSoftInput();
            if (aBoolean) {
                alertDialog = new AlertDialog.Builder(_mActivity).setTitle(msg)
                        .setItems(new String[]{"拍照", "相册"},
                                (dialog, which) -> {
                                    // Item 0 launches the camera into a new timestamp-named file
                                    // in the cache directory; item 1 opens the gallery.
                                    if (which == 0) {
                                        File tempFile = StorageUtils.getStorageDir(
                                                _mActivity, "/SampleUser/cache/img/");
                                        String filePath = tempFile.getAbsolutePath();
                                        File destDir = new File(filePath);
                                        if (!destDir.exists())
                                            destDir.mkdirs();

                                        File file = new File(destDir, System.currentTimeMillis() +
                                                "_");
                                        cameraImagePath = file.getAbsolutePath();
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // From Android N on, a file Uri cannot be handed to
                                        // another app, so a FileProvider content Uri with
                                        // authority packageName plus ".fileprovider" is used
                                        // instead.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                                        FileProvider.getUriForFile(_mActivity, _mActivity.getPackageName() +
                                                                ".fileprovider", file) : Uri.fromFile(file));
                                        startActivityForResult(intent, type == 0 ? COMPANY_LOGO_REQUEST_CODE :
                                                COMPANY_LIC_REQUEST_CODE);
                                    } else if (which == 1) {
                                        Intent intent;
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                                            intent.setType("image/*");
                                        } else {
                                            // Android 4.4以上的唤起相册的方式
                                            intent = new Intent(Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        }
                                        startActivityForResult(
                                                intent, type == 0 ? COMPANY_LOGO_REQUEST_CODE2 :
                                                        COMPANY_LIC_REQUEST_CODE2);
                                    }
                                }).show();
            } else {
                new AlertDialog.Builder(_mActivity)
                        .setTitle("相机或存储权限被关闭，请开启权限后重试")
                        .setMessage("设置路径：系统设置->示例应用->权限")
                        .setPositiveButton("设置", (dialog, which) -> {
                            Uri packageURI = Uri.parse("package:" + _mActivity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    packageURI);
                            startActivity(intent);
                        }).show();
            }
        }, throwable -> {
        });

    }

    public RxPermissions rxPermissions;

    public RxPermissions getRxPermissions() {
        // Created lazily on first use, then reused.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(_mActivity);
        }
        return rxPermissions;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewCreated after the fragment is recreated.
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog and cancels any upload before unbinding, so neither outlives the
        // view.
        if (alertDialog != null) alertDialog.dismiss();
        if (uploader != null) uploader.cancel();
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
    }
}
