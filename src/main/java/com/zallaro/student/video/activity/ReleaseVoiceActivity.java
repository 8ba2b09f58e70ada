/*
 * A form for publishing a selected video together with its details. onCreate registers with
 * EventBus, builds the views, restores a saved draft from preferences, and reads the video path
 * from "VIDEO_URL" to show a preview. Submitting runs validateAndSubmit. It checks the fields in
 * order, confirms that the path is listed in the device's video MediaStore, then requests an
 * upload token. uploadVideo and submitRelease take a token and a VideoReleaseStore and pass
 * progress, completion and submit results to listener objects holding this activity. Every finish
 * saves the current form as JSON, and a "finshPage" string event closes the page.
 */
package com.zallaro.student.video.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.qiniu.android.storage.UploadOptions;
import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.ResultTransformer;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.util.DensityUtil2;
import com.zallaro.student.util.GsonUtil;
import com.zallaro.student.util.ImageLoader;
import com.zallaro.student.util.PreferenceUtil;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.util.UploadHelper;
import com.zallaro.student.video.store.VideoReleaseStore;
import com.zallaro.student.video.vo.VideoRelease;
import com.zallaro.student.view.pickerview.PickerDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ReleaseVoiceActivity extends TopBaseActivity implements
        View.OnClickListener {

    EditText      nameEdit;
    // 选择类型
    TextView      typeView;
    EditText      actorEdit;
    EditText      ageEdit;
    // 选择星座
    TextView      constellationView;
    EditText      teacherEdit;
    EditText      producerEdit;
    EditText      introEdit;
    /**
     * Rebuilt from the constellation string array each time the picker opens.
     */
    ArrayList<String>                constellationOptions;
    /**
     * While this is null or empty, tapping the type field requests the types instead of opening
     * the picker.
     */
    ArrayList<String>                typeOptions; // 视频类别
    VideoReleaseStore draftStore;
	private CheckBox agreeBox;
	String videoUrl;

    /**
     * Must run before restoreDraft, because that method writes into the edits, typeView and
     * constellationView set up here.
     */
    private void initViews() {
        setBackOn();
        setTopTitle(R.string.video_release_title);
        fillHints();
        bindPickers();
        ((Button) findViewById(R.id.submit)).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.name);
        actorEdit = (EditText) findViewById(R.id.actor);
        ageEdit = (EditText) findViewById(R.id.age_edit);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        agreeBox = (CheckBox) findViewById(R.id.agree_box);
        findViewById(R.id.right_text).setOnClickListener(this);
        teacherEdit = (EditText) findViewById(R.id.teacher);
        producerEdit = (EditText) findViewById(R.id.producer_edit);
        draftStore = new VideoReleaseStore(this);
    }

    /**
     * Only the first character is colored red, so content must be at least one character long or
     * the 0..1 span fails.
     */
    private void setRedText(TextView view, String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fb1515")),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    final void submitRelease(String token, String uri, final VideoReleaseStore draftStore) {
        // The form details are read back from the draft stored under this token. If there is none,
        // the method returns without sending anything.
        final VideoRelease videoRelease = draftStore
                .getRelease(token);
        if (videoRelease == null) {
            return;
        }

        // The release fields are renamed to the server's keys: type goes to subjectName, actor to
        // player, teacher to adviser, and content to intro.
        HashMap<String, String> params = new HashMap<>();
        params.put("uri", uri);
        params.put("title", videoRelease.getName());
        params.put("age", videoRelease.getAge());
        params.put("subjectName", videoRelease.getType());
        params.put("player", videoRelease.getActor());
        params.put("constellation", videoRelease.getConstellation());
        params.put("adviser", videoRelease.getTeacher());
        params.put("producer", videoRelease.getProducer());
        params.put("intro", videoRelease.getContent());

        ApiClient.instance().submitVideo(params)
                .compose(SchedulerTransformer.applySchedulers())
                .compose(ResultTransformer.parseUploadResult())
                .subscribe(new SubmitCallback(this, draftStore, token));
    }

    /**
     * Puts the file at videoPath under the key videoUri using the token. The progress, option and
     * completion listeners each carry the store and the path.
     */
    final void uploadVideo(final String token, String videoPath,
                           final VideoReleaseStore draftStore, String
                                   videoUri) {
        File file = new File(videoPath);
        UploadOptions options = new UploadOptions(null, null, false,
                new UploadProgressListener(this, draftStore, videoPath), new
                UploadFailListener(this, draftStore, videoPath));
        UploadHelper.getManager(this).put(file, videoUri, token,
                new UploadCompleteListener(this, draftStore, videoPath),
                options);
    }

    /**
     * The fetched types go to TypeOptionsCallback.
     */
    private void loadTypeOptions() {
        subscription = ApiClient.instance().getVideoTypes()
                .compose(SchedulerTransformer.applySchedulers())
                .compose(ResultTransformer.parseResult())
                .subscribe(new TypeOptionsCallback(this));
    }

    private void bindPickers() {
        constellationView = (TextView) findViewById(R.id.constellation_text);
        constellationView.setOnClickListener(this);
        typeView = (TextView) findViewById(R.id.type);
        typeView.setOnClickListener(this);
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. The trimmed name needs
     * at least 4 characters, so "abc" fails. Type, age and agreement are required. The actor needs
     * at least 2 characters and the intro at least 4. Constellation, teacher and producer are
     * optional.
     */
    private void validateAndSubmit() {
        if (nameEdit.getText().toString().trim().isEmpty() || nameEdit.getText().toString().trim().length()<4) {
            ToastUtil
                    .show(getResources().getString(R.string.video_name_necessary_limit));
            return;
        } else if (typeView.getText().toString().trim().isEmpty()) {
            ToastUtil
                    .show(getResources().getString(R.string.video_type_necessary));
            return;
        } else if (actorEdit.getText().toString().trim().isEmpty()) {
            ToastUtil
                    .show(getResources().getString(R.string.video_actor_necessary));
            return;
        } else if (actorEdit.getText().toString().trim().length() < 2) {
            ToastUtil.show("请输入不少于2个字的表演者信息");
            return;
        }else if (ageEdit.getText().toString().trim().isEmpty()) {
            ToastUtil
                    .show(getResources().getString(R.string.vidio_age_necessary));
            return;
        }else if (introEdit.getText().toString().trim().isEmpty()) {
            ToastUtil
                    .show(getResources().getString(R.string.video_intro_necessary));
            return;
        }else if (introEdit.getText().toString().trim().length() < 4) {
            ToastUtil
                    .show("请输入不少于4个字的简介信息");
            return;
        }else if (!agreeBox.isChecked()) {
            ToastUtil
                    .show(getResources().getString(R.string.video_agreement_necessary));
            return;
        }
        // The token is only requested after videoUrl has been found among the device's videos.
        if (isVideoInGallery()) {
            requestUploadToken();
        } else {
            ToastUtil.show("加载视频失败，请重新选择");
        }
    }

    /**
     * Queries the external video store, newest first by DATE_TAKEN, and compares each row's file
     * path with videoUrl. The Images and Video DATA constants both name the shared MediaColumns
     * data column. A null cursor, no match, or any exception (including a null videoUrl) gives
     * false, and the cursor is closed on each path.
     */
    private boolean isVideoInGallery() {
        Cursor cursor = null;
        try {
            String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Video.VideoColumns.DURATION,
                    BaseColumns._ID
            };
            ContentResolver resolver = getContentResolver();
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    cursor.moveToFirst();
                    for (int i = 0; i < count; i++) {
                        cursor.moveToPosition(i);
                        if (videoUrl.equals(cursor.getString(columnIndex))) {
                            cursor.close();
                            return true;
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        return false;
    }

    private void requestUploadToken() {
        // DEFAULT: Requests a token from the "/upload/video/token" path. UploadTokenStartListener
        // fires when the request starts, and UploadTokenCallback receives the parsed result.
        subscription = ApiClient.instance().getUploadToken("/upload/video/token")
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new UploadTokenStartListener(this))
                .compose(ResultTransformer.parseResult())
                .subscribe(new UploadTokenCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_release);
        // Paired with the unregister call in onDestroy. While registered, onEvent receives posted
        // String events.
        EventBus.getDefault().register(this);
        initViews();
        restoreDraft();
        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.addImage);
        imageView.setOnClickListener(new PhotoClickListener(this));

        // Shows the selected local file as the preview, at screen width by 180 dp, with a default
        // image as placeholder.
        ImageLoader.display(imageView,
                "file://" + videoUrl, DensityUtil2.screenWidth(this), DensityUtil2.dip2px
                        (this, 180.0F), R.drawable.default_video_img);
    }

    final void showTypeDialog() {
        // A cyclic picker over the fetched types. The chosen option goes to TypeSelectListener.
        PickerDialog<String> pickerDialog = new PickerDialog<String>(this);
        pickerDialog.setData(typeOptions);
        pickerDialog.setCyclic(true);
        pickerDialog
                .setOnOptionsSelectListener(new TypeSelectListener(this));
        pickerDialog.show();
    }

    private void showConstellationDialog() {
        String[] array = getResources()
                .getStringArray(R.array.constellation_array);
        // The list is reused and cleared before refilling, so opening the picker again does not
        // duplicate entries.
        if (constellationOptions == null) {
            constellationOptions = new ArrayList<>();
        } else {
            constellationOptions.clear();
        }
        Collections.addAll(constellationOptions, array);
        PickerDialog<String> pickerDialog = new PickerDialog<String>(this);
        pickerDialog.setData(constellationOptions);
        pickerDialog.setCyclic(true);
        pickerDialog
                .setOnOptionsSelectListener(new ConstellationSelectListener(this));
        pickerDialog.show();
    }

    private void fillHints() {
        TextView nameView = (TextView) findViewById(R.id.name_view);
        TextView typeView = (TextView) findViewById(R.id.type_view);
        TextView actorView = (TextView) findViewById(R.id.actor_view);
        TextView ageView = (TextView) findViewById(R.id.age_view);
        TextView introView = (TextView) findViewById(R.id.intro_view);
        setRedText(nameView, getResources().getString(R.string.video_release_name_hint));
        setRedText(typeView, getResources().getString(R.string.video_release_type_hint));
        setRedText(actorView, getResources().getString(R.string.video_release_actor_hint));
        setRedText(ageView, getResources().getString(R.string.video_release_age_hint));
        setRedText(introView, getResources().getString(R.string.video_release_intro_hint));
        TextView textView = (TextView)findViewById(R.id.agreement);
        SpannableString text = new SpannableString(getResources().getString(R.string.agreement_content));
        // Only the text from index 7 to the end is colored blue, so the agreement string must be
        // at least 7 characters long. Tapping it opens the agreement screen through onClick.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#219CE2")),
                7, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setOnClickListener(this);
    }

    private void restoreDraft() {
        // An empty stored string means there is no draft. Each null field in a draft is shown as
        // an empty string.
        if (!PreferenceUtil.getString(this,"com.runshow.voide").isEmpty()) {
            VideoRelease draft = GsonUtil
                    .fromJson(PreferenceUtil.getString(this, "com.runshow.voide"),
                    VideoRelease.class);
            nameEdit.setText(draft.getName() == null ? ""
                    : draft.getName());
            typeView.setText(draft.getType() == null ? ""
                    : draft.getType());
            actorEdit.setText(draft.getActor() == null ? ""
                    : draft.getActor());
            ageEdit.setText(draft.getAge() == null ? "" : draft.getAge());
            constellationView.setText(draft.getConstellation() == null ? ""
                    : draft.getConstellation());
            teacherEdit.setText(draft.getTeacher() == null ? ""
                    : draft.getTeacher());
            producerEdit.setText(draft.getProducer() == null ? ""
                    : draft.getProducer());
            introEdit.setText(draft.getContent() == null ? ""
                    : draft.getContent());
            moveCursorToEnd(nameEdit);
        }
        // Any text other than "请选择" is shown in #666666.
        if(!typeView.getText().toString().trim().equals("请选择")){
            typeView.setTextColor(Color.parseColor("#666666"));
        }
        if(!constellationView.getText().toString().trim().equals("请选择")){
            constellationView.setTextColor(Color.parseColor("#666666"));
        }
    }

    public void moveCursorToEnd(EditText editText) {
        // An EditText's text is Spannable, so the selection can be placed at its end.
        Selection.setSelection((Spannable) editText.getText(),
                editText.getText().length());
    }

    @Override
    public void finish() {
        // Every finish, including one triggered by the "finshPage" event, overwrites the stored
        // draft with the trimmed form values. The views are still in place after super.finish, so
        // they can be read. The constructor order is name, type, actor, age, constellation,
        // teacher, producer, content.
        super.finish();
        VideoRelease releaseData = new VideoRelease(nameEdit.getText().toString().trim(),
                typeView.getText().toString().trim(),
                actorEdit.getText().toString().trim(),
                ageEdit.getText().toString().trim(), constellationView.getText().toString().trim(),
                teacherEdit.getText().toString().trim(),
                producerEdit.getText().toString().trim(),
                introEdit.getText().toString().trim());
        PreferenceUtil.putString(this, "com.runshow.voide", new Gson().toJson(releaseData));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.constellation_text:
                showConstellationDialog();
                break;
            case R.id.type:
                // Types are fetched lazily. Once they are loaded, a tap opens the picker directly.
                if (typeOptions == null || typeOptions.size() == 0) {
                    loadTypeOptions();
                } else {
                    showTypeDialog();
                }
                break;
            case R.id.submit:
                validateAndSubmit();
                break;
            case R.id.agreement:
                startActivity(new Intent(this,
                        VideoAgreementActivity.class));
                break;
			case R.id.right_text:
				// The path is passed under the lowercase key "videourl", not "VIDEO_URL".
				startActivity(new Intent(this, SelectVoiceActivity.class).putExtra("videourl",videoUrl) );
				break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the string "finshPage" closes the page. That close goes through finish, so it also
     * saves the draft.
     */
    public void onEvent(String msg){
        if("finshPage".equals(msg)){
            finish();
        }
    }
}
