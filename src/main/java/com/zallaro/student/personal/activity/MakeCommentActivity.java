/*
 * Builds a review form for one order: free text, picked images and four star ratings. A gallery
 * result is resolved to a file path and handed to uploadImage, which copies and uploads it through
 * UploadTask. Pressing submit runs validateAndSubmit, which may ask for confirmation before
 * submitComment posts the scores, text and image result. The back key and the left button lead to
 * confirmExit, which asks before throwing away a draft.
 */
package com.zallaro.student.personal.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.activity.TopBaseActivity;
import com.zallaro.student.http.ApiClient;
import com.zallaro.student.http.SchedulerTransformer;
import com.zallaro.student.personal.view.ViewPicUpload;
import com.zallaro.student.util.CacheDirUtil;
import com.zallaro.student.util.FileUtil;
import com.zallaro.student.util.LoadingDialog;
import com.zallaro.student.util.ToastUtil;
import com.zallaro.student.view.ConfirmDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MakeCommentActivity extends TopBaseActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Read from the "order_id" extra and sent as the order id with the comment.
	 */
	int orderId;
    ViewPicUpload picUpload;
    EditText contentEdit;
    TextView countText;
    RatingBar serviceRating;
    RatingBar envRating;
    RatingBar proRating;
    RatingBar courseRating;
    TextView submitButton;

	/**
	 * This method sets the content view itself, so onCreate calls no setContentView.
	 */
	private void initViews() {
		left_btn.setVisibility(View.VISIBLE);
		left_btn.setOnClickListener(new LeftBtnClickListener(this));
        setTopTitle(R.string.title_make_comment);
        setContentView(R.layout.personal_centre_activity_make_comment);

        picUpload = (ViewPicUpload) findViewById(R.id.pic_upload);
        contentEdit = (EditText) findViewById(R.id.edit);
        countText = (TextView) findViewById(R.id.count);
        serviceRating = (RatingBar) findViewById(R.id.rating1);
        envRating = (RatingBar) findViewById(R.id.rating2);
        proRating = (RatingBar) findViewById(R.id.rating3);
        courseRating = (RatingBar) findViewById(R.id.rating4);
        submitButton = (TextView) findViewById(R.id.submit);

        // Every rating bar shares this activity's onTouch, which sets its rating from the touch
        // position.
        serviceRating.setOnTouchListener(this);
        envRating.setOnTouchListener(this);
        proRating.setOnTouchListener(this);
        courseRating.setOnTouchListener(this);
        submitButton.setOnClickListener(this);

		picUpload.setOpareLinstener(new PicUploadListener(this));

        // Runs last, because it reads picUpload, which is only found above.
        updateCountText();
    }
    
    /**
     * The loading dialog shows before the file check. It is dismissed right away if the file is
     * missing; otherwise it goes with the callback to UploadTask.
     */
    private void uploadImage(String path) {
		final LoadingDialog loading = new LoadingDialog(this, true);
		loading.show();
		UploadCallback callback = new UploadCallback(this, path, loading);
		
		if (!FileUtil.exists(path)) {
			loading.dismiss();
			ToastUtil.show("图片不存在，请重选！");
		} else {
			String fileName = "";
			if (path != null && path.length() > 0) {
				// Takes the text after the last "/": "/sdcard/DCIM/a.jpg" gives "a.jpg". With no
				// slash, lastIndexOf returns -1, so start becomes 0 and the whole path is kept.
				int start = path.lastIndexOf("/") + 1;
				int end = path.length();
				fileName = path.substring(start, end);
			}
			String defaultDir = CacheDirUtil.getDirPath(getBaseContext(), "/RuneduUser/cache/") + "";
			DateFormat dateFormat = new DateFormat();
			// In this pattern "hh" is the 12-hour hour, so the stamp has no AM or PM.
			String dateString = dateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString();
			// The copy is named cache dir + "/" + time stamp + original file name.
			String tmpPath = defaultDir + "/" + dateString + fileName;
			new UploadTask(this,path,tmpPath, callback).execute();
		}
	}
	
	/**
	 * Leaves at once when both the text and the image result are empty. Otherwise
	 * ExitConfirmListener handles the answer to the dialog.
	 */
	final void confirmExit() {
		Editable editable = contentEdit.getEditableText();
		String content = editable.toString();
		String imgs = picUpload.getResult();
		if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imgs)) {
			finish();
		} else {
			String message = "你的评论还未发布，是否退出评论";
			String[] buttons = new String[] { "是", "否" };
			ConfirmDialog.show(this, message, buttons, new ExitConfirmListener(this), false);
		}
	}
	
	/**
	 * Fills count_txt with the number of picked images and the fixed value 5.
	 */
	final void updateCountText() {
		countText.setText(String.format(getString(R.string.count_txt),
				picUpload.getData().size(), 5));
	}
	
	private void validateAndSubmit() {
		Editable editable = contentEdit.getEditableText();
		String content = editable.toString();
		String imgs = picUpload.getResult();
		float serviceScore = serviceRating.getRating();
		float envScore = envRating.getRating();
		float proScore = proRating.getRating();
		float courseScore = courseRating.getRating();
		// Counts characters, so "good" (4) is rejected and "great" (5) passes.
		if (content.length() < 5) {
			ToastUtil.show("评论不能少于五个字");
		} else if (serviceScore * envScore * proScore * courseScore == 0) {
			String message = "你有评分未选是否仍发表评论";
			String[] buttons = new String[] { "是", "否" };
			ConfirmDialog.show(this, message, buttons, new RatingMissingConfirm(this), false);
		} else {
			submitComment();
		}
	}
	
	final void submitComment() {
		Editable editable = contentEdit.getEditableText();
		String content = editable.toString();
		String imgs = picUpload.getResult();
		// The int cast truncates, so 3.7 stars is sent as 3. A bar set through onTouch is never
		// below 1, so it never truncates to 0.
		int serviceScore = (int) serviceRating.getRating();
		int envScore = (int) envRating.getRating();
		int proScore = (int) proRating.getRating();
		int courseScore = (int) courseRating.getRating();

		// unrated scores are sent as 5
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId + "");
		map.put("serviceScore", (serviceScore == 0 ? 5 : serviceScore) + "");
		map.put("envScore", (envScore == 0 ? 5 : envScore) + "");
		map.put("proScore", (proScore == 0 ? 5 : proScore) + "");
		map.put("courseScore", (courseScore == 0 ? 5 : courseScore) + "");
		map.put("content", content + "");
		map.put("imgs", imgs + "");
		subscription=ApiClient.getInstance().addComment(map)
					.compose(SchedulerTransformer.create())
					.doOnSubscribe(new SubmitLoadingAction(this))
					.subscribe(new SubmitSubscriber(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, cancels included, are ignored.
		if (resultCode == RESULT_OK) {
			String path = CacheDirUtil.getDirPath(this, "/RuneduUser/cache/") + "/"
					+ System.currentTimeMillis() + ".jpg";
			// Only request code CALL_ALBUM is acted on. It must match the code used to open the gallery.
			switch (requestCode) {
			case CALL_ALBUM:
				//相册返回
				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
				// fileUrl stays null if the query returns no cursor or no row, or lacks the DATA
				// column. The finally block closes the cursor in every case.
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				String fileUrl = null;
				if (cursor != null) {
					try {
						int index = cursor.getColumnIndex(proj[0]);
						if (cursor.moveToFirst() && index >= 0) {
							// 最后根据索引值获取图片路径
							fileUrl = cursor.getString(index);
						}
					} finally {
						cursor.close();
					}
				}
				if (fileUrl == null) {
					ToastUtil.show("图片不存在，请重选！");
				} else {
					uploadImage(fileUrl);
				}
				break;
			default:
				break;
			}
		}
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit:
			validateAndSubmit();
			break;
		}
	}

	/**
	 * Missing extras make getExtras() return null, and the exception is caught. finish() does not
	 * return early, so initViews still runs and orderId stays 0.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			orderId = getIntent().getExtras().getInt("order_id");
		} catch (Exception e) {
			finish();
		}
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here and consumed. Auto-repeated presses go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Maps the touch x to a rating out of 5: on a bar 500 px wide, x = 230 gives 2.3. Anything
	 * under 1, including a touch at the left edge, becomes 1.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view instanceof RatingBar) {
			float step = (float) (event.getX() * 5.0 / view.getWidth());
			if (step < 1) {
				step = 1;
			}
			((RatingBar) view).setRating(step);
		}
		// Returning true consumes every event, so the bar's own touch handling never runs.
		return true;
	}

}
