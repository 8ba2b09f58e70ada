/*
 * Shows one sponsor's detail page as a RecyclerView list: a header row with the sponsor name and
 * expandable remark, then one row per exam, or a single empty-state row when there are no exams.
 * updateSponsor stores the sponsor and its exam list and redraws everything. getItemViewType and
 * getItemCount both read that list, and onBindViewHolder shifts positions by one to skip the
 * header. Tapping an exam row with status 2 opens the grading flow if the user is logged in, or
 * login otherwise. The header's apply button calls back into the owning activity.
 */
package com.zallaro.student.ui.exam.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallaro.student.R;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.bean.exam.SponsorModel;
import com.zallaro.student.ui.exam.activity.ExamGradeMainActivity;
import com.zallaro.student.ui.exam.activity.SponsorDetailActivity;
import com.zallaro.student.ui.group.widget.ExpandableTextView;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.UserSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SponsorDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both stay null until updateSponsor runs; until then the list shows only the header and the
     * empty row.
     */
    private SponsorModel sponsor;
    private ArrayList<MyExamListModel> exams;

    /**
     * Public so the header holder can reach it to open the apply screen; it is also the launching
     * context for exam clicks.
     */
    public SponsorDetailActivity activity;

    public SponsorDetailAdapter(SponsorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // These view-type numbers must match the values returned by getItemViewType; any other
        // value falls through to an exam row.
        if(viewType == 65281) {
            return new HolderHeadView(this,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sponsor_detail_head,parent,false));
        } else if(viewType == 65283) {
            return new HolderEmptyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_no_data,parent,false));
        }
        return new HolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sponsor_exam,parent,false));
    }


    /**
     * Builds the display text for one begin/end pair of apply or exam dates. Both strings go
     * through DateUtils.parseDay and the parsed Date values are compared, so two strings for the
     * same day produce a single date.
     */
    private String formatDateRange(String begin,String end){
        String result;
        Date TA = DateUtils.parseDay(begin),TB = DateUtils.parseDay(end);
//        同一天：只显示一个完整日期
//        同一年：结束日期不显示年份
//        不同年：两个日期都显示年份
        if(TA.compareTo(TB) == 0) {
            result = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", new Locale("zh", "CN")).format(TA);
        } else  {
            // Date.getYear counts from 1900, but only equality matters here, so the offset cancels
            // out.
            if(TA.getYear() == TB.getYear()) {
                result = DateUtils.formatDate(TA,"yyyy\u5e74MM\u6708dd\u65e5")
                        +"-"+DateUtils.formatDate(TB,"MM\u6708dd\u65e5");
            } else {
                DateFormat format =  new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", new Locale("zh", "CN"));
                result = format.format(TA)+"-"+format.format(TB);
            }
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header fills in text only once a sponsor is loaded; before updateSponsor it keeps
        // the layout's defaults.
        if(holder instanceof HolderHeadView) {
            HolderHeadView headHolder = (HolderHeadView) holder;
            if(sponsor != null) {
                headHolder.sponsorTitle.setText(sponsor.getName());
                headHolder.expandTextView.setText(sponsor.getRemark());
            }
        }
        if(holder instanceof HolderView) {
            HolderView examHolder = (HolderView)holder;
            if (exams != null && exams.size() > 0) {
                // Position 0 is the header, so exam i sits at position i+1; with three exams,
                // positions 1 to 3 read exams 0 to 2.
                final MyExamListModel exam = exams.get(position-1);
                Resources res = examHolder.itemView.getResources();
                String examName = exam.getName(),assocName = exam.getAssocName();
                // The resource strings are format templates into which the formatted date range is
                // inserted.
                String applyTime = String.format(res.getString(R.string.spoonsor_apply_time),formatDateRange(exam.getApplyBeginTime(),exam.getApplyEndTime()));
                String examTime = String.format(res.getString(R.string.spoonsor_exam_time),formatDateRange(exam.getExamBeginTime(),exam.getExamEndTime()));
                String status = "";
                // Status 1 gives a grey label and hides the go indicator, status 2 gives an orange
                // label and shows it, and any other status leaves the label empty and hides the
                // indicator.
                switch (exam.getStatus()) {
                    case 1:
                        status = res.getString(R.string.spoonsor_stutas_1);
                        examHolder.examStatusTv.setTextColor(Color.parseColor("#999999"));
                        examHolder.examGoV.setVisibility(View.GONE);
                        break;
                    case 2:
                        status = res.getString(R.string.spoonsor_stutas_2);
                        examHolder.examStatusTv.setTextColor(Color.parseColor("#fe8d60"));
                        examHolder.examGoV.setVisibility(View.VISIBLE);
                        break;
                    default:
                        examHolder.examGoV.setVisibility(View.GONE);
                        break;
                }
                examHolder.examStatusTv.setText(status);
                examHolder.examNameTv.setText(examName);
                examHolder.assocNameTv.setText(assocName);
                examHolder.applyTimeTv.setText(applyTime);
                examHolder.examTimeTv.setText(examTime);
                // The listener is replaced on every bind, so a reused row always acts on the exam
                // it now shows, and the status is read again when the row is tapped.
                examHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (exam.getStatus() == 2) {
                            if (UserSession.getInstance().isLoggedIn()) {
                                // Passes the sponsor's id along with the exam; updateSponsor sets
                                // sponsor together with exams, so sponsor is non-null whenever an
                                // exam row exists.
                                ExamGradeMainActivity.start(activity,sponsor.getId(),0,exam);
                            } else {
                                // A user who is not logged in is sent to login instead of the
                                // grading flow.
                                LoginActivity.start(activity,null,-1);
                            }
                        } else {
                            // For an exam whose status is not 2, the tap only shows an
                            // informational dialog.
                            new AlertDialog.Builder(view.getContext()).setMessage("请选择报名中的考级进行报考").setPositiveButton("确定",null).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; with no exams, every later position is the empty row,
        // and getItemCount allows only one such row.
        if(position == 0) {
            return 65281;
        } else if(exams == null || exams.size() == 0) {
            return 65283;
        }
        return 65282;
    }

    @Override
    public int getItemCount() {
        // The count is the exam count plus one for the header, or two when there are no exams so
        // that the empty row appears: 3 exams give 4, and an empty or null list gives 2.
        int itemCount = 1;
        if(exams == null || exams.size() == 0) {
            itemCount = 1;
        } else {
            itemCount = exams.size();
        }
        itemCount++;
        return itemCount;
    }

    /**
     * The sponsor passed in must be non-null, since its exam list is read at once; the whole list
     * is redrawn because the header, the row count and the view types can all change.
     */
    public void updateSponsor(SponsorModel sponsor) {
        this.sponsor = sponsor;
        this.exams = sponsor.getExams();
        notifyDataSetChanged();
    }


    /**
     * Holder for the single row shown when the sponsor has no exams; its constructor fills the
     * shared no-data layout with this screen's image and text.
     */
    static class HolderEmptyView extends RecyclerView.ViewHolder {
        @BindView(R.id.no_data_img)         ImageView noDataImg;
        @BindView(R.id.no_data_txt)         TextView noDataTxt;
        @BindView(R.id.common_loading_error)LinearLayout commonLoadingError;

        HolderEmptyView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            noDataImg.setImageResource(R.drawable.no_data_group_comment);
            noDataTxt.setText("暂无考级");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Replaces the row's layout params with full width, wrapped height and a 40dp top
            // margin, converted to pixels for the device density.
            params.setMargins(0,DensityUtils.dp2px(itemView.getContext(),40.0F),0,0);
            itemView.setLayoutParams(params);
            ((LinearLayout)itemView).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    static class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.exam_name_tv)    TextView examNameTv;
        @BindView(R.id.apply_time_tv)   TextView applyTimeTv;
        @BindView(R.id.exam_time_tv)    TextView examTimeTv;
        @BindView(R.id.assoc_name_tv)   TextView assocNameTv;
        @BindView(R.id.exam_status_tv)  TextView examStatusTv;
        @BindView(R.id.exam_go_v)       View examGoV;

        HolderView(final View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static class HolderHeadView extends RecyclerView.ViewHolder {
        @BindView(R.id.sponsor_title) TextView sponsorTitle;
        @BindView(R.id.expandable_text) TextView expandableText;
        @BindView(R.id.expand_button_text) TextView expandButtonText;
        @BindView(R.id.expand_collapse) ImageButton expandCollapse;
        @BindView(R.id.expand_text_view)    ExpandableTextView expandTextView;
        @BindView(R.id.spoonsor_exam_apply)LinearLayout spoonsorExamApply;

        /**
         * Lets the apply click reach the adapter's activity and its current sponsor.
         */
        SponsorDetailAdapter adapter;

        HolderHeadView(SponsorDetailAdapter adapter,View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this,itemView);
        }

        /**
         * Reached through the binding's debounced listener on the to_apply view.
         */
        @OnClick({R.id.to_apply})
        public void onClick(View view) {
            // Does nothing if the activity is missing or finishing, or if no sponsor has been
            // loaded, so a tap during teardown or before the data arrives is ignored.
            if(adapter.activity != null && !adapter.activity.isFinishing() && adapter.sponsor != null) {
                adapter.activity.openApply(adapter.sponsor);
            }
        }
    }
}
