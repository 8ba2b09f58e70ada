/*
 * Lists the user's grade exam applications as cards showing the examinee's photo, name, subject,
 * level and a status line, and opens an application's detail screen when its card is tapped. The
 * viewType given at construction picks the look for the whole adapter. A value of 2 gives a grey
 * card, a grey name format and grey status text; any other value gives a white card and status
 * colors that vary by status code. The status line comes from the supply fee when its status is 1,
 * and otherwise from the application's own status code. setData copies the new models in and
 * redraws.
 */
package com.zallaro.student.ui.exam.adapter;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.MyApplyListModel;
import com.zallaro.student.ui.exam.fragment.OrderApplyDetailFragment;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportActivity;

public class MyGradeApplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SupportActivity activity;
    /**
     * Set only in the constructor and separate from RecyclerView's own view type argument; a value
     * of 2 selects the grey style.
     */
    private int viewType;
    private ArrayList<MyApplyListModel> models;
    /**
     * Not used for display; it is only forwarded to the detail screen when a card is tapped.
     */
    private int fromType;

    public MyGradeApplyListAdapter(SupportActivity activity, int viewType, int fromType) {
        this.activity = activity;
        this.viewType = viewType;
        this.fromType = fromType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HolderView viewHolder = new HolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_grade_apply_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView viewHolder = (HolderView) holder;
        if (models == null || models.size() <= 0) {
            return;
        }

        final MyApplyListModel model = models.get(position);
        // A viewType of 2 uses the exam_name_gray resource for the name and other values use
        // exam_name; both are formatted with the name and rendered as HTML.
        if (viewType == 2) {
            viewHolder.stuNameTv.setText(Html.fromHtml(String.format(activity.getString(R.string.exam_name_gray), model.getName())));
        } else {
            viewHolder.stuNameTv.setText(Html.fromHtml(String.format(activity.getString(R.string.exam_name), model.getName())));
        }
        // The subject and level lines use fixed formats whatever the style.
        viewHolder.subjectTv.setText(Html.fromHtml(String.format(activity.getString(R.string.exam_subject), model.getSubject())));
        viewHolder.gradeTv.setText(Html.fromHtml(String.format(activity.getString(R.string.exam_subject_grade), model.getLevels())));
        // The photo is requested at 69 by 94 dp converted to pixels for this device, with
        // course_type_default passed as the drawable resource.
        ImageUtils.loadImage(viewHolder.imageView, model.getExamineeImg(), DensityUtils.dp2px(activity, 69.0F), DensityUtils.dp2px(activity, 94.0F), R.drawable.course_type_default);

        // A supply fee with status 1 takes priority over the application status and is shown as
        // status11, in grey for style 2 and in the accent color otherwise.
        if (model.getSupplyFee() != null && model.getSupplyFee().getStatus() == 1) {
            if (viewType == 2) {
                viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
            } else {
                viewHolder.statusTv.setTextColor(Color.parseColor("#F95050"));
            }
            viewHolder.statusTv.setText(activity.getString(R.string.status11));
        } else {
            // Each status code picks its own string resource; where a branch tests viewType, style
            // 2 turns the text grey and other styles use that code's own accent color.
            switch (model.getStatus()) {
                case 1:
                    if (viewType == 2) {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#F95050"));
                    }
                    viewHolder.statusTv.setText(activity.getString(R.string.status1));
                    break;
                case 2:
                    if (viewType == 2) {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#FE8D60"));
                    }
                    viewHolder.statusTv.setText(activity.getString(R.string.status2));
                    break;
                case 3:
                    if (viewType == 2) {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#FE8D60"));
                    }
                    viewHolder.statusTv.setText(activity.getString(R.string.status3));
                    break;
                // Status 4 uses dark text in both styles and shows the certificate number split
                // across two format arguments.
                case 4:
                    viewHolder.statusTv.setTextColor(Color.parseColor("#333333"));
                    String examNo = model.getExamNo();
                    // A number that is empty, null or five characters or fewer goes whole into the
                    // first argument with an empty second argument; null becomes an empty string.
                    if (TextUtils.isEmpty(examNo) || examNo.length() <= 5) {
                        viewHolder.statusTv.setText(Html.fromHtml(String.format(activity.getString(R.string.certificate_number_), examNo == null ? "" : examNo, "")));
                    } else {
                        // A longer number is split so that its last five characters fill the
                        // second argument: an 8-character "ABCDEFGH" gives start "ABC" and end
                        // "DEFGH".
                        String end = examNo.substring(examNo.length() - 5);
                        String start = examNo.substring(0, examNo.length() - end.length());
                        viewHolder.statusTv.setText(Html.fromHtml(String.format(activity.getString(R.string.certificate_number_), start, end)));
                    }
                    break;
                case 5:
                    if (viewType == 2) {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#FE8D60"));
                    }
                    viewHolder.statusTv.setText(activity.getString(R.string.status7));
                    break;
                case 6:
                    if (viewType == 2) {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#F95050"));
                    }
                    viewHolder.statusTv.setText(activity.getString(R.string.status4));
                    break;
                // Statuses 7 and 8 share one text and are grey in both styles.
                case 7:
                case 8:
                    viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
                    viewHolder.statusTv.setText(activity.getString(R.string.status9));
                    break;
                case 9:
                    if (viewType == 2) {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#FE8D60"));
                    }
                    viewHolder.statusTv.setText(activity.getString(R.string.status5));
                    break;
                case 10:
                    if (viewType == 2) {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#52CC76"));
                    }
                    viewHolder.statusTv.setText(activity.getString(R.string.status6));
                    break;
                // Statuses 11, 15 and 20 all show the score through the test_results format, in
                // dark text regardless of style.
                case 11:
                    viewHolder.statusTv.setTextColor(Color.parseColor("#333333"));
                    viewHolder.statusTv.setText(Html.fromHtml(String.format(activity.getString(R.string.test_results), model.getScore())));
                    break;
                case 12:
                    if (viewType == 2) {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        viewHolder.statusTv.setTextColor(Color.parseColor("#52CC76"));
                    }
                    viewHolder.statusTv.setText(activity.getString(R.string.status8));
                    break;
                case 15:
                case 20:
                    viewHolder.statusTv.setTextColor(Color.parseColor("#333333"));
                    viewHolder.statusTv.setText(Html.fromHtml(String.format(activity.getString(R.string.test_results), model.getScore())));
                    break;
            }
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped model was captured as final when the row was bound, so the detail
                // screen gets that row's apply and examinee ids plus fromType.
                activity.start(OrderApplyDetailFragment.newInstance(model.getApplyId(), model.getExamineeId(), fromType));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * An inner, non-static class so its constructor can read the adapter's viewType; the card
     * color is set once per holder because that mode never changes after construction.
     */
    class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.stu_name_tv)
        TextView stuNameTv;
        @BindView(R.id.subject_tv)
        TextView subjectTv;
        @BindView(R.id.grade_tv)
        TextView gradeTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.image_view)
        SimpleDraweeView imageView;
        @BindView(R.id.card_view)
        CardView cardView;

        HolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (viewType == 2) {
                cardView.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Copies the given list into the adapter's own list rather than keeping the caller's, creating
     * that list on first use.
     */
    public void setData(ArrayList<MyApplyListModel> models) {
        if (this.models == null) {
            this.models = new ArrayList<>();
        } else {
            this.models.clear();
        }
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's internal list, not a copy.
     */
    public ArrayList<MyApplyListModel> getModels() {
        return models;
    }
}
