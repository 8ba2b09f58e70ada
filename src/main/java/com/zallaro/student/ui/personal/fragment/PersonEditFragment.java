/*
 * Shows a student's profile as editable rows and writes each change back through the presenter.
 * initData asks the presenter to load the student, the presenter answers through the View2
 * callbacks, and fillViews copies the model into the rows. Text rows open EditUserFragment or
 * LikeCourseFragment under request codes 1510 to 1515, and onFragmentResult changes the
 * presenter's StudentModel and saves it. Sex and area use local dialogs that call presenter update
 * methods. The avatar goes through a permission request, a camera or gallery activity (1001 or
 * 1002), path resolution in onActivityResult and an ImageUploader upload, whose URL is passed to
 * presenter.updateAvatar.
 */
package com.zallaro.student.ui.personal.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.personal.account.StudentInfoPresenter2;
import com.zallaro.student.ui.personal.contract.StudentInfoContract;
import com.zallaro.student.ui.personal.widget.ViewIndexImgFiledValuePointGo;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.utils.helper.ImageUploader;
import com.zallaro.student.view.MultiStateView;
import com.zallaro.student.view.pickerview.AreaPickerView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import rx.functions.Action1;

/**
 * @Describe 编辑个人信息
 */
public class PersonEditFragment extends BasePresenterFragment<StudentInfoPresenter2> implements View.OnClickListener, StudentInfoContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_icon)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.my_person_head_icon)
    LinearLayout myPersonHeadIcon;//头像
    @BindView(R.id.my_person_mobile)
    ViewIndexImgFiledValuePointGo viewMobile;//手机号码
    @BindView(R.id.my_person_nickname)
    ViewIndexImgFiledValuePointGo viewNickName;//昵称
    @BindView(R.id.my_person_living_area)
    ViewIndexImgFiledValuePointGo viewLiveArea;//居住地
    @BindView(R.id.my_person_student_name)
    ViewIndexImgFiledValuePointGo viewStudentName;//学员姓名
    @BindView(R.id.my_person_sex)
    ViewIndexImgFiledValuePointGo viewSex;//学员性别
    @BindView(R.id.my_person_age)
    ViewIndexImgFiledValuePointGo viewAge;//学员年龄
    @BindView(R.id.my_person_like_project)
    ViewIndexImgFiledValuePointGo viewLikeProject;//学员感兴趣的项目
    @BindView(R.id.my_person_school)
    ViewIndexImgFiledValuePointGo viewSchool;//学校
    @BindView(R.id.my_person_grade)
    ViewIndexImgFiledValuePointGo viewGrade;//年级
    @BindView(R.id.person_scroll)
    ScrollView scrollView;
    @BindView(R.id.state_view)
    MultiStateView multiStateView;//状态
    /**
     * Handler tied to the Looper of the thread that constructs the fragment; only onSupportVisible
     * posts to it.
     */
    private Handler handler = new Handler();

    /**
     * Reused across showAreaPicker calls: it is cleared and refilled from R.array.areas_name each
     * time, and the selection callback reads it by province index.
     */
    private ArrayList<String> areaNames;
    /**
     * Replaced on every showAreaPicker call; onDestroyView releases only whichever instance is
     * current.
     */
    private AreaPickerView areaPicker;
    /**
     * Created in initListener; both permission flows dereference it, so they depend on
     * initListener having run.
     */
    private RxPermissions permissionHelper;
    /**
     * File path the camera is told to write to; set in requestCameraPermission before capture
     * starts and read back in onActivityResult under 1001.
     */
    private String photoPath;
    /**
     * Handle of the current avatar upload; uploadHeadIcon cancels the previous one before
     * replacing it, and onDestroyView cancels and clears it.
     */
    private ImageUploader uploadHelper;

    /**
     * Attaches an empty arguments Bundle; the fragment reads none of its arguments.
     */
    public static PersonEditFragment newInstance() {
        Bundle args = new Bundle();
        PersonEditFragment fragment = new PersonEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_edit;
    }

    @Override
    protected void initListener() {
        // Every editable row forwards to onClick below; the mobile row hides its go indicator and
        // gets no listener, so it cannot be edited here.
        setToolBar(toolbar, R.string.person_title);
        permissionHelper = new RxPermissions(_mActivity);
        myPersonHeadIcon.setOnClickListener(this);
        viewMobile.setGoVisible(false);
        viewStudentName.setLine(false);
        viewNickName.setOnClickListener(this);
        viewAge.setOnClickListener(this);
        viewSex.setOnClickListener(this);
        viewLiveArea.setOnClickListener(this);
        viewStudentName.setOnClickListener(this);
        viewLikeProject.setOnClickListener(this);
        viewSchool.setOnClickListener(this);
        viewGrade.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Results come back through the View2 callbacks: showLoading and hideLoading for state,
        // then showStudentInfo or showLoadError.
        presenter.loadStudent();
    }

    //显示加载中
    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    //隐藏
    @Override
    public void hideLoading() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    //记载错误
    @Override
    public void showLoadError() {
        // The retry listener repeats the same presenter.loadStudent call as initData, so a retry
        // takes the same callback path as the first load.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR, new MultiStateView.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                presenter.loadStudent();
            }
        });
    }

    //学员信息
    @Override
    public void showStudentInfo(StudentModel studentModel) {
        // Stores the model in UserSession first, then paints the rows from it.
        UserSession.getInstance().saveStudentModel(studentModel);
        fillViews(studentModel);
    }

    /**
     * A null model leaves every row unchanged. Optional text fields are written only when
     * non-empty, so an empty value keeps whatever the row already shows.
     */
    private void fillViews(StudentModel studentModel) {
        if (studentModel != null) {
            viewMobile.setValue(studentModel.getMobile());
            if (studentModel.getNickName2() != null && !studentModel.getNickName2().isEmpty()) {
                viewNickName.setValue(studentModel.getNickName2());
            }
            // Age is written raw here and, if non-empty, overwritten below with a unit suffix,
            // e.g. age "8" ends up shown as "8岁".
            viewAge.setValue(studentModel.getAge());
            viewSex.setValue(studentModel.getSexStr());
            if (studentModel.getName() != null && !studentModel.getName().isEmpty()) {
                viewStudentName.setValue(studentModel.getName());
            }
            if (studentModel.getAge() != null && !studentModel.getAge().isEmpty()) {
                viewAge.setValue(studentModel.getAge() + "岁");
            }
            if (studentModel.getSchool() != null && !studentModel.getSchool().isEmpty()) {
                viewSchool.setValue(studentModel.getSchool());
            }
            if (studentModel.getGrade() != null && !studentModel.getGrade().isEmpty()) {
                viewGrade.setValue(studentModel.getGrade());
            }
            if (studentModel.getSubject() != null && !studentModel.getSubject().isEmpty()) {
                // Shows the size of the subject list, e.g. three subjects give a count of 3;
                // onFragmentResult later recomputes this count from ids instead.
                viewLikeProject.setValue("已选" + studentModel.getSubject().size() + "个");
            }
            // Only the district's name is shown; the row stays unchanged when the address or its
            // district is null.
            if (studentModel.getAddress() != null && studentModel.getAddress().getDistrict() != null) {
                viewLiveArea.setValue(studentModel.getAddress().getDistrict().getName());
            }
            if (!TextUtils.isEmpty(studentModel.getProfileImg())) {
                // The avatar is requested as a 52dp square converted to pixels, the same size
                // showAvatar uses.
                int iconSize = DensityUtils.dp2px(_mActivity, 52.0f);
                ImageUtils.loadResizedImage(simpleDraweeView,
                        studentModel.getProfileImg(),
                        iconSize,
                        iconSize);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Text rows open EditUserFragment with an integer selector, the current value, a title and
        // a hint, under request codes 1510 to 1514 that onFragmentResult matches; sex, area and
        // avatar use local dialogs instead.
        switch (v.getId()) {
            case R.id.my_person_head_icon:
                showHeadIconDialog();
                break;
            case R.id.my_person_nickname:
                startForResult(EditUserFragment.newInstance(5, viewNickName.getValue(),
                        "昵称", "输入昵称"), 1510);
                break;

            case R.id.my_person_student_name:
                startForResult(EditUserFragment.newInstance(2, viewStudentName.getValue(),
                        "学员姓名", "输入学员姓名"), 1511);
                break;

            case R.id.my_person_sex:
                showSexDialog();
                break;

            case R.id.my_person_living_area:
                showAreaPicker();
                break;

            case R.id.my_person_age:
                // Age is taken from the presenter's model, not from viewAge, because the row text
                // carries the unit suffix added in fillViews.
                startForResult(EditUserFragment.newInstance(1, presenter.getStudent().getAge(),
                        "学员年龄", "输入学员年龄"), 1512);
                break;

            case R.id.my_person_school:
                startForResult(EditUserFragment.newInstance(3, viewSchool.getValue(),
                        "学员学校", "输入学员学校"), 1513);
                break;

            case R.id.my_person_grade:
                startForResult(EditUserFragment.newInstance(4, viewGrade.getValue(),
                        "学员年级", "输入学员年级"), 1514);
                break;

            case R.id.my_person_like_project:
                // Builds the picker arguments. When ids exist they go under "ids", together with
                // "sts" if it is non-null, or otherwise with a non-empty subject list under
                // "subjects". Without ids, only a non-empty subject list is passed. A null model
                // opens the picker with an empty bundle.
                StudentModel studentModel = presenter.getStudent();
                Bundle bundle = new Bundle();
                if (null != studentModel) {
                    if (studentModel.getIds() != null) {
                        bundle.putString("ids", studentModel.getIds());
                        if (studentModel.getMycoursers() != null) {
                            bundle.putString("sts", studentModel.getMycoursers());
                        } else {
                            if (studentModel.getSubject() != null && !studentModel.getSubject().isEmpty()) {
                                bundle.putParcelableArrayList("subjects", studentModel.getSubject());
                            }
                        }
                    } else {
                        if (studentModel.getSubject() != null && !studentModel.getSubject().isEmpty()) {
                            bundle.putParcelableArrayList("subjects", studentModel.getSubject());
                        }
                    }
                }
                startForResult(LikeCourseFragment.newInstance(bundle), 1515);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on. The returned isComplete flag is copied onto the
        // presenter's model before the per-field update, so each save below carries it.
        if (resultCode == Activity.RESULT_OK) {
            //用于判断信息是否完善
            boolean isComplete = data.getBoolean("isComplete");
            StudentModel studentModel = presenter.getStudent();
            studentModel.setIsComplete(isComplete);
            switch (requestCode) {
                case 1510:
                    String nickName = data.getString("nickName");
                    viewNickName.setValue(nickName);
                    studentModel.setNickName(nickName);
                    presenter.saveStudent(studentModel);
                    // Of the cases in this switch, only the nickname change posts the model on
                    // EventBus, after saving it.
                    EventBus.getDefault().post(presenter.getStudent());
                    break;

                case 1511:
                    String name = data.getString("name");
                    viewStudentName.setValue(name);
                    studentModel.setName(name);
                    presenter.saveStudent(studentModel);
                    break;

                case 1512:
                    String age = data.getString("age");
                    // Mirrors fillViews: the row shows the unit suffix while the model keeps the
                    // bare value.
                    viewAge.setValue(age + "岁");
                    studentModel.setAge(age);
                    presenter.saveStudent(studentModel);
                    break;

                case 1513:
                    String school = data.getString("school");
                    viewSchool.setValue(school);
                    studentModel.setSchool(school);
                    presenter.saveStudent(studentModel);
                    break;

                case 1514:
                    String grade = data.getString("grade");
                    viewGrade.setValue(grade);
                    studentModel.setGrade(grade);
                    presenter.saveStudent(studentModel);
                    break;

                case 1515:
                    // sts is overwritten only when the result contains it, but ids is replaced
                    // unconditionally, even with null.
                    if (data.getString("sts") != null) {
                        studentModel.setMycoursers(data.getString("sts"));
                    }
                    studentModel.setIds(data.getString("ids"));
                    presenter.saveStudent(studentModel);
                    if (studentModel.getIds() != null) {
                        // The count comes from splitting ids on commas, e.g. "4,7,9" gives 3; a
                        // null ids leaves the row text as it was.
                        String[] ids = studentModel.getIds().split(",");
                        viewLikeProject.setValue("已选" + ids.length + "个");
                    }
                    break;
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // hideSoftInput runs on the main thread 200 ms after the base call returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput();
            }
        }, 200);
    }

    //释放资源
    @Override
    public void onDestroyView() {
        // Cancels and drops any upload in progress, and releases the most recent area picker.
        super.onDestroyView();
        if (uploadHelper != null) {
            uploadHelper.cancel();
            uploadHelper = null;
        }
        if (areaPicker != null) {
            areaPicker.release();
        }
    }

    //选择地区
    private void showAreaPicker() {
        // Builds a fresh picker on every call from two parallel resource arrays, names from
        // areas_name and ids from areas_id, matched by index. The two arrays therefore have to
        // stay the same length and order.
        if (areaNames == null) {
            areaNames = new ArrayList<>();
        } else {
            areaNames.clear();
        }
        final String[] stringArray = getResources().getStringArray(R.array.areas_name);
        final int[] areaIds = getResources().getIntArray(R.array.areas_id);
        Collections.addAll(areaNames, stringArray);
        areaPicker = new AreaPickerView<String>(_mActivity);
        areaPicker.setData(areaNames);
        areaPicker.setCyclic(true);
        areaPicker.setOnAreaSelectedListener(new AreaPickerView.AreaSelectedListener() {
            @Override
            public void onAreaSelected(int province, int city, int district) {
                // Only the province index is used; city and district are ignored. For example,
                // picking index 2 sends areaIds[2] and areaNames.get(2) to
                // presenter.updateLocation.
                presenter.updateLocation(areaIds[province], areaNames.get(province));
            }
        });
        areaPicker.show();
    }

    //选择性别
    private void showSexDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(_mActivity);
        builder.setTitle("选择性别");
        builder.setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the tapped index, 0 for the first entry and 1 for the second, to the
                // presenter; this dialog does not write viewSex itself, showSex does.
                presenter.updateSex(which);
            }
        });
        builder.show();
    }

    //显示性别
    @Override
    public void showSex(String name) {
        viewSex.setValue(name);
    }

    //显示地址
    @Override
    public void showLocation(String phone) {
        viewLiveArea.setValue(phone);
    }

    //显示选择头像的对话框
    private void showHeadIconDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(_mActivity);
        builder.setTitle("选择头像");
        builder.setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both choices start with a runtime permission request before any activity is
                // launched.
                if (which == 0) {//拍照
                    requestCameraPermission();

                } else if (which == 1) {//从手机相册选择
                    requestGalleryPermission();
                }
            }
        });
        builder.show();
    }

    //	请求从相册获取图片
    private void requestGalleryPermission() {
        // requestEach emits one Permission result per requested permission, here only storage.
        addSubscription(permissionHelper.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            Intent photoIntent;
                            // Below KitKat the picker uses ACTION_GET_CONTENT with an image MIME
                            // filter; from KitKat on it uses ACTION_PICK on the external images
                            // table. Either way, the result arrives in onActivityResult as 1002.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                photoIntent.setType("image/*");
                            } else {
                                photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            }
                            startActivityForResult(photoIntent, 1002);
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            new android.support.v7.app.AlertDialog.Builder(_mActivity).setTitle("存储权限被关闭，请开启权限后重试")
                                    .setMessage("设置路径：系统设置->示例应用->权限")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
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
                }));
    }

    //请求打开照相机
    private void requestCameraPermission() {
        // request merges storage and camera into one Boolean that is true only when both are
        // granted, so any denial shows the settings dialog, unlike the gallery flow.
        addSubscription(permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // Makes sure the cache directory exists, then names the photo after
                            // the current time in milliseconds plus ".jpg".
                            String dir = StorageUtils.getStorageDir(_mActivity, "/ExampleUser/cache/img/").getAbsolutePath();
                            File dirFile = new File(dir);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            String photoFile = System.currentTimeMillis() + ".jpg";
                            File sysCameraPhotoCache = new File(dirFile, photoFile);
                            // Built from the same dir and file name as sysCameraPhotoCache, so the
                            // upload under 1001 reads the file the camera was told to write.
                            photoPath = dir + "/" + photoFile;
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(_mActivity,
                                        _mActivity.getPackageName() + ".fileprovider",
                                        sysCameraPhotoCache);
                            } else {
                                uri = Uri.fromFile(sysCameraPhotoCache);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, 1001);
                        } else {
                            new android.support.v7.app.AlertDialog.Builder(_mActivity).setTitle("相机或存储权限被关闭，请开启权限后重试")
                                    .setMessage("设置路径：系统设置->示例应用->权限")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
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
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; 1001 uploads the file at photoPath, which was set
        // before the camera started.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    uploadHeadIcon(photoPath);
                    break;
                case 1002:
                    // Resolves the picked Uri to a file path. It first reads the MediaStore DATA
                    // column. If the query returns null or no rows, it treats the Uri's path as a
                    // file path. A missing file or an empty path shows a toast and uploads
                    // nothing.
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = null;
                        String[] projection = {MediaStore.Images.Media.DATA};
                        ContentResolver contentResolver = _mActivity.getContentResolver();
                        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            int column_index = cursor.getColumnIndex(projection[0]);
                            path = cursor.getString(column_index);
                            cursor.close();
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            File file = new File(uri.getPath());
                            if (!file.exists()) {
                                ToastUtils.showToast(getString(R.string.cant_find_pictures));
                                return;
                            }
                            path = file.getAbsolutePath();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            uploadHeadIcon(path);
                        } else {
                            ToastUtils.showToast(getString(R.string.cant_find_pictures));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void showAvatar(String avatar) {
        // Same 52dp square as fillViews; the presenter's current model is then posted on EventBus,
        // as the nickname result also does.
        int iconSize = DensityUtils.dp2px(_mActivity, 52.0f);
        ImageUtils.loadResizedImage(simpleDraweeView,
                avatar,
                iconSize,
                iconSize);
        final StudentModel studentModel = presenter.getStudent();
        EventBus.getDefault().post(studentModel);

    }

    /**
     * Cancels the earlier upload before starting a new one, so at most one upload handle is kept.
     * The host activity is cast to BaseActivity, so this fragment must be hosted by one, or the
     * cast throws ClassCastException.
     */
    private void uploadHeadIcon(String file) {
        //上传头像
        if (uploadHelper != null) {
            uploadHelper.cancel();
        }
        uploadHelper = new ImageUploader().uploadSingle((BaseActivity) _mActivity,
                file,
                null,
                null, new ImageUploader.UploadCallback() {
                    @Override
                    public void onProgress(UploadTokenModel uploadToken, double percent) {

                    }

                    @Override
                    public void onSuccess(UploadTokenModel uploadToken) {
                        //上传成功修改头像
                        presenter.updateAvatar(uploadToken.getUploadUrl());
                    }

                    @Override
                    public void onFailure(UploadTokenModel uploadToken, String error) {
                        // Failure shows a toast with the uploader's error text and leaves the
                        // current avatar unchanged.
                        ToastUtils.showToast("头像上传失败，请重传, 原因:" + error);
                    }
                });

    }
}
