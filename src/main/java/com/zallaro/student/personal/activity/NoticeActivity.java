/*
 * Shows the user's paged notice list with pull-to-refresh and a summary line of total and unread
 * counts, and lets the user mark notices read or delete them in an edit mode. Counts come from one
 * GET and are then adjusted locally after each successful mark or delete, and every change is
 * copied into MyApp.mNoticeUnreadCount. Pages come from a second GET driven by mPageNO, mCursor
 * and mPullDown, which the refresh listener, initQuery and rollbackPageNO keep in step. Edit mode
 * ties together the adapter's selection, the slide-in menu and whether pulling is allowed.
 */
package com.zallaro.student.personal.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.adapter.NoticeAdapter;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.vo.NoticeList;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.MyToast;
import com.zallaro.student.utils.SharePreferenceUtil;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_notices)
public class NoticeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Sent as pageSize on every page request.
	 */
	private static final int PAGE_SIZE = 50;

	/**
	 * When true, the next non-empty page replaces the adapter's contents; when false, the page is
	 * appended after what is already shown.
	 */
	private boolean mPullDown = true;
	private int mPageNO = 1;
	/**
	 * Cursor returned with the last non-empty page; it is only sent once it is above zero, so the
	 * first page after a reset goes out without it.
	 */
	private long mCursor = 0;

	/**
	 * Both counts come from /message/stat and are then adjusted locally after marking, deleting or
	 * opening an unread notice, until the next stat reply overwrites them.
	 */
	private int mTotalCount = 0;
	private int mUnreadCount = 0;

	private NoticeAdapter mAdapter;

	@InjectView(R.id.include_rl_title)
	private View mTitleParent;

	@InjectView(R.id.public_title)
	private TextView mTitleTxt;

	@InjectView(R.id.public_title_back)
	private ImageView mBackImg;

	@InjectView(R.id.noticeList)
	private PullToRefreshListView mNoticePtrList;

	@InjectView(R.id.noticeEdit)
	private TextView mNoticeEditTxt;

	@InjectView(R.id.editLayout)
	private RelativeLayout mEditLayout;

	@InjectView(R.id.noticeSummarize)
	private TextView mNoticeSummarizeTxt;

	@InjectView(R.id.edit1)
	private TextView mReadTxt;

	@InjectView(R.id.edit2)
	private TextView mDeleteTxt;

	@InjectResource(R.anim.slide_in_from_bottom)
	private TranslateAnimation mBottomInAnimation;

	@InjectResource(R.anim.slide_out_to_bottom)
	private TranslateAnimation mBottomOutAnimation;

	@InjectView(R.id.common_loading_error)
	private LinearLayout loadingError;

	@InjectView(R.id.noticeEmpty)
	private LinearLayout empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTitleTxt.setText(getString(R.string.more_notice));
		mTitleParent.setBackgroundResource(R.color.top_title);

		mAdapter = new NoticeAdapter(this);
		mNoticePtrList.setAdapter(mAdapter);
		mNoticePtrList.setEmptyView(empty);
		mNoticePtrList.getRefreshableView().setDividerHeight(0);
		mNoticePtrList.getRefreshableView().setDivider(new ColorDrawable(0x0000));// 消除listview分隔线

		// Pull down restarts at page 1 with no cursor and also refreshes the counts; pull up only
		// advances the page, which rollbackPageNO undoes if the load fails.
		mNoticePtrList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullDown = true;
				mPageNO = 1;
				mCursor = 0;
				query(false);
				summarise();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullDown = false;
				mPageNO++;
				query(false);
			}
		});

		// The menu's visibility is switched only when each slide finishes, and query reads that
		// visibility to decide whether edit mode must be left.
		mBottomInAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mEditLayout.setVisibility(View.VISIBLE);
			}
		});

		mBottomOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mEditLayout.setVisibility(View.GONE);
			}
		});

		// Restores the last successful load time saved by query's success handler, so the label
		// survives a restart of the screen.
		mNoticePtrList.getLoadingLayoutProxy().setLastUpdatedLabel(
				SharePreferenceUtil.getString(NoticeActivity.this, "com.key.noticeUpdateTime"));

		mBackImg.setOnClickListener(this);
		mNoticeEditTxt.setOnClickListener(this);
		mReadTxt.setOnClickListener(this);
		mDeleteTxt.setOnClickListener(this);
		loadingError.setOnClickListener(this);

		initQuery();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws rows and the summary on return, so changes made while away, such as a decrement
		// through unreadClick, become visible.
		mAdapter.notifyDataSetChanged();
		setSummarise();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.public_title_back :
				finish();
				break;
			case R.id.noticeEdit :
				// Edit mode can only be entered when the list holds at least one notice; leaving
				// it is also skipped while the list is empty.
				if (0 < mAdapter.getCount()) {
					editClick(!mAdapter.isEditMode());
				}
				break;
			case R.id.edit1 :
				markAll();
				break;
			case R.id.edit2 :
				deleteNotices();
				break;
			case R.id.common_loading_error :
				// Retry after a failed load: hides the error view and reloads both the counts and
				// the current page, this time with the loading indicator.
				loadingError.setVisibility(View.GONE);
				summarise();
				query(true);
				break;
			default :
				break;
		}
	}

	private void editClick(boolean edit) {
		mAdapter.setEditMode(edit);

		if (mAdapter.isEditMode()) {
			// Pulling is disabled while selecting, so no refresh can clear or append rows under
			// the selection; leaving edit mode allows both directions again.
			mNoticePtrList.setMode(PullToRefreshBase.Mode.DISABLED);
			mNoticeEditTxt.setText(R.string.autoupdate_cancel);

			animateIn();
		} else {
			mNoticePtrList.setMode(PullToRefreshBase.Mode.BOTH);
			mNoticeEditTxt.setText(R.string.more_edit);

			animateOut();
		}

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 编辑菜单滑入动画
	 */
	private void animateIn() {
		// Sets the labels before sliding in, so the menu matches the current selection from the
		// start. Any running slide is cancelled first so the in and out animations never overlap,
		// and reset lets the shared animation object play again from its start.
		setMenuText();
		if (mEditLayout.getAnimation() != null) {
			mEditLayout.getAnimation().cancel();
		}
		mBottomInAnimation.reset();
		mEditLayout.setAnimation(mBottomInAnimation);
		mEditLayout.startAnimation(mBottomInAnimation);
	}

	/**
	 * 编辑菜单滑出动画
	 */
	private void animateOut() {
		if (mEditLayout.getAnimation() != null) {
			mEditLayout.getAnimation().cancel();
		}
		mBottomOutAnimation.reset();
		mEditLayout.setAnimation(mBottomOutAnimation);
		mEditLayout.startAnimation(mBottomOutAnimation);
	}

	public void setMenuText() {

		// With a selection, delete is enabled and mark is enabled only if some selected notice is
		// unread; with no selection, mark acts on every unread notice and delete is greyed out and
		// disabled.
		if (0 < mAdapter.getSelectedCount()) {
			if (0 < mAdapter.getSelectedUnreadCount()) {
				mReadTxt.setText(getString(R.string.more_notice_mark));
				mReadTxt.setTextColor(getResources().getColor(R.color.login_guide));
				mReadTxt.setClickable(true);
			} else {
				mReadTxt.setText(getString(R.string.more_notice_mark));
				mReadTxt.setTextColor(getResources().getColor(R.color.order_divider));
				mReadTxt.setClickable(false);
			}

			mDeleteTxt.setTextColor(getResources().getColor(R.color.login_guide));
			mDeleteTxt.setClickable(true);
		} else {
			mReadTxt.setText(getString(R.string.more_notice_markall));
			mReadTxt.setTextColor(getResources().getColor(R.color.login_guide));
			mReadTxt.setClickable(true);

			mDeleteTxt.setTextColor(getResources().getColor(R.color.order_divider));
			mDeleteTxt.setClickable(false);
		}
	}

	private void markAll() {

		String ids;

		// Selected unread notices take priority; with none, every unread notice is sent. If
		// nothing is unread at all, edit mode is simply closed and no request is made.
		if (0 < mAdapter.getSelectedUnreadCount()) {
			ids = mAdapter.getSelectedUnreadString();
		} else {
			ids = mAdapter.getUnreadString();

			if (TextUtils.isEmpty(ids)) {
				editClick(false);
				return;
			}
		}
		HttpConnect http = new HttpConnect();
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", ids);

		http.setCallBack(new ConnectCallBack<String>() {

			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				if (msg.getCode() == 200) {
					// The branch is chosen again from the selection at reply time. The adapter's
					// return value is subtracted, so marking 3 of 10 unread leaves 7 before the
					// summary is redrawn.
					if (0 < mAdapter.getSelectedUnreadCount()) {
						mUnreadCount -= mAdapter.markAllSelected();
						mAdapter.clearSelectedList(false);
					} else {
						mUnreadCount -= mAdapter.markAll();
					}
					MyApp.mNoticeUnreadCount = mUnreadCount;

					setSummarise();
					editClick(false);
				} else {
					MyToast.show(NoticeActivity.this, msg.getMsg());
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {

			}
		});
		http.request(NoticeActivity.this, 0, Request.Method.POST, "/messages/read", params, mReadTxt);
	}

	private void initQuery() {
		mPullDown = true;
		mPageNO = 1;
		mCursor = 0;
		summarise();
		query(true);
	}

	private void deleteNotices() {
		HttpConnect http = new HttpConnect();
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", mAdapter.getSelectedString());

		http.setCallBack(new ConnectCallBack<String>() {

			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				if (msg.getCode() == 200) {
					// The selected counts are read before clearSelectedList(true) empties the
					// selection. For example, deleting 4 notices of which 1 is unread turns 20/5
					// into 16/4. If the list is now empty, a full reload starts again from page 1.
					mUnreadCount -= mAdapter.getSelectedUnreadCount();
					mTotalCount -= mAdapter.getSelectedCount();
					mAdapter.clearSelectedList(true);
					MyApp.mNoticeUnreadCount = mUnreadCount;
					setSummarise();
					editClick(false);
					if (mAdapter.getCount() < 1) {
						initQuery();
					}
				} else {
					MyToast.show(NoticeActivity.this, msg.getMsg());
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {

			}
		});
		http.request(NoticeActivity.this, 0, Request.Method.POST, "/messages/del", params, mDeleteTxt);
	}

	/**
	 * Fetches the total and unread counts without a loading indicator. The summary is redrawn on
	 * every outcome; on failure or unparsable JSON, the last known counts stay.
	 */
	public void summarise() {
		HttpConnect http = new HttpConnect();

		http.setCallBack(new ConnectCallBack<String>() {

			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				if (msg.getCode() == 200) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						mTotalCount = jsonObject.optInt("totalCount");
						mUnreadCount = jsonObject.optInt("unreadCount");
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				setSummarise();
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				setSummarise();
			}
		});
		http.request(NoticeActivity.this, 0, Request.Method.GET, "/message/stat", null, mNoticeSummarizeTxt, false);
	}

	public void query(boolean showLoading) {
		HttpConnect http = new HttpConnect();
		Map<String, String> params = new HashMap<String, String>();

		// A non-empty page replaces the adapter's contents on pull down and is added to them
		// otherwise, and its cursor is kept for the following request. An empty page leaves both
		// the list and mCursor as they were.
		if (0 < mCursor) {
			params.put("cursor", String.valueOf(mCursor));
		}

		params.put("pageNo", String.valueOf(mPageNO));
		params.put("pageSize", String.valueOf(PAGE_SIZE));

		http.setCallBack(new ConnectCallBack<String>() {

			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				// Every reply ends the refresh and re-enables both pull directions. The update
				// time is shown and saved even when the server code is not 200.
				mNoticePtrList.onRefreshComplete();
				mNoticePtrList.setMode(PullToRefreshBase.Mode.BOTH);

				String updateTime = DateUtils.getUpdateTimeString();
				mNoticePtrList.getLoadingLayoutProxy().setLastUpdatedLabel(updateTime);
				SharePreferenceUtil.setValue(NoticeActivity.this, "com.key.noticeUpdateTime", updateTime);

				if (msg.getCode() == 200) {

					NoticeList list = JsonUtils.fromJson(result, NoticeList.class);

					if (list != null && list.getNotice() != null && 0 < list.getNotice().size()) {
						if (mPullDown) {
							mAdapter.clearNotices();
						}
						mCursor = list.getCursor();
						mAdapter.addNotice(list.getNotice());
					}
				} else {
					MyToast.show(NoticeActivity.this, msg.getMsg());
					rollbackPageNO();
				}

				// An empty list leaves edit mode if the menu is showing and reveals the first two
				// children of the empty view.
				if (mAdapter.getCount() < 1) {
					if (mEditLayout.getVisibility() == View.VISIBLE) {
						editClick(false);
					}
					empty.getChildAt(0).setVisibility(View.VISIBLE);
					empty.getChildAt(1).setVisibility(View.VISIBLE);
					loadingError.setVisibility(View.GONE);
				} else {
					loadingError.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				mNoticePtrList.onRefreshComplete();
				// The error view only replaces an empty list; with rows already loaded, they stay
				// visible and only the page number is rolled back.
				if (mAdapter.getCount() < 1) {
					loadingError.setVisibility(View.VISIBLE);
					mNoticePtrList.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				rollbackPageNO();
			}
		});
		http.request(NoticeActivity.this, 0, Request.Method.GET, "/messages", params, NoticeActivity.this, showLoading);
	}

	private void rollbackPageNO() {
		// Keeps mPageNO at least 1. For example, a failed pull-up to page 3 returns it to 2, so
		// the next pull up asks for page 3 again.
		if (mPageNO > 1) {
			mPageNO--;
		}
	}

	private void setSummarise() {
		// The highlight covers the unread number's digits, on the premise that they begin 7
		// characters after the total's digits end. For example, total 120 and unread 5 give start
		// 3 + 7 = 10 and end 11.
		int start, end;
		start = String.valueOf(mTotalCount).length() + 7;
		end = start + String.valueOf(mUnreadCount).length();

		SpannableString optionSpan = new SpannableString(String.format(getString(R.string.more_notices), mTotalCount,
				mUnreadCount));
		optionSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_guide)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mNoticeSummarizeTxt.setText(optionSpan);
	}

	public void unreadClick() {
		// Public, so the count can be lowered from outside this class when one notice is read; it
		// changes only the counts, and the screen is redrawn on the next onResume.
		--mUnreadCount;
		MyApp.mNoticeUnreadCount = mUnreadCount;
	}

}
