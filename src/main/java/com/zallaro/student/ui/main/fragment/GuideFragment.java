/*
 * Shows one page of the guide, choosing its image from guideImages by the position argument. Only
 * the last page (position 2) shows a start button, which fades and grows in when the page is first
 * shown and, when tapped, has the host GuideActivity go to the main screen. The host must be a
 * GuideActivity, since onAttach casts to it.
 */
package com.zallaro.student.ui.main.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zallaro.student.R;
import com.zallaro.student.ui.main.activity.GuideActivity;

import me.yokeyword.fragmentation.SupportFragment;

public class GuideFragment extends SupportFragment {


    Unbinder binder;

    @BindView(R.id.cover_view)
    ImageView coverView;
    @BindView(R.id.start_page_btn)
    AppCompatButton startPageBtn;

    // 引导页图片
    private int[] guideImages = new int[]{
            R.drawable.guide_1,
            R.drawable.guide_2,
            R.drawable.guide_3,
    };

    private int position;

    private ValueAnimator buttonAnimator;

    /**
     * position must be 0 to 2 because showCover uses it as an index into guideImages.
     */
    public static GuideFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        GuideFragment guideFragment = new GuideFragment();
        guideFragment.setArguments(bundle);

        return guideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here, before onCreateView, because showCover needs it when the view is built.
        position = getArguments().getInt("position");
    }

    private GuideActivity guideActivity;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        guideActivity = ((GuideActivity) activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        binder = ButterKnife.bind(this, view);
        showCover();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Fragmentation calls this on first visibility, so the animation plays when the last page
        // first appears: alpha goes from 0 to 1 and scale from 0.5 to 1 over 500 ms.
        if (position == 2) {
            startPageBtn.setVisibility(View.VISIBLE);

            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f);

            buttonAnimator = ObjectAnimator.ofPropertyValuesHolder(startPageBtn, alpha, scaleX, scaleY);
            buttonAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            buttonAnimator.setDuration(500);
            buttonAnimator.start();
        } else {
            startPageBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A running animation is cancelled before the bound views are released by unbind.
        if (buttonAnimator != null && buttonAnimator.isStarted()) {
            buttonAnimator.cancel();
        }

        binder.unbind();
    }

    private void showCover() {
        coverView.setImageResource(guideImages[position]);
    }


    @OnClick(R.id.start_page_btn)
    public void onViewClicked() {
        guideActivity.goMain();
    }
}
