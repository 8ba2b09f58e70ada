/*
 * Runs a form for applying to be an exam point: organisation name, area, address, 3 to 9
 * environment photos, one business licence photo, contact name and phone. Arguments from
 * newInstance are read in initListener, which also pre-fills the form when an earlier record is
 * passed. Photos come from the album or the camera; request codes carry both the source and the
 * photo type back to onActivityResult, and each upload result lands in the grid or in licensePic
 * before refreshPicViews redraws. The area picker is built once from areas the presenter loads,
 * and a choice there sets districtId. apply validates the fields and sends one parameter map to
 * the presenter; a success then opens the success screen now or on the next resume.
 */
package com.zallaro.student.ui.exam.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.multiimage.selector.ImageSelector;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.exam.EnterPoint;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.exam.contract.SelectAreaContract;
import com.zallaro.student.ui.exam.presenter.ExamSubmitPresenter;
import com.zallaro.student.ui.exam.widget.LinkSpan;
import com.zallaro.student.ui.exam.widget.ViewPicGrid;
import com.zallaro.student.ui.main.activity.ShowBigImgActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.helper.ImageUploader;
import com.zallaro.student.view.pickerview.AreaPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ApplyEnterPointFragment extends BasePresenterFragment<ExamSubmitPresenter> implements SelectAreaContract.View2 {

    Toolbar toolbar;
    TextView groupNameIndexTv;
    EditText groupNameEt;

    TextView groupAreaIndexTv;
    EditText groupAreaEt;

    EditText groupAddressEt;

    TextView groupEnviIndexTv;
    ViewPicGrid groupEnviVpg;
    TextView groupEnviAddTv;


    TextView groupLiceIndexTv;
    SimpleDraweeView groupLiceSdv;
    TextView groupLiceAddTv;


    TextView responsibleNameIndexTv;
    EditText responsibleNameEt;

    TextView responsiblePhoneIndexTv;
    EditText responsiblePhoneEt;

    Button inputBtn;


    TextView applyEnterpointReminderTv;


    private int examId;
    private String token;
    /**
     * Shown at the end of the reminder text, where it is made a tappable link.
     */
    String examPointPhone;
    /**
     * When non-null, initListener fills the form from this earlier record.
     */
    EnterPoint enterPointOld;


    /**
     * City the area picker is cut down to; the old record's area is pre-filled only when its city
     * has this id.
     */
    int cityId;//默认城市
    /**
     * Id of the deepest area picked, sent as "districtId". It stays 0 until a pick is made or a
     * district is pre-filled, and apply rejects any value of 0 or below.
     */
    int districtId=0;
    /**
     * Sent to the server under the "assocId" key.
     */
    int gradeUnitId =0;
    String subjects;


    /**
     * Area tree cached after the first load. showArea cuts it down in place to one province and
     * one city, so later picker indices refer to the trimmed lists.
     */
    AreaModel areaData;
    /**
     * Built on the first showArea call and reused on every later one.
     */
    AreaPickerView areaPicker;
    /**
     * Licence image: value is the key submitted with the form, url is what is displayed. Null
     * means no licence has been chosen yet.
     */
    ViewPicGrid.PicItem licensePic;
    /**
     * Only one upload batch runs at a time; starting a new one cancels the one kept here.
     */
    ImageUploader imageUploader;

    /**
     * Set just before the camera is launched and read back in onActivityResult; it is held only in
     * this field.
     */
    String photoPath;

    private RxPermissions rxPermissions;

    @OnClick
    public void getEnviPic() {
        // Type 1 is an environment photo and type 2 is the licence; the type becomes the last
        // digit of the request code.
        showPicChooser(1);
    }

    @OnClick
    public void getLicePic() {
        showPicChooser(2);
    }


    /**
     * Shows the licence in the full-screen viewer with a delete menu. If the viewer returns an
     * empty list, onActivityResult clears licensePic. The licence thumbnail is visible only while
     * licensePic is set, so licensePic is expected to be non-null here.
     */
    @OnClick
    public void showLiceBigPic() {
        ArrayList<String> list = new ArrayList<>();
        list.add(licensePic.url);
        Intent src = new Intent(_mActivity, ShowBigImgActivity.class);
        src.putExtra("CUR", 0);
        src.putExtra("DATA", list);
        src.putExtra("HasToolBar", true);
        src.putExtra("HasDelMenu", true);
        src.putExtra("Indicator", false);
        // 20002 / 10 is 2000 and 20002 % 10 is 2, which sends the result to the licence branch of
        // onActivityResult.
        startActivityForResult(src, 20002);
    }

    /**
     * Packs every value into the arguments Bundle; note that cityId is stored under the key
     * "examPointCityId".
     */
    public static ApplyEnterPointFragment newInstance(int examId, String token, String examPointPhone, EnterPoint enterPointOld,int cityId,int gradeUnitId,String subjects) {
        Bundle bundle = new Bundle();
        bundle.putInt("examId", examId);
        bundle.putString("token", token);
        bundle.putString("examPointPhone", examPointPhone);
        bundle.putParcelable("enterPointOld", enterPointOld);
        bundle.putInt("examPointCityId", cityId);
        bundle.putInt("gradeUnitId", gradeUnitId);
        bundle.putString("subjects", subjects);

        ApplyEnterPointFragment fragment = new ApplyEnterPointFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the permission helper already exists before any photo button can be
        // tapped.
        rxPermissions = new RxPermissions(_mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_enterpoint;
    }

    @Override
    protected void initView() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initListener() {
        // The int lookups fall back to 0 when a key is absent, and a cityId of 0 leaves the area
        // tree unfiltered in showArea.
        examId = getArguments().getInt("examId");
        token = getArguments().getString("token");
        examPointPhone = getArguments().getString("examPointPhone");
        enterPointOld = getArguments().getParcelable("enterPointOld");
        cityId = getArguments().getInt("examPointCityId",0);
        gradeUnitId = getArguments().getInt("gradeUnitId",0);
        subjects = getArguments().getString("subjects");

        setToolBar(toolbar, R.string.apply_enterpoint);


        // The label strings hold markup, so Html.fromHtml is used to render it.
        groupNameIndexTv.setText(Html.fromHtml(getString(R.string.apply_enterpoint_group_name_index)));
        groupAreaIndexTv.setText(Html.fromHtml(getString(R.string.apply_enterpoint_group_area_index)));
        groupEnviIndexTv.setText(Html.fromHtml(getString(R.string.apply_enterpoint_group_envi_index)));
        groupLiceIndexTv.setText(Html.fromHtml(getString(R.string.apply_enterpoint_group_lice_index)));
        responsibleNameIndexTv.setText(Html.fromHtml(getString(R.string.apply_enterpoint_responsible_name_index)));
        responsiblePhoneIndexTv.setText(Html.fromHtml(getString(R.string.apply_enterpoint_responsible_phone_index)));



        String callStr = _mActivity.getString(R.string.exam_apply_edit_tips);
        // Inserts the phone into the reminder and wraps the result so a span can be attached to
        // it.
        SpannableString sp = new SpannableString(Html.fromHtml(String.format(getString(R.string.apply_enterpoint_reminder), examPointPhone)));
        if (!TextUtils.isEmpty(examPointPhone)) {
            // The link covers the last phone.length() characters. For example, with an 11-digit
            // phone and 40 characters of text, the span runs from 29 to 40, so the phone has to
            // sit at the very end of the formatted string.
            sp.setSpan(new LinkSpan(_mActivity, examPointPhone), sp.length() - examPointPhone.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not send taps to the LinkSpan.
            applyEnterpointReminderTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        applyEnterpointReminderTv.setText(sp);



        // The area field works as a button. TYPE_NULL keeps the soft keyboard from editing it.
        // Gaining focus opens the cached picker, or asks the presenter for areas, after which the
        // contract callbacks showArea and showAreasLoadFailed either open the picker or drop
        // focus.
        groupAreaEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    groupAreaEt.setInputType(InputType.TYPE_NULL);
                    if (areaData != null) {
                        showArea(areaData);
                    } else {
                        presenter.loadAreas();
                    }
                }
            }
        });
        // Four columns, the same quarter-width split refreshPicViews uses to size the licence
        // thumbnail.
        groupEnviVpg.setNumColumns(4);
        // Opens every environment image in the viewer, starting at the one tapped. Request code
        // 20001 lets onActivityResult drop any image deleted there.
        groupEnviVpg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> list = new ArrayList<>();
                List<ViewPicGrid.PicItem> datas = groupEnviVpg.getData();
                for (ViewPicGrid.PicItem item : datas) {
                    list.add(item.url);
                }
                Intent src = new Intent(_mActivity, ShowBigImgActivity.class);
                src.putExtra("CUR", position);
                src.putExtra("DATA", list);
                src.putExtra("HasToolBar", true);
                src.putExtra("HasDelMenu", true);
                src.putExtra("Indicator", false);
                startActivityForResult(src, 20001);
            }
        });


        if (enterPointOld!=null){//来自编辑数据初始化
            if (!TextUtils.isEmpty(enterPointOld.getName())) {
                groupNameEt.setText(enterPointOld.getName());
            }
            if (!TextUtils.isEmpty(enterPointOld.getAddress())) {
                groupAddressEt.setText(enterPointOld.getAddress());
            }
            if (!TextUtils.isEmpty(enterPointOld.getContactName())) {
                responsibleNameEt.setText(enterPointOld.getContactName());
            }
            if (!TextUtils.isEmpty(enterPointOld.getTelephone())) {
                responsiblePhoneEt.setText(enterPointOld.getTelephone());
            }
            String areaName="";
            // The old area is shown only when its city is the current cityId. Otherwise the field
            // stays empty and districtId stays 0, so the user must pick an area again.
            if (enterPointOld.getRegion()!=null
                    &&enterPointOld.getRegion().getCity()!=null
                    &&cityId==enterPointOld.getRegion().getCity().getId()) {
                // Names are joined with no separator, for example province, city and district
                // names run together into one string.
                if (enterPointOld.getRegion().getProvince() != null)
                    areaName += enterPointOld.getRegion().getProvince().getName();
                if (enterPointOld.getRegion().getCity() != null)
                    areaName += enterPointOld.getRegion().getCity().getName();
                if (enterPointOld.getRegion().getDistrict() != null) {
                    areaName += enterPointOld.getRegion().getDistrict().getName();

                    // Only a district supplies the id. A region with no district leaves districtId
                    // at 0, and apply then asks for the area.
                    districtId=enterPointOld.getRegion().getDistrict().getId();
                }
            }

            groupAreaEt.setText(areaName);

            if (enterPointOld.getEnvImgs()!=null
                    && enterPointOld.getEnvImgs().size()>0){
                List<ViewPicGrid.PicItem> datas= new ArrayList<>();
                for (String uri:enterPointOld.getEnvImgs()){
                    ViewPicGrid.PicItem item = new ViewPicGrid.PicItem();
                    item.url = uri;
                    // Keeps the text after the last "/" as the key, e.g. "img/abc.jpg" gives
                    // "abc.jpg". With no slash, lastIndexOf gives -1 and the whole string is kept.
                    item.value = uri.substring(uri.lastIndexOf("/") + 1, uri.length());
                    datas.add(item);
                    // Called on each pass with the same growing list, so after the loop the grid
                    // holds every old image.
                    groupEnviVpg.setImg(datas);
                }
            }

            if (!TextUtils.isEmpty(enterPointOld.getBizLicence())) {
                licensePic = new ViewPicGrid.PicItem();
                licensePic.url = enterPointOld.getBizLicence();
                licensePic.value = enterPointOld.getBizLicence().substring(enterPointOld.getBizLicence().lastIndexOf("/") + 1, enterPointOld.getBizLicence().length());
            }

            // Sets the licence thumbnail, the grid visibility and the add buttons to match the
            // pre-filled images.
            refreshPicViews();

        }
    }

    @OnClick
    public void apply() {

        String groupName = groupNameEt.getText().toString();
        int areaIndex = districtId;
        String groupAddress = groupAddressEt.getText().toString();
        // Grid items keep the uploaded key in value, which is presumably what feeds this envImgs
        // result.
        String groupEnviPic = groupEnviVpg.getResult();
        String groupLicePic = "";
        if (licensePic != null) {
            groupLicePic = licensePic.value;
        }
        String responsibleName = responsibleNameEt.getText().toString();
        String responsiblePhone = responsiblePhoneEt.getText().toString();


        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.showToast("请填写机构名称");
        } else if (areaIndex <=0 ) {
            ToastUtils.showToast("请填写所在区域");
        } else if (TextUtils.isEmpty(groupAddress)) {
            ToastUtils.showToast("请填写详细地址");
        } else if (groupEnviVpg.getData() == null || groupEnviVpg.getData().size() < 3) {
            ToastUtils.showToast("请提交3-9张机构环境照片");
        } else if (TextUtils.isEmpty(groupLicePic)) {
            ToastUtils.showToast("请提交营业执照");
        } else if (TextUtils.isEmpty(responsibleName)) {
            ToastUtils.showToast("请填写负责人姓名");
        } else if (TextUtils.isEmpty(responsiblePhone) || responsiblePhone.length() < 11) {
            ToastUtils.showToast("请输入完整的座机号或手机号");
        } else {
            // Ints become strings by concatenation, e.g. districtId 110105 becomes "110105".
            Map<String, String> params = new HashMap<>();
            params.put("assocId", gradeUnitId+"");
            params.put("sponsorId", examId+"");
            params.put("token", token);
            params.put("groupName", groupName);
            params.put("districtId", areaIndex + "");
            params.put("address", groupAddress);
            params.put("envImgs", groupEnviPic);
            params.put("bizLicence", groupLicePic);
            params.put("contactName", responsibleName);
            params.put("telephone", responsiblePhone);
            params.put("subjects", subjects);
            presenter.submitApply(params);
        }
    }


    @Override
    protected void initData() {
        // Puts the cursor in the first field when the screen's data is ready.
        groupNameEt.requestFocus();
    }

    @Override
    public void showSubmitFailure() {

    }

    /**
     * Records a success that arrived while the screen was not resumed, so onResume can navigate
     * later.
     */
    private boolean pendingSuccess = false;

    @Override
    public void showSubmitSuccess() {
        // Navigates right away only while resumed; otherwise it leaves the flag for onResume.
        if (isResumed()) {//界面处于前台，切换DFM
            start(ApplyEnterPointSuccessFragment.newInstance());
        } else {//界面处于后台，仅设置标志位，切换交给resume()执行
            pendingSuccess = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingSuccess) {
            // Cleared before navigating, so a later resume cannot open the success screen a second
            // time.
            pendingSuccess = false;
            start(ApplyEnterPointSuccessFragment.newInstance());
        }
    }

    @Override
    public void showAreasLoadFailed() {
        groupAreaEt.clearFocus();
    }

    @Override
    public void showArea(AreaModel data) {
        if (data != null)
            this.areaData = data;

        if (this.areaData == null) {
            groupAreaEt.clearFocus();
        } else {

            // Filtering and list building run only when the picker is first made; later calls just
            // show it again.
            if (areaPicker == null) {
                areaPicker = new AreaPickerView(_mActivity);


                //过滤多余地区 使用默认城市的
                AreaModel supportArea = null, supportCity = null;
                // The tree has three levels: province, city, district. The search finds the first
                // province holding a city whose id is cityId. The inner break exits only the city
                // loop; the check below ends the province loop.
                Iterator<AreaModel> it = this.areaData.getAreas().iterator();
                while (it.hasNext()) {
                    AreaModel area_i = it.next();
                    if (area_i.getAreas() != null) {
                        Iterator<AreaModel> it2 = area_i.getAreas().iterator();
                        while (it2.hasNext()) {
                            AreaModel area_j = it2.next();
                            if (cityId == area_j.getId()) {
                                supportArea = area_i;
                                supportCity = area_j;
                                break;
                            }
                        }
                    }
                    if (supportArea != null)
                        break;
                }
                // Trims the cached lists in place to that one province and one city. If no city
                // matches, for example when cityId is 0, the whole tree is kept.
                if (supportArea != null && supportCity != null) {
                    supportArea.getAreas().clear();
                    supportArea.getAreas().add(supportCity);

                    this.areaData.getAreas().clear();
                    this.areaData.getAreas().add(supportArea);
                }


                // Parallel name lists: secondList.get(i) holds the cities of province i, and
                // thirdList.get(i).get(j) holds the districts of city j in province i.
                ArrayList<String> firstList = new ArrayList<String>();
                ArrayList<ArrayList<String>> secondList = new ArrayList<ArrayList<String>>();
                ArrayList<ArrayList<ArrayList<String>>> thirdList = new ArrayList<ArrayList<ArrayList<String>>>();

                // Starting wheel positions come from whichever level's id equals districtId, and a
                // deeper match overwrites a shallower one. For example, a districtId that is the
                // third district of the only city gives (0, 0, 2). With no match, the wheels start
                // at (0, 0, 0).
                int pro_index = 0, city_index = 0, dis_index = 0;
                for (AreaModel area_i : this.areaData.getAreas()) {
                    ArrayList<String> second_i = new ArrayList<String>();
                    ArrayList<ArrayList<String>> third_i = new ArrayList<ArrayList<String>>();

                    if (districtId == area_i.getId()) {
                        pro_index = this.areaData.getAreas().indexOf(area_i);
                    }
                    if (area_i.getAreas() != null) {
                        for (AreaModel area_j : area_i.getAreas()) {
                            ArrayList<String> third_j = new ArrayList<String>();
                            if (districtId == area_j.getId()) {
                                pro_index = this.areaData.getAreas().indexOf(area_i);
                                city_index = area_i.getAreas().indexOf(area_j);
                            }
                            if (area_j.getAreas() != null) {
                                for (AreaModel area_k : area_j.getAreas()) {
                                    if (districtId == area_k.getId()) {
                                        pro_index = this.areaData.getAreas().indexOf(area_i);
                                        city_index = area_i.getAreas().indexOf(area_j);
                                        dis_index = area_j.getAreas().indexOf(area_k);
                                    }
                                    third_j.add(area_k.getName());
                                }
                            }
                            second_i.add(area_j.getName());
                            third_i.add(third_j);
                        }
                    }

                    firstList.add(area_i.getName());
                    secondList.add(second_i);
                    thirdList.add(third_i);
                }

                areaPicker.setPicker(firstList, secondList, thirdList, true);
                areaPicker.setCyclic(false, false, true);
                areaPicker.setSelectOptions(pro_index, city_index, dis_index);
                areaPicker.setOnAreaSelectedListener(new AreaPickerView.AreaSelectedListener() {
                    @Override
                    public void onAreaSelected(int firstIndex, int secondIndex, int thirdIndex) {
                        String name = "";

                        ArrayList<AreaModel> items = areaData.getAreas();
                        if (items != null && items.size() > firstIndex) {
                            AreaModel area_i = items.get(firstIndex);
                            districtId = area_i.getId();
                            name += area_i.getName();

                            items = area_i.getAreas();
                            if (items != null && items.size() > secondIndex) {
                                AreaModel area_j = items.get(secondIndex);
                                districtId = area_j.getId();
                                name += area_j.getName();

                                items = area_j.getAreas();
                                if (items != null && items.size() > thirdIndex) {
                                    AreaModel area_k = items.get(thirdIndex);
                                    districtId = area_k.getId();
                                    name += area_k.getName();
                                }
                            }
                        }

                        groupAreaEt.setText(name);
                    }
                });
                areaPicker.setOnDismissListener(new com.zallaro.student.view.pickerview.listener.OnDismissListener() {
                    @Override
                    public void onDismiss(Object option1) {
                        // Moving focus to the address field takes it off the area field, so a
                        // later tap there fires a new focus event and opens the picker again.
                        groupAddressEt.requestFocus();
                    }
                });
            }
            areaPicker.show();
        }
    }

    private void refreshPicViews() {
        // The licence thumbnail is a square a quarter of (screen width minus 62dp). For example, a
        // 1080px screen at density 3 gives (1080 - 186) / 4 = 223px, with integer division
        // dropping the .5.
        if (licensePic != null) {
            groupLiceSdv.setVisibility(View.VISIBLE);
            groupLiceAddTv.setVisibility(View.GONE);
            int containerWidth = DensityUtils.getScreenWidth(getContext());
            containerWidth = (containerWidth - DensityUtils.dp2px(getContext(), 62)) / 4;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupLiceSdv.getLayoutParams();
            layoutParams.height = containerWidth;
            layoutParams.width = containerWidth;
            groupLiceSdv.setLayoutParams(layoutParams);
            ImageUtils.loadResizedImage(groupLiceSdv, licensePic.url, containerWidth, containerWidth);
        } else {
            groupLiceSdv.setVisibility(View.GONE);
            groupLiceAddTv.setVisibility(View.VISIBLE);
        }


        if (groupEnviVpg.getData() != null && groupEnviVpg.getData().size() > 0) {
            groupEnviVpg.setVisibility(View.VISIBLE);
        } else {
            groupEnviVpg.setVisibility(View.GONE);
        }
        // At 9 or more environment images the add button is hidden, which caps the count the album
        // picker can be asked for.
        if (groupEnviVpg.getData() != null && groupEnviVpg.getData().size() >= 9) {
            groupEnviAddTv.setVisibility(View.GONE);
        } else {
            groupEnviAddTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A new batch cancels any running one, so starting a licence upload while environment photos
     * are still uploading stops that earlier batch.
     */
    private void uploadPics(ArrayList<String> paths, final int type) {// type==1 envi type==2 license
        if (imageUploader != null)
            imageUploader.cancel();
        imageUploader = new ImageUploader().uploadBatch((BaseActivity) _mActivity, paths, "upload/general/token", null, new ImageUploader.UploadCallback() {
            @Override
            public void onProgress(UploadTokenModel key, double percent) {

            }

            @Override
            public void onSuccess(UploadTokenModel key) {
                // Each success builds one item: value is the uploaded key that gets submitted, and
                // url points at the local compressed file used for display.
                ViewPicGrid.PicItem item = new ViewPicGrid.PicItem();
                item.value = key.getKey();
                item.url = "file://" + key.getCompressFilePath();
                // Any type other than 1 is treated as the licence and replaces the current one.
                if (type == 1) {
                    groupEnviVpg.addItem(item);
                } else {
                    licensePic = item;
                }
                refreshPicViews();
            }

            @Override
            public void onFailure(UploadTokenModel key, String reason) {
                // A null key means the whole batch failed, and the uploader's reason is shown; a
                // failure for one file shows a generic message.
                if (key == null) {
                    ToastUtils.showToast(reason);
                } else {
                    ToastUtils.showToast("上传失败");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the pending batch before the views its callbacks write to are torn down.
        if (imageUploader != null) {
            imageUploader.cancel();
            imageUploader = null;
        }
        super.onDestroyView();
    }

    private void uploadPic(String path, final int type) {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        uploadPics(paths, type);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == _mActivity.RESULT_OK) {
            if (requestCode / 10 == 1001) {//拍照
                // Uses the path saved in takePhoto, because the camera writes to that file instead
                // of returning data.
                uploadPic(photoPath, requestCode % 10);
            } else if (requestCode / 10 == 1002) {//相册选图
                // The image selector returns the chosen file paths under "select_result".
                ArrayList<String> dataUrls = data.getStringArrayListExtra("select_result");
                uploadPics(dataUrls, requestCode % 10);
            } else if (2000 == requestCode / 10) {
                // The viewer returns the urls still left after deletions under "DATA".
                ArrayList<String> urls = data.getStringArrayListExtra("DATA");
                if (requestCode % 10 == 1) {//环境图片
                    List<ViewPicGrid.PicItem> picItems = groupEnviVpg.getData();
                    // Removes grid items whose url was not returned. The index moves on only when
                    // an item is kept, because remove shifts the later items down. The list from
                    // getData is changed directly, then the grid is refreshed.
                    for (int i = 0; i < picItems.size(); ) {
                        boolean res = false;
                        for (String url : urls) {
                            if (url.equals(picItems.get(i).url)) {
                                res = true;
                                break;
                            }
                        }
                        if (!res) {
                            picItems.remove(i);
                        } else {
                            i++;
                        }
                    }
                    groupEnviVpg.refresh();
                } else {//营业执照
                    // The licence is cleared only when the viewer comes back with no urls.
                    if (urls.size() == 0) {
                        licensePic = null;
                    }
                }
                refreshPicViews();//更新View
            }
        }
    }

    private void showPicChooser(final int type) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(_mActivity);
        dialog.setTitle(type == 1 ? "选择机构环境照片" : "选择营业执照");
        // Item 0 is the album and item 1 is the camera, matching the order of this array.
        dialog.setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {//拍照
                    takePhoto(type);
                } else if (which == 0) {//相册
                    pickFromAlbum(type);
                }
            }
        });
        dialog.show();
    }


    /**
     * 选择去相册
     */
    private void pickFromAlbum(final int type) {
        // requestEach emits one Permission result. Granted opens the selector. Denied with "don't
        // ask again" offers the app's settings page. Any other denial does nothing.
        addSubscription(rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onPermissionResult((Permission) o);
            }

            public void onPermissionResult(Permission permission) {
                if (permission.granted) {//允许权限
                    ImageSelector imageSelector = ImageSelector.create();
                    imageSelector.showCamera(false);
                    if (type == 2) {
                        imageSelector.single();
                    } else {
                        imageSelector.multi();
                        // Limits the selection to the room left under 9; for example, with 4
                        // images already added, up to 5 can be picked.
                        imageSelector.count(9 - groupEnviVpg.getData().size());
                    }
                    // 10020 + type gives 10021 or 10022, which onActivityResult reads as an album
                    // pick of that type.
                    imageSelector.start(ApplyEnterPointFragment.this, 10020 + type);
                } else if (!permission.shouldShowRequestPermissionRationale) {//拒绝且不再提示时，引导去设置
                    new android.support.v7.app.AlertDialog.Builder(_mActivity)
                            .setTitle("存储权限被关闭，请开启权限后重试")
                            .setMessage("设置路径：系统设置->示例应用->权限")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转到系统设置权限页面
                                    Uri packageURI = Uri.parse("package:" + _mActivity.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);

                                }
                            }).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable o) {
                onPermissionError(o);
            }

            public void onPermissionError(Throwable throwable) {
            }
        }));
    }


    /**
     * 拍照
     */
    private void takePhoto(final int type) {
        // request with two permissions emits a single Boolean, which is true only when both are
        // granted.
        addSubscription(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onCameraPermissionResult((Boolean) o);
            }

            public void onCameraPermissionResult(Boolean result) {
                if (result) {//允许权限
                    String fileDir = StorageUtils.getStorageDir(_mActivity, "/ExampleUser/cache/img/").getAbsolutePath();
                    File destDir = new File(fileDir);
                    if (!destDir.exists()) destDir.mkdirs();
                    // The file name is the current time in milliseconds, so each capture gets its
                    // own file.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File f = new File(destDir, fileName);

                    // Saved so onActivityResult can upload the file the camera writes to.
                    photoPath = fileDir + File.separator + fileName;
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(_mActivity, _mActivity.getPackageName() + ".fileprovider", f) : Uri.fromFile(f));

                    // 10010 + type gives 10011 or 10012, which onActivityResult reads as a camera
                    // photo of that type.
                    startActivityForResult(takePhotoIntent, 10010 + type);

                } else if (!result) {//拒绝权限
                    // Offers a button that opens this app's system settings page so the camera and
                    // storage permissions can be enabled.
                    new android.support.v7.app.AlertDialog.Builder(_mActivity)
                            .setTitle("相机或存储权限被关闭，请开启权限后重试")
                            .setMessage("设置路径：系统设置->示例应用->权限")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转到系统设置权限页面
                                    Uri packageURI = Uri.parse("package:" + _mActivity.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);

                                }
                            }).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable o) {
                onPermissionError(o);
            }

            public void onPermissionError(Throwable throwable) {
            }
        }));
    }


}
