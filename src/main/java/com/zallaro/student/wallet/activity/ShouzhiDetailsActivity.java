/*
 * Shows the wallet's income and expense history as a paged list that loads more on pull-up and
 * reloads on pull-down. Both gestures adjust pageNo and call request, which sends a GET to
 * /account/detail with this activity as the callback. onSuccess parses the reply and calls
 * fillData, which merges the page into the adapter's list. lastTopicsCount, the size of the latest
 * page, decides whether the next pull-up moves on or re-fetches the same page.
 */
package com.zallaro.student.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zallaro.student.R;
import com.zallaro.student.activity.BaseActivity;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshBase.Mode;
import com.zallaro.student.view.pull.PullToRefreshBase.OnRefreshListener2;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;
import com.zallaro.student.wallet.adapter.ShouZhiAdapter;
import com.zallaro.student.wallet.vo.ShouzhiList;
import com.zallaro.student.wallet.vo.ShowzhiDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 钱包 收支明细
 */
@ContentView(R.layout.activity_shouzhi_details)
public class ShouzhiDetailsActivity extends BaseActivity implements ConnectCallBack<String>{
	
	@InjectView(R.id.public_title)
	TextView mTitle;
	
	@InjectView(R.id.shouzhi_listview)
	PullToRefreshListView ptrf;
	
	@InjectView(R.id.no_data)	LinearLayout mNoData;
	
	View	mFooterView;
	private ShouZhiAdapter adapter;
    
    /**
     * Pages start at 1, and page 1 always means the top of the list.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Holds the page in use before the last change so onFailure can roll back.
     */
    private int prevPageNo = 1;
    /**
     * Starts equal to pageSize so the first pull-up treats page 1 as full and asks for page 2.
     */
    public int lastTopicsCount = pageSize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		request();
	}
	
	
	private void init(){
		mFooterView = LayoutInflater.from(this).inflate(R.layout.fragment_ptf_footer, null);
		mTitle.setText(getString(R.string.shouzhi_details));
		
		ptrf.setMode(Mode.BOTH);
		ptrf.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down always reloads page 1, whatever page is showing.
				prevPageNo = pageNo;
				pageNo = 1;
				request();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
                
                int page;
                // Only a full last page moves on; a short one asks for the same page again, to
                // pick up rows added since.
                if (lastTopicsCount==pageSize) {
                    page = pageNo + 1;
                } else {
                    page = pageNo;
                }

                // 仍停在第一页时按已加载条数推算下一页
                if (page==1){
                    // For example, with 45 rows loaded and pageSize 20, page becomes 45/20+1 = 3.
                    int count = adapter.getCount();
                    if (count>=pageSize*page){
                        page = (count/pageSize)+1;
                    }
                }
                prevPageNo = pageNo;
                pageNo = page;
                request();
			}
		});
		
		adapter = new ShouZhiAdapter(this);
		ptrf.setAdapter(adapter);
		
	}
	
	private void request(){
		HttpConnect conn = new HttpConnect();
		conn.setCallBack(this);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(pageSize));
		
		// Request code 0 comes back unchanged in onSuccess and onFailure.
		conn.request(this, 0, Request.Method.GET, "/account/detail", params, this);
		
	}


	public void onBack(View v) {
		finish();
	}

	
	private void fillData(List<ShowzhiDetailModel> data) {
        List<ShowzhiDetailModel> adapterData = adapter.getData();
        // On page 1 with more than pageSize rows loaded, the first pageSize rows are swapped for
        // the fresh page and the rest stay. With 45 rows, rows 0-19 are replaced by the new data
        // and the list still holds about 45.
        if (pageNo==1){
            int size = adapterData.size();
            if (size > pageSize) {
                List<ShowzhiDetailModel> subData = new ArrayList<ShowzhiDetailModel>();
                for (int i = 0; i < pageSize; i++) {
                    subData.add(adapterData.get(i));
                }
                adapterData.removeAll(subData);
                adapterData.addAll(0, data);
            }else{
                adapterData.clear();
                adapter.getData().addAll(data);
            }

        }else{
            int size = data.size();
            // This branch covers a short reply, or a pull-up that re-fetched the same page after a
            // short one.
            if (size<pageSize || lastTopicsCount != pageSize){
                if (lastTopicsCount == pageSize){
                    adapter.getData().addAll(data);
                }else{
                    if (adapterData!=null){
                        int count = adapterData.size();
                        if (count>=data.size()){
                            // After a short page the last lastTopicsCount rows came from the page
                            // being re-fetched, so they are removed before the new copy is added.
                            // With 27 rows and a last page of 7, rows 26 down to 20 go and the
                            // fresh 9 rows follow, giving 29.
                            int end = count - lastTopicsCount;
                            List<ShowzhiDetailModel> subList = new ArrayList<ShowzhiDetailModel>();
                            for (int i=(count -1);i>=end;i--){
                                subList.add(adapterData.get(i));
                            }
                            adapterData.removeAll(subList);
                        }
                    }
                    adapter.getData().addAll(data);
                }
            }else{
                adapter.getData().addAll(data);
            }
        }

        if (data != null) {
            // Holds the size of the latest page and drives both the next pull-up and the
            // footer.
            lastTopicsCount = data.size();
        }


        // The footer is managed only after page 1. A short page adds the "no more content" footer
        // once, and a later full page takes it off again.
        if (pageNo > 1) {
            if (lastTopicsCount<pageSize){
                if (ptrf.getRefreshableView().getFooterViewsCount()==1){
                    ((TextView)mFooterView.findViewById(R.id.txt_footer)).setText("没有更多内容");
                    ptrf.getRefreshableView().addFooterView(mFooterView);
                }
            }else {
                if (ptrf.getRefreshableView().getFooterViewsCount()>1){
                    ptrf.getRefreshableView().removeFooterView(mFooterView);
                }
            }

        }
		// When the adapter is empty and the list has no extra header, a freshly inflated panel
		// becomes the list's empty view.
		if (ptrf.getRefreshableView().getHeaderViewsCount() <= 1&&adapter.getCount()<=0){
			ptrf.removeEmpty();
			View noDataView =  LayoutInflater.from(this).inflate(R.layout.common_no_data, null);
			TextView txt = (TextView)((ViewGroup)noDataView).findViewById(R.id.no_data_txt);
			txt.setText("暂无内容");
			noDataView.setVisibility(View.VISIBLE);
			ptrf.setEmptyView(noDataView);
		}
		adapter.notifyDataSetChanged();
	}
	
	

	@Override
	public void onSuccess(int requestCode, String result, Msg msg) {
		// The refresh spinner stops before any check, so error replies still end the pull gesture.
		if (ptrf.isRefreshing()){
			ptrf.onRefreshComplete();
		}
		// A missing message or a code other than 200 leaves the list and pageNo untouched.
		if (msg == null||msg.getCode()!=200) {
			return;
		}
		if (TextUtils.isEmpty(result)) {
			return;
		}
		if (TextUtils.isEmpty(result)) {
			return;
		}
		
		// The page's rows come from the data field of the ShouzhiList wrapper.
		ShouzhiList list = JsonUtils.fromJson(result, ShouzhiList.class);
		List<ShowzhiDetailModel> data = list.getData();
		if (data != null && data.size()>0) {
			fillData(data);
		}else {
            // An empty reply on page 1 swaps the list for the no-data panel. On later pages it
            // only resets lastTopicsCount so the same page is fetched again.
            lastTopicsCount = 0;
            if (pageNo==1){
                ptrf.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                ImageView iv = (ImageView) mNoData.findViewById(R.id.no_data_img);
                TextView txtNoData = (TextView) mNoData.findViewById(R.id.no_data_txt);
                iv.setImageResource(R.drawable.no_data);
                txtNoData.setText("暂无内容");
            }
		}
		
	}


	@Override
	public void onFailure(int requestCode, VolleyError error) {
		// Restoring the previous page makes the next gesture retry from the last page that loaded.
		pageNo = prevPageNo;
		if (ptrf.isRefreshing()){
			ptrf.onRefreshComplete();
		}
	}
}
