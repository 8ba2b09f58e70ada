package com.zallaro.student.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallaro.student.R;
import com.zallaro.student.art.activity.ArtDetailActivity;
import com.zallaro.student.art.adapter.ArtListAdapter;
import com.zallaro.student.art.vo.ArtModel;
import com.zallaro.student.base.BaseFragment;
import com.zallaro.student.http.ConnectCallBack;
import com.zallaro.student.http.HttpConnect;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.pull.PullToRefreshBase;
import com.zallaro.student.view.pull.PullToRefreshListView;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * Shows a paged list of art items for four category tabs (class ids 2, 3, 4 and 7), with a sliding
 * indicator under the tabs. onActivityCreated sets each tab and the indicator to a quarter of the
 * screen width and records each tab's left and right edges on its first draw. It then requests
 * page 1 of the current class. Each request goes out through HttpConnect. onSuccess ignores
 * responses for a class that is no longer current, parses the "data" array with Gson and hands it
 * to fillData, which merges it into the adapter's list according to pageNo and lastTopicsCount.
 * Pull-down reloads page 1, pull-up moves to the next page, and onFailure rolls the page back and
 * shows a tap-to-retry view.
 */
public class ArtFragment extends BaseFragment implements ConnectCallBack<String> {

    private View mView;
    /**
     * One-based page number sent to the server; pull-down and tab switches reset it to 1.
     */
    private int pageNo = 1;
    /**
     * Must match the "pageSize" value hard-coded in request, because fillData uses it to decide
     * whether a page was full.
     */
    private int pageSize = 20;
    /** The page number in use before the latest pull-up request. */
    private int prevPageNo = 1;
    /**
     * Size of the last page merged by fillData. When it equals pageSize, another page may exist;
     * it starts at 20 so the first pull-up advances.
     */
    public int lastTopicsCount = 20;
    /**
     * Inflated once and added to the list as the "no more content" footer after a short page.
     */
    private View mFooterView;

    public static final int ACADEMY = 2;
    public static final int STYLE = 3;
    public static final int INTERACTION = 4;
    public static final int FRONTIER = 7;
    /**
     * The order here matches the tab order and the slots of POSITIONS; indexOf maps a class id to
     * its slot.
     */
    public static final int[] CLASSIDS = { ACADEMY, STYLE, INTERACTION, FRONTIER };
    /**
     * Each slot holds an int[] {left, right} for one tab, filled on that tab's first pre-draw and
     * null until then. Because the array is static, it is shared by every instance of the
     * fragment.
     */
    public static final Object[] POSITIONS = new Object[4];
    /** 当前分类 */
    private int currentClassId = ACADEMY;

    private LayoutInflater inflater;

    @InjectView(R.id.ptrl_art)
    private PullToRefreshListView mPtrlArt;
    @InjectView(R.id.no_data)
    private LinearLayout mNoData;
    private ArtListAdapter mArtAdapter;
    /**
     * The failure view from onFailure, kept so onSuccess can remove it again.
     */
    View mNoDate = null;

    @InjectView(R.id.iv_slide)
    private ImageView mSlide;
    @InjectView(R.id.tv_academy)
    private TextView mAcademy;
    @InjectView(R.id.tv_style)
    private TextView mStyle;
    @InjectView(R.id.tv_interaction)
    private TextView mInteraction;
    @InjectView(R.id.tv_frontier)
    private TextView mFrontier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.art, container, false);
        // Kept for inflating the footer and the empty-state views later.
        this.inflater = inflater;
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFooterView = inflater.inflate(R.layout.fragment_ptf_footer, null);
        // The adapter starts with its own empty list, which fillData then fills in place.
        mArtAdapter = new ArtListAdapter(getActivity());
        mPtrlArt.setAdapter(mArtAdapter);

        mPtrlArt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header, so list positions are shifted by one
                if (position - 1 > -1 && position - 1 < mArtAdapter.getCount()) {
                    ArtModel artModel = mArtAdapter.getItem(position - 1);
                    if (artModel != null) {
                        Intent intent = new Intent(getActivity(), ArtDetailActivity.class);
                        // ArtModel travels as a Serializable extra under the key ArtDetailActivity
                        // reads.
                        intent.putExtra("art.detail", artModel);
                        startActivity(intent);
                    }
                }
            }
        });
        mPtrlArt.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloading page 1 makes fillData replace only the first page of items.
                pageNo = 1;
                request(currentClassId, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                int next;
                // The page advances only if the last page was full. A short last page is requested
                // again at the same pageNo so newly added items appear; for example, pageNo 3 with
                // lastTopicsCount 7 keeps next at 3.
                if (lastTopicsCount == pageSize) {
                    next = pageNo + 1;
                } else {
                    next = pageNo;
                }
                // If the adapter already holds more than one page while pageNo is 1, for example
                // after a pull-down reload, the next page is derived from the item count. With 45
                // items, next is 45 / 20 + 1 = 3.
                if (pageNo == 1) {
                    int count = mArtAdapter.getCount();
                    int num = pageSize * pageNo;
                    if (count >= num) {
                        next = count / pageSize + 1;
                    }
                }
                // Saved so onFailure can undo the page advance.
                prevPageNo = pageNo;
                pageNo = next;
                request(currentClassId, false);

            }
        });

        // 动态设置滑动框的宽度
        int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int height = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams param = mSlide.getLayoutParams();
        // The indicator and all four tabs share one quarter of the screen width; for example, 1080
        // pixels gives 270 each.
        param.width = width / 4;
        mAcademy.getLayoutParams().width = width / 4;
        mStyle.getLayoutParams().width = width / 4;
        mInteraction.getLayoutParams().width = width / 4;
        mFrontier.getLayoutParams().width = width / 4;

        mAcademy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitching(mAcademy);
            }
        });

        mStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitching(mStyle);
            }
        });

        mInteraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitching(mInteraction);
            }
        });

        mFrontier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitching(mFrontier);
            }
        });

        ViewTreeObserver academyVTO = mAcademy.getViewTreeObserver();
        academyVTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Each listener removes itself on its first call, so an edge is recorded once,
                // after layout, when getLeft and getRight hold real values; returning true lets
                // the draw go ahead.
                academyVTO.removeOnPreDrawListener(this);
                int[] array = new int[] { mAcademy.getLeft(), mAcademy.getRight() };
                POSITIONS[0] = array;
                return true;
            }
        });
        ViewTreeObserver styleVTO = mStyle.getViewTreeObserver();
        styleVTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                styleVTO.removeOnPreDrawListener(this);
                int[] array = new int[] { mStyle.getLeft(), mStyle.getRight() };
                POSITIONS[1] = array;
                return true;
            }
        });
        ViewTreeObserver interactionVTO = mInteraction.getViewTreeObserver();
        interactionVTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                interactionVTO.removeOnPreDrawListener(this);
                int[] array = new int[] { mInteraction.getLeft(), mInteraction.getRight() };
                POSITIONS[2] = array;
                return true;
            }
        });
        ViewTreeObserver FrontierVTO = mFrontier.getViewTreeObserver();
        FrontierVTO.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                FrontierVTO.removeOnPreDrawListener(this);
                int[] array = new int[] { mFrontier.getLeft(), mFrontier.getRight() };
                POSITIONS[3] = array;
                return true;
            }
        });

        // The first load shows a progress indicator, unlike pull-to-refresh loads.
        request(currentClassId, true);

    }

    /**
     * Linear search over CLASSIDS that returns -1 for an unknown id; for example, 7 gives 3.
     */
    private int indexOf(final int classId) {
        int index = -1;
        for (int i = 0; i < 4; i++) {
            if (classId == CLASSIDS[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the class, page and last-page count makes a recreated view start at page 1 of
        // the first tab; POSITIONS is left as it is.
        currentClassId = ACADEMY;
        pageNo = 1;
        lastTopicsCount = pageSize;
    }

    /**
     * The indicator animates from the current tab's left edge to the clicked tab's left edge.
     * These values are TranslateAnimation X deltas from the indicator's laid-out position, and
     * fillAfter keeps it at the end point. Clicking the tab that is already selected does nothing.
     */
    private void onSwitching(TextView tvType) {
        int fromXStart = 0;
        int fromXEnd = 0;
        int index = indexOf(currentClassId);
        if (index != -1) {
            // The cast needs this tab's pre-draw listener to have filled the slot already.
            int[] indexs = (int[]) POSITIONS[index];
            fromXStart = indexs[0];
            fromXEnd = indexs[1];
        }

        if (tvType.getId() == R.id.tv_academy) {
            if (currentClassId != ACADEMY) {
                TranslateAnimation slideAnimation = new TranslateAnimation(fromXStart, mAcademy.getLeft(), 0, 0);
                slideAnimation.setDuration(200);
                slideAnimation.setFillAfter(true);
                mSlide.startAnimation(slideAnimation);

                // currentClassId is updated before the request. That keeps request from ending the
                // refresh and makes onSuccess drop any late response for the old class.
                currentClassId = ACADEMY;
                mAcademy.setTextColor(getResources().getColor(R.color.common_green));
                mStyle.setTextColor(0xff000000);
                mInteraction.setTextColor(0xff000000);
                mFrontier.setTextColor(0xff000000);
                // With pageNo at 1, fillData treats the incoming data as the first page.
                pageNo = 1;
                request(ACADEMY, true);
            }
        } else if (tvType.getId() == R.id.tv_style) {
            if (currentClassId != STYLE) {
                TranslateAnimation slideAnimation = new TranslateAnimation(fromXStart, mStyle.getLeft(), 0, 0);
                slideAnimation.setDuration(200);
                slideAnimation.setFillAfter(true);
                mSlide.startAnimation(slideAnimation);

                currentClassId = STYLE;
                mStyle.setTextColor(getResources().getColor(R.color.common_green));
                mAcademy.setTextColor(0xff000000);
                mInteraction.setTextColor(0xff000000);
                mFrontier.setTextColor(0xff000000);
                pageNo = 1;
                request(STYLE, true);
            }
        } else if (tvType.getId() == R.id.tv_interaction) {
            if (currentClassId != INTERACTION) {
                TranslateAnimation slideAnimation = new TranslateAnimation(fromXStart, mInteraction.getLeft(), 0, 0);
                slideAnimation.setDuration(200);
                slideAnimation.setFillAfter(true);
                mSlide.startAnimation(slideAnimation);

                currentClassId = INTERACTION;
                mInteraction.setTextColor(getResources().getColor(R.color.common_green));
                mAcademy.setTextColor(0xff000000);
                mStyle.setTextColor(0xff000000);
                mFrontier.setTextColor(0xff000000);
                pageNo = 1;
                request(INTERACTION, true);
            }
        } else if (tvType.getId() == R.id.tv_frontier) {
            if (currentClassId != FRONTIER) {
                TranslateAnimation slideAnimation = new TranslateAnimation(fromXStart, mFrontier.getLeft(), 0, 0);
                slideAnimation.setDuration(200);
                slideAnimation.setFillAfter(true);
                mSlide.startAnimation(slideAnimation);

                currentClassId = FRONTIER;
                mFrontier.setTextColor(getResources().getColor(R.color.common_green));
                mAcademy.setTextColor(0xff000000);
                mInteraction.setTextColor(0xff000000);
                mStyle.setTextColor(0xff000000);
                pageNo = 1;
                request(FRONTIER, true);
            }
        }
    }

    /**
     * Builds a fresh no-data view whose retry area is not clickable and sets it as the list's
     * empty view.
     */
    protected void showNodata() {
        View emptyView = inflater.inflate(R.layout.common_no_data, null);
        ImageView mImg = (ImageView) emptyView.findViewById(R.id.no_data_img);
        emptyView.findViewById(R.id.common_loading_error).setClickable(false);
        TextView mTxt = (TextView) emptyView.findViewById(R.id.no_data_txt);
        mImg.setImageResource(R.drawable.course_no_data);
        mTxt.setText("暂无数据");
        mPtrlArt.setEmptyView(emptyView);
    }

    private void request(final int classId, boolean isShowProgress) {
        // When classId differs from the current class, any pull-to-refresh spinner still showing
        // is ended.
        if (currentClassId != classId) {
            updateRefreshComplete();
        }

        HttpConnect conn = new HttpConnect();
        conn.setCallBack(this);
        Map<String, String> params = new HashMap<>();
        // This value must agree with pageSize.
        params.put("pageSize", "20");
        params.put("pageNo", pageNo + "");
        params.put("classify", classId + "");

        // onSuccess compares its requestCode with currentClassId, so classId is passed here as the
        // request code.
        conn.request(getActivity(), classId, Request.Method.GET, "/arts", params, Integer.valueOf(classId), isShowProgress);
    }

    @Override
    public void onSuccess(int requestCode, String response, Msg msg) {
        // Responses for a tab the user has since left are dropped before they can change the list.
        if (requestCode != currentClassId) {
            return;
        }
        // Clears any empty or failure view left by an earlier onFailure before new data is shown.
        mPtrlArt.removeEmpty();
        if (mNoDate != null) {
            mPtrlArt.removeView(mNoDate);
            mNoDate = null;
        }
        updateRefreshComplete();
        if (mPtrlArt.getVisibility() == View.GONE) {
            mPtrlArt.setVisibility(View.VISIBLE);
        }

        if (mNoData.getVisibility() == View.VISIBLE) {
            mNoData.setVisibility(View.GONE);
        }

        // Only code 200 with a non-empty "data" field is parsed; any other code shows the server's
        // message as a toast.
        if (msg != null) {
            if (msg.getCode() == 200) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        if (!TextUtils.isEmpty(data)) {

                            // The anonymous TypeToken subclass keeps the element type ArtModel for
                            // Gson, which a plain List.class would lose.
                            Type type = new TypeToken<ArrayList<ArtModel>>() {
                            }.getType();

                            Gson gson = new Gson();
                            List<ArtModel> artModelList = gson.fromJson(data, type);
                            // An empty array on page 1 swaps the list for the no-data panel. On
                            // later pages it changes nothing, leaving the list and lastTopicsCount
                            // as they were.
                            if (artModelList != null && artModelList.size() > 0) {
                                fillData(artModelList);
                            } else {
                                if (pageNo == 1) {
                                    mPtrlArt.setVisibility(View.GONE);
                                    mNoData.setVisibility(View.VISIBLE);
                                    ImageView imageView = (ImageView) mNoData.findViewById(R.id.no_data_img);
                                    TextView txtView = (TextView) mNoData.findViewById(R.id.no_data_txt);
                                    imageView.setImageResource(R.drawable.no_data);
                                    txtView.setText("暂无内容");
                                }
                            }

                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the list keeps its current items.
                        e.printStackTrace();
                    }
                }
            } else {
                // error
                ToastUtils.showToast(msg.getMsg());
            }
        }

    }

    private void updateRefreshComplete() {
        // onRefreshComplete is posted to run 100 ms later on the list's message queue, and only
        // while a refresh is in progress.
        if (mPtrlArt.isRefreshing()) {
            mPtrlArt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrlArt.onRefreshComplete();
                }
            }, 100);
        }
    }

    @Override
    public void onFailure(int requestCode, VolleyError error) {
        updateRefreshComplete();
        // A failed pull-up returns to the page in use before it, so the next pull-up asks for the
        // same page again.
        if (pageNo > 1) {
            pageNo = prevPageNo;
        }
        if (mNoDate == null) {
            // The failure view is inflated once and reused on later failures; its retry click
            // re-requests the current class at the current pageNo.
            mNoDate = inflater.inflate(R.layout.common_no_data, null);
        }
        ImageView imageView = (ImageView) mNoDate.findViewById(R.id.no_data_img);
        TextView txtView = (TextView) mNoDate.findViewById(R.id.no_data_txt);
        imageView.setImageResource(R.drawable.net_fail);
        txtView.setText("页面加载失败\n请点击屏幕重试");
        mNoDate.findViewById(R.id.common_loading_error).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                request(currentClassId, true);
            }
        });
        mPtrlArt.setEmptyView(mNoDate);

    }

    /**
     * 填充要显示的列表内容
     * @param data
     */
    private void fillData(List<ArtModel> data) {

        // adapterData is the adapter's own backing list, so every change below goes straight to
        // what the list shows.
        List<ArtModel> adapterData = mArtAdapter.getData();
        // On page 1, when the adapter holds more than one page, only the first pageSize items are
        // removed and the new data is inserted at index 0, keeping later pages. For example, 45
        // items become the new first page followed by the old items 20 to 44. With pageSize items
        // or fewer, the list is replaced outright.
        if (pageNo == 1) {
            int size = adapterData.size();
            if (size > pageSize) {
                List<ArtModel> subData = new ArrayList<ArtModel>();
                for (int i = 0; i < pageSize; i++) {
                    subData.add(adapterData.get(i));
                }
                adapterData.removeAll(subData);
                adapterData.addAll(0, data);
            } else {
                adapterData.clear();
                mArtAdapter.getData().addAll(data);
            }
        } else {
            if (data.size() < pageSize) {
                // A short page after a full one is simply appended. Otherwise the previous short
                // page is trimmed before appending. For example, 45 items with lastTopicsCount 5
                // gives end 40, and indices 44 down to 40 are collected.
                if (lastTopicsCount == pageSize) {
                    mArtAdapter.getData().addAll(data);
                } else {
                    if (adapterData != null) {
                        int count = adapterData.size();
                        // The trim runs only when the list holds at least as many items as the new
                        // short page.
                        if (count >= data.size()) {
                            int end = count - lastTopicsCount;
                            List<ArtModel> subList = new ArrayList<ArtModel>();
                            for (int i = count - 1; i >= end; i--) {
                                subList.add(adapterData.get(i));
                            }

                            adapterData.removeAll(subList);
                        }
                    }
                    mArtAdapter.getData().addAll(data);
                }
            } else {
                // A full page arriving after a short one first drops the short page's items from
                // the tail. For example, 45 items with lastTopicsCount 5 clears indices 40 to 44,
                // and appending 20 gives 60.
                if (lastTopicsCount < pageSize) {
                    adapterData.subList(adapterData.size() - lastTopicsCount, adapterData.size()).clear();
                }
                mArtAdapter.getData().addAll(data);
            }
        }

        if (data != null) {
            // lastTopicsCount is updated only after merging, because the merge above needs the
            // previous page's size.
            lastTopicsCount = data.size();
        }

        if (pageNo > 1) {
            // One footer is treated as the baseline. The "no more content" footer is added when a
            // later page comes back short and removed once a full page arrives.
            if (lastTopicsCount < pageSize) {
                if (mPtrlArt.getRefreshableView().getFooterViewsCount() == 1) {
                    TextView txtFooter = (TextView) mFooterView.findViewById(R.id.txt_footer);
                    txtFooter.setText("没有更多内容");
                    mPtrlArt.getRefreshableView().addFooterView(mFooterView);
                }
            } else {
                if (mPtrlArt.getRefreshableView().getFooterViewsCount() > 1) {
                    mPtrlArt.getRefreshableView().removeFooterView(mFooterView);
                }
            }
        }

        // If the adapter ends up empty and the list has at most one header, a "no content" view is
        // set as the list's empty view.
        if (mPtrlArt.getRefreshableView().getHeaderViewsCount() <= 1 && mArtAdapter.getCount() <= 0) {
            mPtrlArt.removeEmpty();
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_no_data, null);
            TextView mTxt = (TextView) emptyView.findViewById(R.id.no_data_txt);
            mTxt.setText("暂无内容");
            emptyView.setVisibility(View.VISIBLE);
            mPtrlArt.setEmptyView(emptyView);
        }

        // A single notification after all the changes above refreshes the list against the updated
        // backing list.
        mArtAdapter.notifyDataSetChanged();
    }
}
