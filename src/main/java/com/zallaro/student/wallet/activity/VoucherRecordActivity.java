/*
 * Shows the user's voucher balance and a paged list of voucher records, with pull-down to reload
 * from page 1 and pull-up to fetch the next page. onCreate sets up the views and listeners, then
 * requestData loads the first page. The balance comes from the "voucher_balance" extra or, when
 * that is empty, from requestVoucher. The page number and cursor live in the adapter, while
 * isBottomLoad, set by the pull listeners, tells requestData and its callbacks whether to append
 * rows or replace them. Tapping a row opens its detail screen, the title-bar action opens the
 * exchange screen, and the explain view opens a dialog.
 */
package com.zallaro.student.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.personal.adapter.BaseListAdapter;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.adapter.VoucherRecordAdapter;
import com.zallaro.student.wallet.vo.ShouzhiList;
import com.zallaro.student.wallet.vo.ShowzhiDetailModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_voucher_record)
public class VoucherRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	@InjectView(R.id.public_title_text_right)
	private TextView mTitleRight;

	@InjectView(R.id.public_title)
	private TextView mTitle;

	@InjectView(R.id.wallet_balance)
	private TextView mBalance;

	@InjectView(R.id.voucher_explain)
	private View mExplain;
	
	@InjectView(R.id.record_pull_refresh)
	private PullToRefreshListView mPullRefresh;
	
	@InjectView(R.id.public_title_back)
	private View mBack;
	

	private static final int PAGE_SIZE = 10;
	private PlaceholderHelper mLoadHelper;
	
	private BaseListAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initializeView();
		// Only this first load and the no-network retry pass true to show the loading placeholder;
		// the pull gestures pass false.
		requestData(true);
	}

	private void initializeView() {

		mTitle.setText("代金券记录");
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setText("兑换");
		mTitleRight.setOnClickListener(this);
		mExplain.setOnClickListener(this);
		mBack.setOnClickListener(this);
		
		Intent intent = getIntent();
		// With no intent, neither branch runs and the balance is never requested.
		if(intent!=null){
			String balance = intent.getStringExtra("voucher_balance");
			// An empty or missing extra triggers a network fetch; a supplied value is shown with
			// "元" appended here.
			if(TextUtils.isEmpty(balance)){
				requestVoucher();
			}else{
				mBalance.setText(balance+"元");
			}
		}
		
		mLoadHelper = new PlaceholderHelper(mPullRefresh);

		mAdapter = new VoucherRecordAdapter(this);
		mPullRefresh.setAdapter(mAdapter);
		mPullRefresh.setOnItemClickListener(this);

		// Shows the last refresh time that requestData stores under the same preference key, so
		// the pull header has it before any new load finishes.
		mPullRefresh.getLoadingLayoutProxy().setLastUpdatedLabel(PreferenceUtils.getString(this, "com.key.noticeUpdateTime"));
		// 下拉刷新监听
		mPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down requests page 1 without a cursor, and isBottomLoad false makes a
				// successful result replace the current rows and restart paging at page 1.
				isBottomLoad = false;
				requestData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is advanced before the request, and a failure undoes it through
				// rollbackPageNO. Example: on page 2, a pull-up asks for page 3, and a failed
				// response returns the adapter to page 2.
				isBottomLoad = true;
                mAdapter.setPageNO(mAdapter.getPageNO() + 1);
                requestData(false);
			}
		});	
	}

	private void requestVoucher() {
		HttpConnect httpConnect = new HttpConnect();
		httpConnect.setCallBack(new ConnectCallBack<String>() {

			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				if (msg.getCode() == 200) {
					// The balance is read from the "balance" field of the JSON result. An empty
					// result or the literal "null" leaves the view unchanged, and a parse error is
					// only logged.
					if (!TextUtils.isEmpty(result)&& !result.equals("null")) {
						try {
							String mVoucherBalance = new JSONObject(result).optString("balance");
							mBalance.setText(mVoucherBalance);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					ToastUtils.showToast(msg.getMsg());
				}
			}

			// Network failures are ignored, leaving the balance text as it was.
			@Override
			public void onFailure(int requestCode, VolleyError error) {
			}
		});
		httpConnect.request(this, 0, Request.Method.GET, "/voucher/balance", null,"voucher");
	}
	
	/**
	 * Set only by the pull listeners. Both callbacks read it when the response arrives to decide
	 * between appending and replacing rows.
	 */
	private boolean isBottomLoad = false;
	private void requestData(boolean isShowLoading) {
		if(isShowLoading){
			mLoadHelper.showLoading();
		}
		
		HttpConnect httpConnect = new HttpConnect();
		Map<String, String> params = new HashMap<String, String>();
		// The cursor is sent only for next-page loads, and only once a positive cursor has been
		// stored from an earlier response. A refresh always requests page 1 with no cursor.
		if(isBottomLoad && mAdapter.getCursor()>0){
			params.put("cursor", String.valueOf(mAdapter.getCursor()));
		}
		params.put("pageNo", String.valueOf(isBottomLoad ? mAdapter.getPageNO() : 1));
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		httpConnect.setCallBack(new ConnectCallBack<String>() {
			@Override
			public void onSuccess(int requestCode, String result, Msg msg) {
				// Completion, the mode reset and the timestamp run for every response, including
				// error codes. Restoring Mode.BOTH re-enables pulling after onFailure disabled it
				// on an empty list.
				mPullRefresh.onRefreshComplete();
				mPullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
				String label = DateUtils.getUpdateTimeString(); 
				mPullRefresh.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				PreferenceUtils.put(VoucherRecordActivity.this, "com.key.noticeUpdateTime", label);
				if (msg.getCode() == 200) {
					ShouzhiList list = JsonUtils.fromJson(result,ShouzhiList.class);
					// A null or empty data list changes nothing in the adapter, so the existing
					// rows and cursor stay.
					if (list != null && list.getData()!=null && list.getData().size() > 0) {
						if(!isBottomLoad){
							mAdapter.clearData();
							mAdapter.setPageNO(1);
						}
						mAdapter.setCursor(list.getCursor());
						mLoadHelper.restore();
						mAdapter.addData(list.getData());
					}
				} else {
					ToastUtils.showToast(msg.getMsg());
					if(isBottomLoad){
						rollbackPageNO();
					}
				}
				// Checked after every outcome: with zero rows the no-data placeholder replaces the
				// list.
				if(mAdapter.getCount()<1){
					mLoadHelper.showNoData("暂无记录", null);
				}
			}

			@Override
			public void onFailure(int requestCode, VolleyError error) {
				mPullRefresh.onRefreshComplete();
				// Only an empty list gets the no-network placeholder. Its retry calls
				// requestData(true), and pulling stays disabled until a later success sets
				// Mode.BOTH again.
				if(mAdapter.getCount()<1){
					mLoadHelper.showNoIntent(new View.OnClickListener() {	
						@Override
						public void onClick(View v) {
							requestData(true);
						}
					});
					mPullRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				if(isBottomLoad){
					rollbackPageNO();
				}
			}
		});
		httpConnect.request(this, 0, Request.Method.GET, "/voucher/detail", params,this,false);
	}

	/**
	 * Floors at 1: from page 1 the number is left unchanged.
	 */
	private void rollbackPageNO(){
		if(mAdapter.getPageNO()>1){
			mAdapter.setPageNO(mAdapter.getPageNO()-1);
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_back:
			finish();
			break;
		case R.id.voucher_explain:
			showDialog();
			break;
		case R.id.public_title_text_right:
			startActivity(new Intent(VoucherRecordActivity.this,VoucherExchangeActivity.class));
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Subtracts one from the list position before reading the adapter, so list row 1 maps to
		// the adapter's first item.
		ShowzhiDetailModel detailModel = (ShowzhiDetailModel) mAdapter.getItem(position-1);
		if (detailModel != null) {
			Intent intent = new Intent(VoucherRecordActivity.this, VoucherDetailActivity.class);
			intent.putExtra("voucher_detail", detailModel);
			startActivity(intent);
		}
	}
	
	private Dialog showDialog() {
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		// Not cancelable, so the back key and outside taps don't close it; only the cancel button
		// dismisses it.
		dialog.setCancelable(false);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_voucher_explain, null);
		dialog.setContentView(view);
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Integer math divides before it multiplies, giving about 80% of the screen. A 1080 px
		// width yields 1080 / 10 * 8 = 864, and 1085 yields 108 * 8 = 864 as well.
		lp.width = DensityUtils.getScreenWidth(this) / 10 * 8;
		mWindow.setAttributes(lp);
		dialog.show();
		return dialog;
	}

}
