/*
 * Shows one notice passed in the intent extras as a serialized NoticeModel under "com.key.notice",
 * with its type label, creation time and content, and closes at once if no notice was passed. When
 * the extra "com.key.noticeUnread" is true, it also posts the notice's id to /messages/read
 * without a loading indicator and ignores the reply.
 */
package com.zallaro.student.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.vo.NoticeModel;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_notice_detail)
public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.include_rl_title)
	private View mTitleParent;

	@InjectView(R.id.public_title)
	private TextView mTitleTxt;

	@InjectView(R.id.public_title_back)
	private ImageView mBackImg;

	@InjectView(R.id.noticeType)
	private TextView mNoticeTypeTxt;

	@InjectView(R.id.noticeTime)
	private TextView mNoticeTimeTxt;

	@InjectView(R.id.noticeDetail)
	private TextView mNoticeContentTxt;

	private NoticeModel mNotice;

	private boolean unread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTitleTxt.setText(getString(R.string.more_notice_detail));
		mTitleParent.setBackgroundResource(R.color.top_title);

		mNotice = (NoticeModel) getIntent().getExtras().getSerializable("com.key.notice");
		unread = getIntent().getExtras().getBoolean("com.key.noticeUnread", false);

		if (null != mNotice) {
			mTitleTxt.setText(getString(R.string.more_notice_detail));
			String[] noticeTypes = getResources().getStringArray(R.array.more_notice_types);
			// Types at or beyond the end of the string array fall back to index 0; for example,
			// with 3 labels, type 5 shows the first label.
			int typeIndex = mNotice.getType() < noticeTypes.length ? mNotice.getType() : 0;
			mNoticeTypeTxt.setText(noticeTypes[typeIndex]);
			mNoticeTimeTxt.setText(mNotice.getCreateTime());
			mNoticeContentTxt.setText(mNotice.getContent());
			mBackImg.setOnClickListener(this);
			if (unread) {
				mark();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.public_title_back :
				finish();
				break;

			default :
				break;
		}
	}

	private void mark() {
		HttpConnect http = new HttpConnect();
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", String.valueOf(mNotice.getId()));

		http.request(NoticeDetailActivity.this, 0, Request.Method.POST, "/messages/read", params, mNoticeContentTxt, false);
		// The callback is cleared right after the request is issued, so whatever the server
		// answers leaves this screen unchanged.
		http.setCallBack(null);
	}

}
