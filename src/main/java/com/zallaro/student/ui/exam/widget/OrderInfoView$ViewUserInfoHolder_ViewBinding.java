/*
 * Fills and later clears the twelve widget fields of an OrderInfoView.ViewUserInfoHolder. These
 * are the applicant photo, the text views for name, sex, birthday, subject, level and previous
 * level, the ID card number, and the row containers and divider that the holder shows or hides.
 * The constructor looks up every field by id in the user info layout. unbind nulls them all and
 * may be called only once.
 */
package com.zallaro.student.ui.exam.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class OrderInfoView$ViewUserInfoHolder_ViewBinding implements Unbinder {
    private OrderInfoView.ViewUserInfoHolder target;

    /**
     * Every lookup is required. A layout that drops a row, for example the ID card row, makes this
     * constructor throw even for orders that would hide that row.
     */
    public OrderInfoView$ViewUserInfoHolder_ViewBinding(OrderInfoView.ViewUserInfoHolder viewUserInfoHolder, View view) {
        this.target = viewUserInfoHolder;
        // image_view must be a SimpleDraweeView in the layout, because the holder passes it to
        // ImageUtils.loadResizedImage, which takes that type.
        viewUserInfoHolder.imageView = Utils.findRequiredViewAsType(view, R.id.image_view, "field 'imageView'", SimpleDraweeView.class);
        viewUserInfoHolder.nameTv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'nameTv'", TextView.class);
        viewUserInfoHolder.sexTv = Utils.findRequiredViewAsType(view, R.id.sex_tv, "field 'sexTv'", TextView.class);
        viewUserInfoHolder.birthdayTv = Utils.findRequiredViewAsType(view, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
        viewUserInfoHolder.subjectTv = Utils.findRequiredViewAsType(view, R.id.subject_tv, "field 'subjectTv'", TextView.class);
        viewUserInfoHolder.subjectLevelTv = Utils.findRequiredViewAsType(view, R.id.subject_level_tv, "field 'subjectLevelTv'", TextView.class);
        viewUserInfoHolder.subjectLevelBeforeTv = Utils.findRequiredViewAsType(view, R.id.subject_level_before_tv, "field 'subjectLevelBeforeTv'", TextView.class);
        // subject_level_ll, name_ll and id_card_ll are the containers toggled as whole rows, while
        // the text views inside them receive the values.
        viewUserInfoHolder.subjectLevelLl = Utils.findRequiredViewAsType(view, R.id.subject_level_ll, "field 'subjectLevelLl'", LinearLayout.class);
        viewUserInfoHolder.nameLl = Utils.findRequiredViewAsType(view, R.id.name_ll, "field 'nameLl'", LinearLayout.class);
        viewUserInfoHolder.lineIv = Utils.findRequiredViewAsType(view, R.id.line_iv, "field 'lineIv'", ImageView.class);
        viewUserInfoHolder.idCardLl = Utils.findRequiredViewAsType(view, R.id.id_card_ll, "field 'idCardLl'", LinearLayout.class);
        viewUserInfoHolder.idCardTv = Utils.findRequiredViewAsType(view, R.id.id_card_tv, "field 'idCardTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // After target is cleared a second call throws. The fields are nulled in the same order
        // they were bound.
        OrderInfoView.ViewUserInfoHolder viewUserInfoHolder = this.target;
        if (viewUserInfoHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewUserInfoHolder.imageView = null;
        viewUserInfoHolder.nameTv = null;
        viewUserInfoHolder.sexTv = null;
        viewUserInfoHolder.birthdayTv = null;
        viewUserInfoHolder.subjectTv = null;
        viewUserInfoHolder.subjectLevelTv = null;
        viewUserInfoHolder.subjectLevelBeforeTv = null;
        viewUserInfoHolder.subjectLevelLl = null;
        viewUserInfoHolder.nameLl = null;
        viewUserInfoHolder.lineIv = null;
        viewUserInfoHolder.idCardLl = null;
        viewUserInfoHolder.idCardTv = null;
    }
}
