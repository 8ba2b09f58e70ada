/*
 * Builds list adapters for the group pages that draw several kinds of item through one getView.
 * createGroupAdapter returns a LimitedListAdapter whose getView picks a row type from the runtime
 * class of the item at the position: course, coupon, video, picture, activity, honor, teacher or
 * comment, with a blank text view for anything else. The style number chooses layout variants for
 * some types and changes sizing or text for others. Each row type has a holder class that looks up
 * its child views once. The row keeps that holder as its tag, so recycled rows are rebound without
 * new lookups.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;
import com.zallaro.student.bean.group.Activ;
import com.zallaro.student.bean.group.Comment;
import com.zallaro.student.bean.group.Coupon;
import com.zallaro.student.bean.group.Course;
import com.zallaro.student.bean.group.Honor;
import com.zallaro.student.bean.group.Pic;
import com.zallaro.student.bean.group.Teacher;
import com.zallaro.student.bean.group.Video;
import com.zallaro.student.ui.group.widget.ViewCommentImg;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageUtils;

import java.util.ArrayList;

/**
 * Abstract and holding only static members, so it is used through createGroupAdapter and the
 * nested holder classes.
 */
public abstract class GroupAdapterFactory {

    /**
     * Each holder captures its row's child views by id when constructed, and getView stores it as
     * the row's tag.
     */
    public static class CourseHolder {
        public TextView nameView;
        public TextView priceView;
        public SimpleDraweeView imageView;

        public CourseHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.course_name_tv);
            priceView = (TextView) v.findViewById(R.id.course_discount_price_tv);
            imageView = (SimpleDraweeView) v.findViewById(R.id.course_image_sdv);
        }
    }

    public static class CouponHolder {
        public TextView limitView;
        public TextView priceView;

        public CouponHolder(View v) {
            priceView = (TextView) v.findViewById(R.id.price_tv);
            limitView = (TextView) v.findViewById(R.id.limit_tv);
        }
    }

    public static class VideoHolder {
        public SimpleDraweeView imageView;
        public TextView nameView;
        public View playIcon;

        public VideoHolder(View v) {
            imageView = (SimpleDraweeView) v.findViewById(R.id.imageView);
            nameView = (TextView) v.findViewById(R.id.name_tv);
            playIcon = v.findViewById(R.id.play_iv);
        }
    }

    public static class PicHolder {
        public SimpleDraweeView imageView;

        public PicHolder(View v) {
            imageView = (SimpleDraweeView) v.findViewById(R.id.imageView);
        }
    }

    public static class ActivHolder {
        public SimpleDraweeView imageView;
        public TextView nameView;

        public ActivHolder(View v) {
            imageView = (SimpleDraweeView) v.findViewById(R.id.imageView);
            nameView = (TextView) v.findViewById(R.id.name_tv);
        }
    }

    public static class HonorHolder {
        public SimpleDraweeView imageView;
        public TextView nameView;

        public HonorHolder(View v) {
            imageView = (SimpleDraweeView) v.findViewById(R.id.imageView);
            nameView = (TextView) v.findViewById(R.id.name_tv);
        }
    }

    public static class TeacherHolder {
        public SimpleDraweeView iconView;
        public TextView nameView;
        public TextView ageView;
        public TextView subjectView;

        public TeacherHolder(View v) {
            iconView = (SimpleDraweeView) v.findViewById(R.id.icon_teacher_sdv);
            nameView = (TextView) v.findViewById(R.id.name_teacher_tv);
            // The age text is looked up under the subject_age_teacher_tv id.
            ageView = (TextView) v.findViewById(R.id.subject_age_teacher_tv);
            subjectView = (TextView) v.findViewById(R.id.subject_teacher_tv);
        }
    }

    public static class CommentHolder {
        public SimpleDraweeView avatarView;
        public TextView nicknameView;
        public TextView contentView;
        public TextView courseNameView;
        public TextView replyView;
        /**
         * Receives the comment's image list through setData in getView.
         */
        public ViewCommentImg imagesView;
        public View lineView;

        public CommentHolder(View v) {
            avatarView = (SimpleDraweeView) v.findViewById(R.id.icon_student_sdv);
            nicknameView = (TextView) v.findViewById(R.id.name_sudent_tv);
            contentView = (TextView) v.findViewById(R.id.content_course_tv);
            courseNameView = (TextView) v.findViewById(R.id.name_course_tv);
            replyView = (TextView) v.findViewById(R.id.reply_tv);
            imagesView = (ViewCommentImg) v.findViewById(R.id.img_ci);
            lineView = v.findViewById(R.id.line_v);
        }
    }

    /**
     * Style affects only some row types. Courses check for 11, coupons for 11 or 12, activities
     * for 11, and teachers for 12 in the layout and 11 in the subject text. Video, picture, honor
     * and comment rows ignore it.
     */
    public static <T> LimitedListAdapter createGroupAdapter(Context context, ArrayList<T> list,final int style) {
        return new LimitedListAdapter(context) {

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                final LayoutInflater inflater = LayoutInflater.from(context);
                //课程
                if (getItems().get(i) instanceof Course) {
                    CourseHolder vh;
                    final Course course = (Course) getItems().get(i);
                    // A recycled view is cast to CourseHolder, which works only when that view was
                    // built for a Course row. Every branch below relies on the same rule for its
                    // own holder.
                    if (view == null) {
                        view = inflater.inflate((style==11)?R.layout.item_group_new_course_11:R.layout.item_group_new_course_20, null);
                        vh = new CourseHolder(view);
                        view.setTag(vh);
                    } else {
                        vh = (CourseHolder) view.getTag();
                    }
                    vh.nameView.setText(course.getName());
                    // With no discount price, the price text is cleared. With only a discount,
                    // "￥99" gets a 13dp sign (index 0 to 1) and 18dp digits (1 to the end).
                    if (course.getDiscountPrice() != null) {
                        if (course.getOriginPrice() == null) {
                            SpannableString spanString1 = new SpannableString("￥" + course.getDiscountPrice());
                            spanString1.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 13)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanString1.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 18)), 1, spanString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            vh.priceView.setText(spanString1);
                        } else {
                            // With both prices, for example discount "99" and origin "199", the
                            // text is "￥99 ￥199". Index 0 to 1 is the 13dp sign. Index 1 to 4
                            // (discount length 2 plus 2) covers "99 " at 18dp. Index 4 to 8 is
                            // "￥199" at 12dp, grey and struck through.
                            SpannableString spanString2 = new SpannableString("￥" + course.getDiscountPrice() + " ￥" + course.getOriginPrice());
                            spanString2.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 13)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanString2.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 18)), 1, course.getDiscountPrice().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanString2.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 12)), course.getDiscountPrice().length() + 2, spanString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), course.getDiscountPrice().length() + 2, spanString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanString2.setSpan(new StrikethroughSpan(), course.getDiscountPrice().length() + 2, spanString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            vh.priceView.setText(spanString2);
                        }
                    } else {
                        vh.priceView.setText("");
                    }
                    // The cover is requested at 170dp square. Style 11 then makes the image view
                    // square at half of the screen width less 7dp, by integer division. For
                    // example, (1080 - 21) / 2 = 529 pixels when 7dp is 21 pixels. LinearLayout
                    // params are used, so the image's parent in that layout is taken to be a
                    // LinearLayout.
                    ImageUtils.loadResizedImage(vh.imageView, course.getCoverImg(), DensityUtils.dp2px(context, 170), DensityUtils.dp2px(context, 170));
                    if (style==11) {
                        int imageWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 7)) / 2;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                        vh.imageView.setLayoutParams(lp);
                    }
                }
                //优惠券
                else if (getItems().get(i) instanceof Coupon) {
                    CouponHolder vh;
                    Coupon coupon = (Coupon) getItems().get(i);
                    // Every bind marks the coupon with setIsGet(true) before it is drawn.
                    coupon.setIsGet(true);
                    // Style 11 inflates the _20 coupon layout, style 12 the _12 layout, and any
                    // other value the _10 layout.
                    if (view == null) {
                        int itemId = R.layout.item_group_new_coupon_10;
                        switch (style) {
                            case 11: itemId = R.layout.item_group_new_coupon_20; break;
                            case 12: itemId = R.layout.item_group_new_coupon_12; break;
                        }
                        view = inflater.inflate(itemId, null);
                        vh = new CouponHolder(view);
                        view.setTag(vh);
                    } else {
                        vh = (CouponHolder) view.getTag();
                    }
                    // An empty or null limit shows a fixed label; otherwise the limit amount is
                    // wrapped in fixed text.
                    if (TextUtils.isEmpty(coupon.getLimitFull()))
                        vh.limitView.setText("不限制");
                    else
                        vh.limitView.setText("满" + coupon.getLimitFull() + "可用");
                    // For price "20" the text is "¥ 20". The sign and space (index 0 to 2) are
                    // 13dp, and the digits from 2 to the end are bold italic at 35dp.
                    SpannableString spanString = new SpannableString("¥ " + coupon.getPrice());
                    spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 13)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 2, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 35)), 2, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.priceView.setText(spanString);
                }
                //视频
                else if (getItems().get(i) instanceof Video) {
                    VideoHolder vh;
                    Video video = (Video) getItems().get(i);
                    if (view == null) {
                        view = inflater.inflate(R.layout.item_group_new_video_11, null);
                        vh = new VideoHolder(view);
                        view.setTag(vh);
                    } else {
                        vh = (VideoHolder) view.getTag();
                    }
                    vh.nameView.setText(video.getTitle());
                    // Video covers are requested at 100dp square, with the video placeholder
                    // drawable as fallback.
                    ImageUtils.loadImage(vh.imageView, video.getCoverImg(),
                            DensityUtils.dp2px(context, 100), DensityUtils.dp2px(context, 100),
                            R.drawable.group_new_video_default);
                }
                //相册
                else if (getItems().get(i) instanceof Pic) {
                    PicHolder vh;
                    Pic pic = (Pic) getItems().get(i);
                    if (view == null) {
                        view = inflater.inflate(R.layout.item_group_new_photo_12, null);
                        vh = new PicHolder(view);
                        view.setTag(vh);
                    } else {
                        vh = (PicHolder) view.getTag();
                    }
                    ImageUtils.loadImage(vh.imageView, pic.getUri(),
                            DensityUtils.dp2px(context, 100), DensityUtils.dp2px(context, 100),
                            R.drawable.group_new_photo_default);
                    // Three tiles share the screen width after 20dp of margin on each side. For
                    // example, with 1080 pixels and 40dp as 120 pixels, each tile is 960 / 3 = 320
                    // pixels square. RelativeLayout params are set, so the image's parent is taken
                    // to be a RelativeLayout.
                    int w = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 20 * 2)) / 3;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, w);
                    vh.imageView.setLayoutParams(lp);
                }
                //活动
                else if (getItems().get(i) instanceof Activ) {
                    ActivHolder vh;
                    Activ activ = (Activ) getItems().get(i);
                    if (view == null) {
                        // Style 11 inflates the _11 activity layout; any other value uses the _10
                        // layout.
                        int itemId = R.layout.item_group_new_activity_10;
                        switch (style) {
                            case 11: itemId = R.layout.item_group_new_activity_11; break;
                        }
                        view = inflater.inflate(itemId, null);
                        vh = new ActivHolder(view);
                        view.setTag(vh);
                    } else {
                        vh = (ActivHolder) view.getTag();
                    }
                    vh.nameView.setText(activ.getTitle());
                    ImageUtils.loadImage(vh.imageView, activ.getCoverImg(),
                            DensityUtils.dp2px(context, 100), DensityUtils.dp2px(context, 100),
                            R.drawable.events_logo);
                }
                //荣誉
                else if (getItems().get(i) instanceof Honor) {
                    HonorHolder vh;
                    Honor honor = (Honor) getItems().get(i);
                    if (view == null) {
                        view = inflater.inflate(R.layout.item_group_new_honer_11, null);
                        vh = new HonorHolder(view);
                        view.setTag(vh);
                    } else {
                        vh = (HonorHolder) view.getTag();
                    }
                    vh.nameView.setText(honor.getTitle());
                    // Honor images use loadResizedImage at 100dp square, which takes no
                    // placeholder argument here.
                    ImageUtils.loadResizedImage(vh.imageView, honor.getCoverImg(), DensityUtils.dp2px(context, 100), DensityUtils.dp2px(context, 100));
                }
                //老师
                else if (getItems().get(i) instanceof Teacher) {
                    TeacherHolder vh;
                    Teacher teacher = (Teacher) getItems().get(i);
                    if (view == null) {
                        // Style 12 inflates the _12 teacher layout; any other value, including 11,
                        // uses the _20 layout.
                        int itemId = R.layout.item_group_new_teacher_20;
                        switch (style) {
                            case 12: itemId = R.layout.item_group_new_teacher_12; break;
                        }
                        view = inflater.inflate(itemId, null);
                        vh = new TeacherHolder(view);
                        view.setTag(vh);
                    } else {
                        vh = (TeacherHolder) view.getTag();
                    }
                    if (!TextUtils.isEmpty(teacher.getTeacherSubject())) {
                        // Style 11 adds a trailing space after the subject. An empty or null
                        // subject sets empty text, so a recycled row does not keep an old subject.
                        if (style==11)
                            vh.subjectView.setText(teacher.getTeacherSubject() + " ");
                        else
                            vh.subjectView.setText(teacher.getTeacherSubject());
                    } else
                        vh.subjectView.setText("");
                    try {
                        // Teaching age is cut before its first dot, so "5.0" is shown as "5".
                        // Without a dot, indexOf gives -1 and substring(0, -1) throws, and the
                        // catch then shows the value unchanged.
                        String age = teacher.getTeacherAge().substring(0, teacher.getTeacherAge().indexOf("."));
                        vh.ageView.setText(age + "年教龄");
                    } catch (Exception e) {
                        vh.ageView.setText(teacher.getTeacherAge() + "年教龄");
                    }
                    vh.nameView.setText(teacher.getName());
                    ImageUtils.loadResizedImage(vh.iconView, teacher.getProfileImg(), DensityUtils.dp2px(context, 100), DensityUtils.dp2px(context, 100));
                }
                //讲堂点评
                else if (getItems().get(i) instanceof Comment) {
                    CommentHolder vh;
                    Comment comment = (Comment) getItems().get(i);
                    if (view == null) {
                        view = inflater.inflate(R.layout.item_group_new_comment, null);
                        vh = new CommentHolder(view);
                        view.setTag(vh);
                    } else {
                        vh = (CommentHolder) view.getTag();
                    }
                    if (comment != null) {
                        ImageUtils.loadImage(vh.avatarView, comment.getProfileImg(),
                                DensityUtils.dp2px(context, 120),
                                DensityUtils.dp2px(context, 120),
                                R.drawable.student_default);
                        vh.nicknameView.setText(comment.getNickName());
                        vh.courseNameView.setText(comment.getCourseName());
                        vh.contentView.setText(comment.getContent());
                        // Images and reply are each set both to shown and to hidden, because a
                        // recycled row may still carry another comment's state. Images are hidden
                        // when the list is null or empty.
                        if (comment.getImg() == null || comment.getImg().size() == 0) {
                            vh.imagesView.setVisibility(View.GONE);
                        } else {
                            vh.imagesView.setVisibility(View.VISIBLE);
                            vh.imagesView.setData(comment.getImg());
                        }
                        if (TextUtils.isEmpty(comment.getReply())) {
                            vh.replyView.setVisibility(View.GONE);
                        } else {
                            vh.replyView.setVisibility(View.VISIBLE);
                            vh.replyView.setText(comment.getReply());
                        }
                        // The divider line is hidden only for the row at position 0.
                        vh.lineView.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                    }
                }
                else {
                    // Any other item type gets a new empty TextView, and the recycled view is not
                    // reused.
                    view = new TextView(context);
                }
                return view;
            }
        };
    }

}
