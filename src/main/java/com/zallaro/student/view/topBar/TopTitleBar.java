/*
 * Wraps an inflated title-bar layout in a vertical LinearLayout and exposes calls that show, hide
 * or fill its parts. Each constructor funnels into initView, which inflates the layout into this
 * view and caches its children in fields that every other method then uses. Title setters swap the
 * search field out for the title text, setFavoriteState picks one of two left drawables for the
 * right text, and getters hand out the children for further changes.
 */
package com.zallaro.student.view.topBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.student.R;

public class TopTitleBar extends LinearLayout {
    private ImageView leftBtn;
    private TextView titleTv;
    private EditText searchEdt;
    private ImageView shareImg;
    private LinearLayout rightLayout;
    private TextView rightTv;
    private ImageView inviteIv;
    private RelativeLayout realLayout;

    private Context context;

    public TopTitleBar(Context context) {
        this(context, null);
    }

    public TopTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView runs from the constructor, so the child fields are set before any other method
        // can be called on this view.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's views as children here, which is
        // why findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.top_base_title, this);
        setOrientation(VERTICAL);
        setMotionEventSplittingEnabled(false);

        leftBtn = (ImageView) findViewById(R.id.left_btn);
        titleTv = (TextView) findViewById(R.id.textTitle);
        searchEdt = (EditText) findViewById(R.id.search_edt);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        rightTv = (TextView) findViewById(R.id.rightTv);
        shareImg = (ImageView) findViewById(R.id.share_img);
        inviteIv = (ImageView) findViewById(R.id.invite_iv);
        realLayout = (RelativeLayout) findViewById(R.id.real_layout);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colors only the inner layout, not this LinearLayout itself, so the bar's own background
        // stays as it was.
        realLayout.setBackgroundColor(color);
    }
    public void setInviteIvOnClick(View.OnClickListener onClickListener){
        // The invite icon is shown only once a listener is given, so this call both reveals and
        // wires it.
        inviteIv.setVisibility(VISIBLE);
        inviteIv.setOnClickListener(onClickListener);
    }

    public void setBackDefult(View.OnClickListener onClickListener) {
        leftBtn.setVisibility(VISIBLE);
        leftBtn.setOnClickListener(onClickListener);
    }

    public void setTopTitle(int strId) {
        titleTv.setVisibility(VISIBLE);
        // Setting a title hides the search field, so the two never show at once after this call.
        searchEdt.setVisibility(GONE);
        titleTv.setText(context.getString(strId));
    }

    public void setTopTitle(String str) {
        titleTv.setVisibility(VISIBLE);
        searchEdt.setVisibility(GONE);
        titleTv.setText(str);
    }

    public void setFavoriteState(boolean isContactVisible, boolean isVisible, boolean favorite) {
        shareImg.setVisibility(isContactVisible ? VISIBLE : GONE);
        rightTv.setVisibility(isVisible ? VISIBLE : GONE);
        if (favorite) {
            Drawable toenterDrawable = getResources().getDrawable(R.drawable.favorites_green_sel_btn);
            if (toenterDrawable != null) {
                // setCompoundDrawables draws nothing unless bounds are set, so the drawable's
                // minimum size is used as its bounds.
                toenterDrawable.setBounds(0, 0, toenterDrawable.getMinimumWidth(), toenterDrawable.getMinimumHeight());
                rightTv.setCompoundDrawables(toenterDrawable, null, null, null);
            }
        } else {
            Drawable toenterDrawable = getResources().getDrawable(R.drawable.favorites_green_nor_btn);
            if (toenterDrawable != null) {
                toenterDrawable.setBounds(0, 0, toenterDrawable.getMinimumWidth(), toenterDrawable.getMinimumHeight());
                rightTv.setCompoundDrawables(toenterDrawable, null, null, null);
            }
        }

    }


    public ImageView getLeftBtn() {
        return leftBtn;
    }


    public ImageView getShareV() {
        return shareImg;
    }
    public ImageView getInviteIv() {
        return inviteIv;
    }
    public TextView getRightV() {
        return rightTv;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public EditText getEditSearch() {
        return searchEdt;
    }

}
