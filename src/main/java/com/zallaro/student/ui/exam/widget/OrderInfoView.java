/*
 * Builds an exam application's order detail screen as a vertical stack of sections and rebuilds it
 * from scratch on every bind. bindOrder rejects unsupported exam bodies with a dialog; otherwise
 * it stores the order and calls bindItems. bindItems picks sections from the order status and from
 * whether a supplementary fee is pending, inflates each section's layout and wraps it in a
 * BaseHolder subclass whose widget fields ButterKnife fills. Each holder's bind writes the order's
 * data into its widgets and wires its buttons to OrderTopView.OrderTopViewListener callbacks. The
 * lower sections sit inside one tagged container that getDrawCradView hands back.
 */
package com.zallaro.student.ui.exam.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.exam.BaseExamApplyModel;
import com.zallaro.student.bean.exam.ExamArrangeModel;
import com.zallaro.student.bean.exam.ExamOrderInfo;
import com.zallaro.student.bean.exam.ExamSupplyFee;
import com.zallaro.student.bean.exam.OrderApplyDetailModel;
import com.zallaro.student.bean.exam.SubmitYXInfo;
import com.zallaro.student.ui.exam.fragment.OrderApplyDetailFragment;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.DateUtils;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.Dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Its children belong to this class. removeAllViews in bindItems drops any child added from
 * outside on the next bind.
 */
public class OrderInfoView extends LinearLayout{

    /**
     * Last order accepted by bindOrder, which bindItems and every holder read. getDrawCradView
     * treats null as "not yet bound". A rejected order never reaches this field, so the previous
     * order stays.
     */
    OrderApplyDetailModel applyDetail;

    public OrderInfoView(Context context) {
        this(context, null);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and no sections exist until bindOrder runs.
     */
    public OrderInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only assocType values 1 to 6 are accepted. For example, assocType 7 opens an update dialog
     * whose button calls goBack on the fragment, and neither applyDetail nor the children change.
     * An order without exam info skips this check, but bindItems then reads the order itself, so
     * the order must not be null. The fragment is passed on as the holders' listener, so it has to
     * implement OrderTopView.OrderTopViewListener.
     */
    public void bindOrder(OrderApplyDetailModel order, final OrderApplyDetailFragment listener) {
        if (order != null && order.getExamInfo() != null && (
                order.getExamInfo().getAssocType() < 1 || order.getExamInfo().getAssocType() > 6)){
            Dialogs.createUpdateDialog(getContext(), "暂不支持该考级单位，", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.goBack();
                }
            });
        } else {
            // The parent background turns white only when a different order object arrives,
            // compared by reference and not by content. This needs the view to be attached to a
            // parent that is a View.
            if (applyDetail == null || applyDetail != order){
                // 设置白色背景
                ((View)getParent()).setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // Stored before bindItems runs, because bindItems reads this field rather than a
            // parameter.
            applyDetail = order;
            bindItems(listener);
        }
    }

    /**
     * Returns the container that bindItems tags "draw", which holds the user info, ticket and
     * notice sections. It returns null before any order is bound or when no child carries the tag.
     * Only direct children are scanned, each tag is compared through its string form, and the
     * first match is returned.
     */
    public View getDrawCradView() {
        if (applyDetail != null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getTag() != null && "draw".equals(""+getChildAt(i).getTag())) {
                    return getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Top sections are the status header plus at most one of these: supplementary fee (pending
     * fee), payment (status 1, 7, 8), refund (9, 10, 12) or rejection (6). Bottom sections are
     * user info always, the ticket for 3, 4, 5, 11, 15 and 20, and the notice for 3, 4, 7 and 8,
     * the last two only with no fee pending. Example: status 4 gives the header on top, then user
     * info, ticket and notice below.
     */
    private void bindItems(final OrderTopView.OrderTopViewListener listener) {
        List<BaseHolder> topHolders = new ArrayList<>();
        List<BaseHolder> bottomHolders = new ArrayList<>();
        int status = applyDetail.getStatus();
        // A supplementary fee counts as pending only when it exists and its own status is 1. The
        // same flag goes to every holder, and the header uses it to override the order status.
        boolean needPay = applyDetail.getSupplyFee() != null && applyDetail.getSupplyFee().getStatus() == 1;

        // Layouts are inflated with a null root, which drops their root layout attributes. The
        // explicit MATCH_PARENT by WRAP_CONTENT params used when adding the views below replace
        // them.
        topHolders.add(new ViewStutasHolder(LayoutInflater.from(getContext()).inflate(R.layout.exam_order_item_top, null)));

        // 补缴费用
        if (needPay) {
            // This branch is tested first, so a pending fee hides the payment, refund and
            // rejection sections whatever the status. For example, status 6 with a pending fee
            // shows no rejection section.
            topHolders.add(new ViewAddPayHolder(LayoutInflater.from(getContext()).inflate(R.layout.exam_order_info_addpay, null)));
        } else if (status == 1 || status == 7 || status == 8) {
            // 待支付
            topHolders.add(new ViewPayHolder(LayoutInflater.from(getContext()).inflate(R.layout.exam_order_info_pay, null)));
        } else if (status == 9 || status == 10 || status == 12) {
            // 退款信息
            topHolders.add(new ViewRefundsHolder(LayoutInflater.from(getContext()).inflate(R.layout.exam_order_info_refunds, null)));
        } else if (status == 6) {
            // 未通过审核
            topHolders.add(new ViewNopassHolder(LayoutInflater.from(getContext()).inflate(R.layout.exam_order_info_nopass, null)));
        }
        // User info is the only bottom section added for every status, including statuses this
        // class does not list.
        bottomHolders.add(new ViewUserInfoHolder(LayoutInflater.from(getContext()).inflate(R.layout.exam_order_info_userinfo, null)));
        // 准考信息
        if (!needPay && (status == 3 || status == 4
                        || status == 5 || status == 11
                || status == 20 || status == 15)) {
            // Any status outside 3, 4, 5, 11, 15 and 20 gets no ticket section. Statuses 2 and 9
            // are examples.
            bottomHolders.add(new ViewUserTicketHolder(LayoutInflater.from(getContext()).inflate(R.layout.exam_order_info_userticket, null)));
        }
        // 考试须知
        if (!needPay && (status == 3 || status == 4 || status == 7 || status == 8)) {
            // ViewNoticeHolder only has content for 3, 4, 7 and 8, which is exactly the set that
            // adds it here.
            bottomHolders.add(new ViewNoticeHolder(LayoutInflater.from(getContext()).inflate(R.layout.exam_order_info_notice, null)));
        }
        // Every old child goes first, so repeated binds never stack sections. The previous holders
        // and their click subscriptions stay with the discarded views.
        removeAllViews();
        for (BaseHolder holder : topHolders) {
            // Views appear in list order, so the status header is always the first child. Each
            // view is attached before its holder binds.
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            holder.bind(applyDetail, listener, needPay);
        }
        // This container for the bottom sections is white, vertical, has 16dp of bottom padding
        // and is tagged for getDrawCradView. It is added after the top sections, so it sits below
        // them.
        LinearLayout drawCard = new LinearLayout(getContext());
        addView(drawCard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        drawCard.setOrientation(LinearLayout.VERTICAL);
        drawCard.setBackgroundColor(Color.parseColor("#ffffff"));
        // setPadding takes pixels, so the 16dp value goes through dp2px for this screen's density.
        drawCard.setPadding(0, 0, 0, DensityUtils.dp2px(getContext(), 16.0F));
        drawCard.requestLayout();
        // getDrawCradView compares against this exact string, so the tag must stay "draw".
        drawCard.setTag("draw");
        for (BaseHolder holder : bottomHolders) {
            // Bottom sections go into the container, not into this view. That puts them inside the
            // view that getDrawCradView returns.
            drawCard.addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            holder.bind(applyDetail, listener, needPay);
        }
    }

    /**
     * Base of every section: it keeps the section's root view and declares bind, which fills that
     * view from the order. needPay is the flag that bindItems computed.
     */
    static abstract class BaseHolder{
        View itemView;

        BaseHolder(View itemView) {
            // ButterKnife.bind looks up the binding for the runtime subclass, so the subclass's
            // @BindView fields are filled here before the subclass constructor body runs. A field
            // initializer added in a subclass would run afterwards and overwrite the bound view.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public abstract void bind(OrderApplyDetailModel order, OrderTopView.OrderTopViewListener listener, boolean needPay);
    }

    /**
     * Header row holding one title string and an icon to the right of the text, both chosen from
     * needPay or the order status.
     */
    static class ViewStutasHolder extends BaseHolder{

        @BindView(R.id.title_tv)
        TextView titleTv;

        ViewStutasHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(OrderApplyDetailModel order, OrderTopView.OrderTopViewListener listener, boolean needPay) {
            Resources res = itemView.getResources();
            // title starts empty. Cases 10 and 12 may set titleTv directly with styled text and
            // leave title empty, and the isEmpty check below then keeps that styled text.
            String title = "";
            int imgId;
            // A pending supplementary fee overrides the status: the pay icon and the status11 text
            // are shown whatever getStatus returns.
            if (needPay) {
                imgId = R.drawable.exam_order_pay;
                title = res.getString(R.string.status11);
            } else {
                // Status codes and string names do not line up. Status 4 shows status10, 5 shows
                // status7 and 6 shows status4, so check the resource itself before changing a
                // message.
                switch (order.getStatus()){
                    case 1:
                        imgId = R.drawable.exam_order_pay;
                        title = res.getString(R.string.status1);
                        break;
                    case 2:
                        imgId = R.drawable.exam_order_checking;
                        title = res.getString(R.string.status2);
                        break;
                    case 3:
                        imgId = R.drawable.exam_order_wait_plan;
                        title = res.getString(R.string.status3);
                        break;
                    case 4:
                        imgId = R.drawable.exam_order_wait_exam;
                        title = res.getString(R.string.status10);
                        break;
                    case 5:
                        imgId = R.drawable.exam_order_wait_score;
                        title = res.getString(R.string.status7);
                        break;
                    case 6:
                        imgId = R.drawable.exam_order_fail;
                        title = res.getString(R.string.status4);
                        break;
                    case 7:
                    case 8:
                        imgId = R.drawable.exam_order_close;
                        title = res.getString(R.string.status9);
                        break;
                    case 9:
                        imgId = R.drawable.exam_order_refunds;
                        title = res.getString(R.string.status5);
                        break;
                    case 10:
                        imgId = R.drawable.exam_order_refunds_success;
                        // With a refund time, the date is reformatted from the yyyy-MM-dd HH:mm:ss
                        // pattern to the yyyy年MM月dd日 pattern and inserted into
                        // status_refunds_success. The first four characters keep the view's size,
                        // and everything from index 4 onward is drawn at 13dp. Without order info
                        // or a refund time, the plain status6 text is used instead.
                        if (order.getOrderInfo() != null && !TextUtils.isEmpty(order.getOrderInfo().getRefundTime())){
                            String s = String.format(res.getString(R.string.status_refunds_success), DateUtils.reformatDate(order.getOrderInfo().getRefundTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
                            SpannableString sp = new SpannableString(s);
                            sp.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(itemView.getContext(), 13.0F)), 4, sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            titleTv.setText(sp);
                        } else {
                            title = res.getString(R.string.status6);
                        }
                        break;
                    case 11:
                        imgId = R.drawable.exam_order_score_fail;
                        title = String.format(res.getString(R.string.status_score), order.getScore());
                        break;
                    case 12:
                        imgId = R.drawable.exam_order_refunds_success;
                        // Unlike case 10, this always builds styled text and substitutes an empty
                        // string when order info is missing. The 13dp size starts at index 6, so
                        // the formatted string must be at least six characters long, or setSpan
                        // throws.
                        String s = String.format(res.getString(R.string.status_refunds_success_cert), order.getOrderInfo() != null ? DateUtils.reformatDate(order.getOrderInfo().getRefundTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日") : "");
                        SpannableString sp = new SpannableString(s);
                        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(itemView.getContext(), 13.0F)), 6, sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        titleTv.setText(sp);
                        break;
                    case 15:
                    case 20:
                        // 15 and 20 share the score text of status 11 but use the success icon
                        // instead of the fail icon.
                        imgId = R.drawable.exam_order_score_success;
                        title = String.format(res.getString(R.string.status_score), order.getScore());
                        break;
                    // Any status not listed, such as 0 or 13, falls back to the same icon and text
                    // as 7 and 8.
                    default:
                        imgId = R.drawable.exam_order_close;
                        title = res.getString(R.string.status9);
                }
            }
            Drawable drawable = res.getDrawable(imgId);
            // setCompoundDrawables draws each drawable within its own bounds, so the bounds are
            // set to the drawable's minimum size first. Without this step the icon would not
            // appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            // The icon goes into the right-hand slot, and the left, top and bottom slots are
            // cleared.
            titleTv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Applicant details. Each optional value hides its whole row when the order leaves it empty,
     * so missing data takes no space.
     */
    static class ViewUserInfoHolder extends BaseHolder {

        @BindView(R.id.image_view)
        SimpleDraweeView imageView;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.sex_tv)
        TextView sexTv;

        @BindView(R.id.birthday_tv)
        TextView birthdayTv;

        @BindView(R.id.subject_tv)
        TextView subjectTv;

        @BindView(R.id.subject_level_tv)
        TextView subjectLevelTv;

        @BindView(R.id.subject_level_before_tv)
        TextView subjectLevelBeforeTv;

        @BindView(R.id.subject_level_ll)
        LinearLayout subjectLevelLl;

        @BindView(R.id.name_ll)
        LinearLayout nameLl;

        @BindView(R.id.line_iv)
        ImageView lineIv;

        @BindView(R.id.id_card_ll)
        LinearLayout idCardLl;

        @BindView(R.id.id_card_tv)
        TextView idCardTv;

        ViewUserInfoHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the name alone, or the pre_name format filled with the name and pinyin, where
         * everything after the name is grey at 12sp. The spans start at name.length(), which
         * assumes the formatted string begins with the name. For example, a four-character name
         * gets spans from index 4 to the end.
         */
        void bindName(String name, String namePinin) {
            if (TextUtils.isEmpty(namePinin)) {
                nameTv.setText(name);
            } else {
                String str = String.format(itemView.getResources().getString(R.string.pre_name), name, namePinin);
                SpannableString sp = new SpannableString(str);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), name.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // AbsoluteSizeSpan(int) takes pixels, hence the conversion from sp.
                sp.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(itemView.getContext(), 12.0F)), name.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                nameTv.setText(sp);
            }
        }

        @Override
        public void bind(OrderApplyDetailModel order, OrderTopView.OrderTopViewListener listener, boolean needPay) {
            // pinin stays empty when exts or its pinyin is missing, and bindName then shows the
            // name without styling.
            String pinin = "";
            if (TextUtils.isEmpty(order.getName())) {
                nameLl.setVisibility(View.GONE);
            } else {
                nameLl.setVisibility(View.VISIBLE);
                if (order.getExts() != null && !TextUtils.isEmpty(order.getExts().getNamePinyin())) {
                    pinin = order.getExts().getNamePinyin();
                }
                bindName(order.getName(), pinin);
            }

            if (TextUtils.isEmpty(order.getSubject())) {
                subjectTv.setVisibility(View.GONE);
            } else {
                subjectTv.setVisibility(View.VISIBLE);
                subjectTv.setText(order.getSubject());
            }

            if (TextUtils.isEmpty(order.getLevels())) {
                subjectLevelLl.setVisibility(View.GONE);
            } else {
                subjectLevelLl.setVisibility(View.VISIBLE);
                subjectLevelTv.setText(order.getLevels());
                // The previous-level text is set to an empty string when absent, so the row shows
                // the current level alone.
                if (order.getExts() != null && !TextUtils.isEmpty(order.getExts().getPreviousLevel())) {
                    subjectLevelBeforeTv.setText(String.format(itemView.getResources().getString(R.string.exam_info_before_level), order.getExts().getPreviousLevel()));
                } else {
                    subjectLevelBeforeTv.setText("");
                }
            }

            // Only sex value 1 shows 男. Every other value, 0 included, shows 女.
            sexTv.setText(order.getSex() == 1 ? "男" : "女");
            // The photo is requested at 83 by 113 dp converted to pixels. A missing image object
            // passes a null URL to ImageUtils.
            ImageUtils.loadResizedImage(imageView, order.getExamineeImg()!= null ? order.getExamineeImg().getUrl() : null,
                    DensityUtils.dp2px(itemView.getContext(), 83.0F), DensityUtils.dp2px(itemView.getContext(), 113.0F));

            // 0 here stands for missing exam info. It fails every assocType check below, so such
            // an order shows a full birth date and no ID card row.
            int assocType = order.getExamInfo() != null ? order.getExamInfo().getAssocType() : 0;
            if (TextUtils.isEmpty(order.getAge())) {
                birthdayTv.setVisibility(View.GONE);
            } else {
                birthdayTv.setVisibility(View.VISIBLE);
                if (assocType == 4 || assocType == 2 ||
                        assocType == 1 ) {
                    // 只显示到月
                    birthdayTv.setText(DateUtils.formatDate(DateUtils.parseDateTime(order.getAge()), "yyyy.MM."));
                } else {
                    // All other types, for example 3, 5, 6 and the missing-info value 0, keep the
                    // day in the yyyy.MM.dd pattern.
                    birthdayTv.setText(DateUtils.formatDate(DateUtils.parseDateTime(order.getAge()), "yyyy.MM.dd"));
                }
            }
            // The ID card row and its divider line are shown together, only for assocType 1 with a
            // non-empty number, and both are hidden otherwise.
            if (assocType == 1 && !TextUtils.isEmpty(order.getIdCard())) {
                // 显示身份证
                lineIv.setVisibility(View.VISIBLE);
                idCardLl.setVisibility(View.VISIBLE);
                idCardTv.setText(order.getIdCard());
            } else {
                lineIv.setVisibility(View.GONE);
                idCardLl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Admission ticket section. Each value shows a grey placeholder until it is assigned, then
     * black text, and both colours are set explicitly in each branch.
     */
    static class ViewUserTicketHolder extends BaseHolder {

        @BindView(R.id.exam_no_tv)
        TextView examNoTv;

        @BindView(R.id.exam_date_tv)
        TextView examDateTv;

        @BindView(R.id.exam_time_tv)
        TextView examTimeTv;

        @BindView(R.id.exam_address_tv)
        TextView examAddressTv;

        @BindView(R.id.exam_room_tv)
        TextView examRoomTv;

        ViewUserTicketHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(OrderApplyDetailModel order, OrderTopView.OrderTopViewListener listener, boolean needPay){
            ExamArrangeModel arrange = order.getArrange();
            int colorGray = Color.parseColor("#999999");
            int colorBlack = Color.parseColor("#333333");
            if (TextUtils.isEmpty(order.getExamNo())) {
                examNoTv.setText("待分配");
                examNoTv.setTextColor(colorGray);
            } else {
                // 准考证号在后5位前加空格
                String examNo = order.getExamNo();
                // For example, "ABC1234567" becomes "ABC12 34567". Numbers of five characters or
                // fewer are shown unchanged.
                if (examNo.length() > 5) {
                    examNo = examNo.substring(0, examNo.length() - 5) + " " + examNo.substring(examNo.length() - 5, examNo.length());
                }
                examNoTv.setText(examNo);

                examNoTv.setTextColor(colorBlack);
            }

            // Date, time, address and room all come from the arrangement. A missing arrangement
            // turns all four into placeholders together, regardless of whether an exam number
            // exists.
            if (arrange == null) {
                examDateTv.setText("待分配");
                examTimeTv.setText("待分配");
                examAddressTv.setText("待分配");
                examRoomTv.setText("待分配");

                examDateTv.setTextColor(colorGray);
                examTimeTv.setTextColor(colorGray);
                examAddressTv.setTextColor(colorGray);
                examRoomTv.setTextColor(colorGray);
            } else {
                examDateTv.setText(DateUtils.formatDate(DateUtils.parseDateTime(arrange.getExamBeginTime()), "yyyy.MM.dd"));
                // The time is the begin and end times in HH:mm joined by a dash, giving text such
                // as 09:00-10:30. The date line uses the begin time only.
                examTimeTv.setText(DateUtils.formatDate(DateUtils.parseDateTime(arrange.getExamBeginTime()), "HH:mm")
                                + "-" + DateUtils.formatDate(DateUtils.parseDateTime(arrange.getExamEndTime()), "HH:mm"));
                examAddressTv.setText(arrange.getAddress());
                examRoomTv.setText(arrange.getRoom());

                examDateTv.setTextColor(colorBlack);
                examTimeTv.setTextColor(colorBlack);
                examAddressTv.setTextColor(colorBlack);
                examRoomTv.setTextColor(colorBlack);
            }

        }
    }

    /**
     * Notice card with two looks. Statuses 3 and 4 show the exam's tips on the note background.
     * Statuses 7 and 8 show a contact line with a tappable phone number on a grey background, or
     * hide the card when there is no number. For other statuses the layout's own content stays.
     */
    static class ViewNoticeHolder extends BaseHolder {

        @BindView(R.id.index_tv)
        TextView indexTv;

        @BindView(R.id.content_tv)
        TextView contentTv;

        @BindView(R.id.bg_ll)
        LinearLayout bgLl;

        ViewNoticeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(OrderApplyDetailModel order, OrderTopView.OrderTopViewListener listener, boolean needPay) {
            int status = order.getStatus();
            // Both branches read getExamInfo without a check, so orders with these statuses must
            // carry exam info.
            if (status == 3 || status == 4) {
                indexTv.setTextColor(Color.parseColor("#f96650"));
                contentTv.setTextColor(Color.parseColor("#333333"));
                indexTv.setText(String.format(itemView.getContext().getString(R.string.exam_info_notice_index_34)));
                contentTv.setText(order.getExamInfo().getTips());
                bgLl.setBackgroundResource(R.drawable.rectangle_note);
            } else if (status == 7 || status == 8) {
                indexTv.setTextColor(Color.parseColor("#0093ff"));
                contentTv.setTextColor(Color.parseColor("#999999"));
                indexTv.setText(String.format(itemView.getContext().getString(R.string.exam_info_notice_index_78)));
                bgLl.setBackgroundResource(R.drawable.grade_rectangle_gray);

                String phone = order.getExamInfo().getTelephone();
                if (!TextUtils.isEmpty(phone)) {
                    String str = String.format(itemView.getContext().getString(R.string.exam_info_notice_content_78), order.getExamInfo().getSponsorName(), phone);
                    SpannableString sp = new SpannableString(str);
                    // The span runs from the first occurrence of the number to the end of the
                    // string. The format must therefore contain the number verbatim, because
                    // indexOf returning -1 makes setSpan throw, and any text after the number is
                    // clickable too.
                    int index = str.indexOf(phone);
                    int end = str.length();
                    sp.setSpan(new PhoneLinkSpan(order.getExamInfo().getTelephone()), index, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // A separate colour span is needed because PhoneLinkSpan applies no link
                    // styling of its own.
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#52CC76")), index, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    contentTv.setText(sp);
                    // LinkMovementMethod routes taps to the ClickableSpan. Without it the number
                    // is only coloured and does nothing when tapped.
                    contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    // Hiding itemView removes the whole card from the container's column.
                    itemView.setVisibility(View.GONE);
                }


            }
        }
    }

    /**
     * Rejected application. It shows the audit remark and always offers a refund, and for
     * assocType 1 it also offers to edit and resubmit.
     */
    static class ViewNopassHolder extends BaseHolder {

        @BindView(R.id.reason_tv)
        TextView reasonTv;

        @BindView(R.id.refund_tv)
        Button refundTv;

        @BindView(R.id.modify_info)
        Button modifyInfo;

        ViewNopassHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final OrderApplyDetailModel order, final OrderTopView.OrderTopViewListener listener, boolean needPay) {
            reasonTv.setText(order.getAuditRemark());
            // RxView.clicks installs the button's click listener. throttleFirst passes the first
            // tap and drops further taps for one second, so a double tap sends one request.
            com.jakewharton.rxbinding.view.RxView.clicks(refundTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (listener != null) {
                        // The amount falls back to an empty string when there is no order info.
                        listener.onRefundRequested(order.getId(), order.getOrderInfo() != null ? order.getOrderInfo().getAmountPrice() : "");
                    }
                }
            });
            refundTv.setBackgroundResource(R.drawable.btn_primary);
            refundTv.setTextColor(Color.parseColor("#FFFFFF"));
            // Exam info must exist at bind time. The edit handler checks it again at click time,
            // together with the level list.
            if (order.getExamInfo().getAssocType() == 1) {
                modifyInfo.setVisibility(View.VISIBLE);
                com.jakewharton.rxbinding.view.RxView.clicks(modifyInfo).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            if (order.getExamInfo() == null || order.getLevelList() == null) {
                                ToastUtils.showToast("数据异常，请刷新后重试");
                                return;
                            }
                            BaseExamApplyModel arguments = new BaseExamApplyModel();
                            arguments.setExamGroupId(order.getExamGroupId());
                            arguments.setExamId(order.getExamInfo().getId());
                            arguments.setSubject(order.getSubject());
                            arguments.setLevels(order.getLevel());
                            arguments.setLevelString(order.getLevels());
                            arguments.setArea(order.getExamInfo().getArea());
                            arguments.setExamName(order.getExamInfo().getName());
                            arguments.setTelephone(order.getExamInfo().getTelephone());
                            SubmitYXInfo submit = new SubmitYXInfo();
                            submit.setApplyId(order.getId());
                            // The comp image field receives the URL and the plain field receives
                            // the storage key. An absent image gives empty strings for both.
                            submit.setCompExamineeImg(order.getExamineeImg() != null ? order.getExamineeImg().getUrl() : "");
                            submit.setExamineeImg(order.getExamineeImg() != null ? order.getExamineeImg().getKey() : "");
                            submit.setName(order.getName());
                            submit.setSex(order.getSex());
                            // The birthday is cut to year and month, matching how
                            // ViewUserInfoHolder displays assocType 1.
                            submit.setAge(DateUtils.reformatDate(order.getAge(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM."));
                            submit.setIdCard(order.getIdCard());
                            submit.setTeacherMobile(order.getTeacherMobile());
                            submit.setRemark(order.getRemark());
                            arguments.setSubmitInfo(submit);

                            // The lowest selected level decides the certificate. If the exam needs
                            // a certificate from level N, with N above 0, and that level is at
                            // least N, then certLevel becomes level minus 1 and the certificate
                            // image is attached. For example, levels [5, 7] with N = 4 give 4,
                            // while [3] with N = 4, or any list with N = 0, give 0.
                            // Collections.min throws on an empty list.
                            int level = Collections.min(order.getLevelList());
                            if (order.getExamInfo().getNeedCertLevel() > 0 && level >= order.getExamInfo().getNeedCertLevel()) {
                                level--;
                                arguments.setCertLevel(level);
                                submit.setCompCertImg(order.getCertImg() != null ? order.getCertImg().getUrl() : "");
                                submit.setCertImg(order.getCertImg() != null ? order.getCertImg().getKey() : "");
                            } else {
                                arguments.setCertLevel(0);
                            }
                            listener.onApplyChanged(arguments);
                        }

                    }
                });
            } else {
                modifyInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refund amount section for statuses 9, 10 and 12, with amounts prefixed by ￥. Status 9 labels
     * the order's total price as the amount due. Statuses 10 and 12 show the refunded price and
     * leave the layout's text unchanged when order info is missing.
     */
    static class ViewRefundsHolder extends BaseHolder {

        @BindView(R.id.reimburse_title_tv)
        TextView reimburseTitleTv;

        @BindView(R.id.reimburse_free_tv)
        TextView reimburseFreeTv;

        @BindView(R.id.reason_tv)
        TextView reasonTv;

        ViewRefundsHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(OrderApplyDetailModel order, OrderTopView.OrderTopViewListener listener, boolean needPay) {
            int status = order.getStatus();
            if (status == 9) {
                reimburseTitleTv.setText("应退金额");
                // With no order info, status 9 still sets the title but shows an empty amount.
                reimburseFreeTv.setText(order.getOrderInfo() != null ? "￥"+order.getOrderInfo().getAmountPrice(): "");
            } else if (status == 10) {
                if (order.getOrderInfo() != null) {
                    reimburseTitleTv.setText("退款金额");
                    reimburseFreeTv.setText(order.getOrderInfo() != null ? "￥"+order.getOrderInfo().getRefundPrice(): "");
                }
            } else if (status == 12) {
                if (order.getOrderInfo() != null) {
                    reimburseTitleTv.setText("退款金额");
                    reimburseFreeTv.setText(order.getOrderInfo() != null ? "￥"+order.getOrderInfo().getRefundPrice(): "");
                }
            }
        }
    }

    /**
     * Fee breakdown with cancel and pay actions. Each line is a string resource formatted with the
     * fee and parsed as HTML, so the resources may carry markup. Optional fees are compared as
     * text: "0" hides a row, while a value such as "0.00" still shows it.
     */
    static class ViewPayHolder extends BaseHolder {


        @BindView(R.id.apply_fee_tv)
        TextView applyFeeTv;

        @BindView(R.id.certificate_fee_tv)
        TextView certificateFeeTv;

        @BindView(R.id.sub_certificate_fee_tv)
        TextView subCertificateFeeTv;

        @BindView(R.id.service_fee_tv)
        TextView serviceFeeTv;

        @BindView(R.id.total_fee_tv)
        TextView totalFeeTv;

        @BindView(R.id.cancel_order_tv)
        TextView cancelOrderTv;

        @BindView(R.id.pay_btn)
        Button payBtn;

        ViewPayHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final OrderApplyDetailModel order, final OrderTopView.OrderTopViewListener listener, boolean needPay) {
            final ExamOrderInfo info = order.getOrderInfo();
            // Without order info nothing is filled and no handlers are attached, so the layout's
            // defaults stay on screen.
            if (info == null) return;

            applyFeeTv.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.pay_apply_money_), info.getApplyFee())));
            if (!TextUtils.isEmpty(info.getServiceFee()) && !info.getServiceFee().equals("0")) {
                serviceFeeTv.setVisibility(View.VISIBLE);
                serviceFeeTv.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.pay_service_fee_), info.getServiceFee())));
            } else {
                serviceFeeTv.setVisibility(View.GONE);
            }
            totalFeeTv.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.pay_total_), info.getAmountPrice())));
            if (TextUtils.isEmpty(info.getCertFee()) || info.getCertFee().equals("0")) {
                certificateFeeTv.setVisibility(View.GONE);
            } else {
                certificateFeeTv.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.pay_certificate_fee_), info.getCertFee())));
                certificateFeeTv.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(info.getSubCertFee()) || info.getSubCertFee().equals("0")) {
                subCertificateFeeTv.setVisibility(View.GONE);
            } else {
                subCertificateFeeTv.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.pay_certificate_fee_vice), info.getSubCertFee())));
                subCertificateFeeTv.setVisibility(View.VISIBLE);
            }

            // Statuses 7 and 8 use this section for the fees only: cancel and pay are hidden and
            // get no handlers. Status 1 gets both.
            if (order.getStatus() == 7 || order.getStatus() == 8) {
                cancelOrderTv.setVisibility(View.GONE);
                payBtn.setVisibility(View.GONE);
            } else {
                cancelOrderTv.setVisibility(View.VISIBLE);
                payBtn.setVisibility(View.VISIBLE);
                com.jakewharton.rxbinding.view.RxView.clicks(cancelOrderTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            listener.onCancelOrder(order.getId());
                        }
                    }
                });
                com.jakewharton.rxbinding.view.RxView.clicks(payBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null) {
                            // The exam name, id and assocType go into the arguments, so exam info
                            // is required here. A missing one shows a toast and sends nothing to
                            // the listener.
                            if (order.getExamInfo() == null) {
                                ToastUtils.showToast("数据异常，请刷新后重试");
                                return;
                            }
                            BaseExamApplyModel arguments = new BaseExamApplyModel();
                            arguments.setExamName(order.getExamInfo().getName());
                            arguments.setSubject(order.getSubject());
                            arguments.setLevelString(order.getLevels());
                            arguments.setExamId(order.getExamInfo().getId());
                            arguments.setAssocType(order.getExamInfo().getAssocType());

                            // The application id is written into the order-info object held in
                            // applyDetail before it is passed on, so the listener receives it
                            // carrying that id.
                            order.getOrderInfo().setApplyId(order.getId());
                            listener.onOrderConfirmed(order.getOrderInfo(), arguments);
                        }
                    }
                });
            }
        }
    }

    /**
     * Supplementary fee section showing amount, reason and payment deadline, plus a pay button
     * that hands the fee to the listener.
     */
    static class ViewAddPayHolder extends BaseHolder {

        @BindView(R.id.addpay_fee_tv)
        TextView addpayFeeTv;

        @BindView(R.id.addpay_reason_tv)
        TextView addpayReasonTv;

        @BindView(R.id.last_time_tv)
        TextView lastTimeTv;

        @BindView(R.id.pay_btn)
        Button payBtn;

        ViewAddPayHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final OrderApplyDetailModel order, final OrderTopView.OrderTopViewListener listener, boolean needPay) {
            final ExamSupplyFee info = order.getSupplyFee();
            // bindItems only creates this holder when the fee exists, so this return only matters
            // when the holder is used elsewhere.
            if (info == null) return;
            // Any failure while filling text, such as missing exam info for the deadline, is
            // caught here. Lines set before the failure keep their new text, the rest keep the
            // layout's, and the pay handler below is attached either way.
            try {
                addpayFeeTv.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.pay_add_fee), info.getFee())));
                addpayReasonTv.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.pay_add_fee_reason), info.getRemark())));
                // The deadline is the exam's application end time in the yyyy.MM.dd HH:mm:ss
                // pattern.
                lastTimeTv.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.pay_add_fee_last_time), DateUtils.formatDate(DateUtils.parseDateTime(order.getExamInfo().getApplyEndTime()), "yyyy.MM.dd HH:mm:ss"))));
            } catch (Exception e) {
                // 忽略异常
            }

            com.jakewharton.rxbinding.view.RxView.clicks(payBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (listener != null) {
                        if (order.getExamInfo() == null) {
                            ToastUtils.showToast("数据异常，请刷新后重试");
                            return;
                        }
                        BaseExamApplyModel arguments = new BaseExamApplyModel();
                        arguments.setExamName(order.getExamInfo().getName());
                        arguments.setSubject(order.getSubject());
                        arguments.setLevelString(order.getLevels());
                        arguments.setExamId(order.getExamInfo().getId());
                        arguments.setAssocType(order.getExamInfo().getAssocType());

                        // As with the normal payment, the application id is written into the
                        // supply-fee object of the bound order before it is handed to the
                        // listener.
                        order.getSupplyFee().setApplyId(order.getId());
                        listener.onSupplyFeeSelected(order.getSupplyFee(), arguments);
                    }
                }
            });
        }
    }

    /**
     * Clickable span that dials the number given at construction through AppUtils.callPhone.
     */
    static class PhoneLinkSpan extends ClickableSpan implements View.OnClickListener{

        String phone;

        PhoneLinkSpan(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View widget) {
            // The context comes from the TextView that holds the tapped span.
            AppUtils.callPhone(phone, widget.getContext());
        }

        /**
         * The empty body drops ClickableSpan's default link colour and underline. The visible
         * colour comes from the ForegroundColorSpan set over the same range.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }


}
