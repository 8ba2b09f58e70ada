/*
 * Backs the exam home list, whose row 0 is always a header with a banner and four action buttons.
 * When exam points exist, one row follows per point. Otherwise a single placeholder row follows,
 * either a loading spinner or a message, chosen by emptyState. setExamPoints swaps the list and
 * sets emptyState to 1, and setEmptyState changes only the placeholder mode. Both refresh every
 * row. Header clicks start a camera scan after a permission request, open the apply or news
 * screens, or pick between the grade screen and login based on the user session.
 */
package com.zallaro.student.ui.exam.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.ExamPointModel;
import com.zallaro.student.ui.exam.activity.ApplyEnterPointActivity;
import com.zallaro.student.ui.exam.activity.MyGradeUnitActivity;
import com.zallaro.student.ui.exam.activity.NewsActivity;
import com.zallaro.student.ui.exam.widget.IconImageSpan;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.view.pull.Ptr.adapter.BaseRecyclerAdapter;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;

import rx.functions.Action1;

public class ExamAdapter extends BaseRecyclerAdapter {
    /**
     * Placeholder mode when the list is null or empty: 1 shows the no-exam-points message, 2 shows
     * the load-failed message, and any other value, including the default 0, shows the loading
     * row.
     */
    public int emptyState;
    private Activity activity;
    private ArrayList<ExamPointModel> examPoints;
    /**
     * One span instance is built in the constructor and reused for every title that allows
     * enrollment.
     */
    private ImageSpan applyIconSpan;
    /**
     * Built from the activity in the constructor; the header's camera button uses it to request
     * permission.
     */
    private RxPermissions rxPermissions;
    public ExamAdapter(Activity activity, ArrayList<ExamPointModel> examPoints) {
        this.rxPermissions = new RxPermissions(activity);
        this.activity = activity;
        this.examPoints = examPoints;
        applyIconSpan = new IconImageSpan(this.activity, R.drawable.exam_apply_icon);
    }

    /**
     * Binds exam point rows and the empty row; the header and loading rows need no per-position
     * data. Row positions are shifted by one because the header takes position 0, so position 3
     * shows examPoints.get(2).
     */
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderExamPointView) {
            HolderExamPointView mHolder = (HolderExamPointView) holder;
            ExamPointModel entity;
            // Only binds when points exist; view type 1001 is only reported for a non-empty list,
            // so this mirrors getItemViewType.
            if (examPoints != null && examPoints.size() > 0) {
                entity = examPoints.get(position-1);
                ImageLoader.loadImage(mHolder.courseTypeLogo, entity.getLogo(), 62, 62, R.drawable.defalt_img_group_item);
                mHolder.unitContent.setText(entity.getRemark());
                String title = entity.getName();
                // Adds the enrollment icon only when enrollment is allowed and the name is
                // non-empty. Otherwise the plain name, possibly null, is shown.
                if (entity.isAllowEnroll() && !TextUtils.isEmpty(title)) {
                    // A trailing space is added for the icon span to replace. For a name of length
                    // 8 the string becomes length 9, and the span covers index 8 to 9, so the name
                    // text is unchanged.
                    SpannableString sb = new SpannableString(title + " ");
                    sb.setSpan(applyIconSpan, sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mHolder.unitTitle.setText(sb);
                } else {
                    mHolder.unitTitle.setText(title);
                }
            }
        } else if (holder instanceof HolderEmptyView) {
            HolderEmptyView mHolder = (HolderEmptyView) holder;
            // Overrides the text the holder set in its constructor. Mode 1 gives the
            // no-exam-points message; any other mode that reaches this row, which from
            // getItemViewType means 2, gives the load-failed message.
            if(emptyState == 1){
                mHolder.textView.setText("暂无承办考点");
            }else{
                mHolder.textView.setText("加载失败，请刷新重试！");
            }
        }
    }

    // view types: 1000 header, 1001 exam point, 1002 empty, 1003 loading
    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        // Any view type other than 1000, 1002 and 1003 falls to the exam point row, so 1001 is
        // handled by the final branch.
        return viewType == 1000 ? new HolderHeadView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_top, parent, false)) :
                viewType == 1002 ? new HolderEmptyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_no_data, parent, false)) :
                        viewType == 1003 ? new HolderLoadView(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_system, parent, false)) :
                                new HolderExamPointView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_point, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the base adapter's getBaseItemId for the same position.
        return getBaseItemId(position);
    }

    @Override
    public int getItemCount() {
        // One header plus either the points or one placeholder. Five points give 6 rows; a null or
        // empty list always gives 2.
        return examPoints == null || examPoints.size() == 0 ? 2 : examPoints.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on both the list and emptyState. For an empty list with emptyState 0,
        // position 1 is 1003, a loading row; after setExamPoints with an empty list it becomes
        // 1002, an empty row.
        if(examPoints == null || examPoints.size() == 0){
            if(position == 0){
                return 1000;
            }else{
                if(emptyState == 1 || emptyState == 2){
                    return 1002;
                }else{
                    return 1003;
                }
            }
        }else{
            if(position == 0){
                return 1000;
            }else{
                return 1001;
            }
        }
    }

    /**
     * One exam point row; ButterKnife fills the three view fields from the item view during
     * construction.
     */
    public class HolderExamPointView extends RecyclerView.ViewHolder {
        @BindView(R.id.course_type_logo)
        SimpleDraweeView courseTypeLogo;
        @BindView(R.id.unit_title)
        TextView unitTitle;
        @BindView(R.id.unit_content)
        TextView unitContent;

        HolderExamPointView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * An inner class because its click handler needs the adapter's activity and rxPermissions.
     */
    class HolderHeadView extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_sdv)
        SimpleDraweeView bannerSdv;
        @BindView(R.id.apply_tv)
        TextView applyTv;
        @BindView(R.id.apply_point_tv)
        TextView applyPonitTv;
        @BindView(R.id.news_tv)
        TextView newsTv;
        @BindView(R.id.my_exam_tv)
        TextView myExamTv;

        HolderHeadView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        /**
         * Each of the four buttons leads somewhere different, chosen by the clicked view's id.
         */
        @OnClick({R.id.apply_tv, R.id.apply_point_tv, R.id.news_tv, R.id.my_exam_tv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.apply_tv:
                    // requestEach emits one Permission result per requested permission, here only
                    // CAMERA, and the subscriber reacts to that single result.
                    rxPermissions.requestEach(Manifest.permission.CAMERA)
                            .subscribe(new Action1<Permission>() {
                                @Override
                                public void call(Permission permission) {
                                    onPermissionResult(permission);
                                }
                                public void onPermissionResult(Permission permission) {
                                    //授予权限
                                    if (permission.granted) {
                                        // The scan screen opens only once the camera permission is
                                        // granted.
                                        CaptureActivity.startCaptureActivity(activity, 2, 0);
                                    } else if (!permission.shouldShowRequestPermissionRationale) {//用户点选"不再询问"
                                        // When the permission is denied and the system will not
                                        // ask again, a dialog offers the app's system settings
                                        // page. When denied while a rationale may still be shown,
                                        // nothing happens.
                                        new AlertDialog.Builder(activity)
                                                .setTitle("摄像头权限被关闭，请开启权限后重试")
                                                .setMessage("设置路径：系统设置->示例应用->权限")
                                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The package: URI points the settings screen at
                                                        // this app's own details page.
                                                        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                        activity.startActivity(intent);
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    onError((Throwable) o);
                                }
                                public void onError(Throwable t) {

                                }
                            });
                    break;
                case R.id.apply_point_tv:
                    // The apply event is recorded before the apply screen is started.
                    StatisticsUtils.trackExamGroupApply(activity, "1");
                    activity.startActivity(new Intent(activity, ApplyEnterPointActivity.class));
                    break;
                case R.id.news_tv:
                    activity.startActivity(new Intent(activity, NewsActivity.class));
                    break;
                case R.id.my_exam_tv:
                    // The grade screen is only opened for a logged-in session; otherwise the login
                    // screen is started instead.
                    if (UserSession.getInstance().isLoggedIn()) {
                        activity.startActivity(new Intent(activity, MyGradeUnitActivity.class));
                    } else {
                        LoginActivity.start(activity, null, -1);
                    }
                    break;
            }
        }
    }
    /**
     * Replaces the list and sets mode 1, so an empty or null result shows the no-exam-points
     * message instead of the spinner. The full refresh recomputes the count and the row types.
     */
    public void setExamPoints(ArrayList<ExamPointModel> examPoints) {
        this.examPoints = examPoints;
        emptyState = 1;
        notifyDataSetChanged();
    }
    /**
     * The empty row sets a default message and image. It replaces the item view's layout params
     * with full width, wrap-content height and a 50dp top margin, and aligns the content to the
     * top center.
     */
    class HolderEmptyView extends RecyclerView.ViewHolder {

        @BindView(R.id.no_data_img)
        ImageView imageView;
        @BindView(R.id.no_data_txt)
        TextView textView;

        HolderEmptyView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            textView.setText("暂无承办考点");
            imageView.setImageResource(R.drawable.no_data_group_course);
            // The cast to LinearLayout two lines down requires the common_no_data layout's root
            // view to be a LinearLayout; otherwise construction throws ClassCastException.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DensityUtils.dp2px(itemView.getContext(), 50.0F), 0, 0);
            itemView.setLayoutParams(params);
            ((LinearLayout) itemView).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Static because the loading row uses nothing from the adapter.
     */
    static class HolderLoadView extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        HolderLoadView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only changes what is shown while the list is null or empty; with points present the new mode
     * has no visible effect. It still triggers a full refresh.
     */
    public void setEmptyState(int emptyState){
        this.emptyState = emptyState;
        notifyDataSetChanged();
    }
}
