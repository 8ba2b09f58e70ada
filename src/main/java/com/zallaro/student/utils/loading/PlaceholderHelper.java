/*
 * Swaps a host view for placeholder screens (no-intent, no-data, loading) and back again through a
 * ViewSwitcher. Each placeholder view is inflated on first use and cached, so later calls only
 * update its text, icon, click listener or background before handing it to setContent. restore
 * puts the original host view back. The View constructor wraps the host in a ViewSwitcherImpl.
 */
package com.zallaro.student.utils.loading;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.student.R;
import com.zallaro.student.utils.DensityUtils;

public class PlaceholderHelper {

    private ViewSwitcher switcher;
    private View noIntentView;
    /**
     * Shared by showNoData, showNoDataWithIcon and showNoDataWithBackground, so text, icon or
     * background set by one call stays for the next.
     */
    private View noDataView;
    /**
     * Inflated by whichever of showLoading or showSystemLoading runs first and reused by both
     * afterwards.
     */
    private View loadingView;

    public PlaceholderHelper(View burialView) {
        this(new ViewSwitcherImpl(burialView));
    }

    public PlaceholderHelper(ViewSwitcher viewSwitcher) {
        this.switcher = viewSwitcher;
    }

    public void showNoIntent(View.OnClickListener clickListener) {
        if (noIntentView == null) {
            noIntentView = switcher.inflateLayout(R.layout.common_no_intent);
        }
        noIntentView.setOnClickListener(clickListener);
        switcher.setContent(noIntentView);
    }

    public void showNoData(String description, View.OnClickListener clickListener) {
        if (noDataView == null) {
            noDataView = switcher.inflateLayout(R.layout.common_no_data);
        }
        // A null or empty description leaves the text from an earlier call, or the layout's
        // default, in place.
        if (description != null && !description.isEmpty()) {
            TextView descriptionText = (TextView) noDataView.findViewById(R.id.no_data_txt);
            descriptionText.setText(description);
        }
        noDataView.setOnClickListener(clickListener);
        switcher.setContent(noDataView);
    }

    public void showNoDataWithIcon(String description, int iconRes, View.OnClickListener clickListener) {
        if (noDataView == null) {
            noDataView = switcher.inflateLayout(R.layout.common_no_data);
        }
        if (description != null && !description.isEmpty()) {
            TextView descriptionText = (TextView) noDataView.findViewById(R.id.no_data_txt);
            descriptionText.setText(description);
        }

        // An iconRes of 0 keeps the current icon.
        if (iconRes != 0) {
            ImageView imageView = (ImageView) noDataView.findViewById(R.id.no_data_img);
            imageView.setImageResource(iconRes);
        }

        noDataView.setOnClickListener(clickListener);
        switcher.setContent(noDataView);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = switcher.inflateLayout(R.layout.loading);
            // The inner loading_ll background is made transparent once, at inflation.
            loadingView.findViewById(R.id.loading_ll).setBackgroundColor(Color.parseColor("#00000000"));
        }
        switcher.setContent(loadingView);
    }

    public void showLoadingWithBackground(int backgroundColor) {
        // showLoading runs first so that loadingView exists; the color goes on the root view and
        // persists for later showLoading calls.
        showLoading();
        loadingView.setBackgroundColor(backgroundColor);
    }

    public void showNoDataWithBackground(String description, int iconRes, View.OnClickListener clickListener,int backgroundColor) {
        // The background applies to the cached no-data view and stays for later no-data calls.
        showNoDataWithIcon(description, iconRes,clickListener);
        noDataView.setBackgroundColor(backgroundColor);
    }

    public void showNoIntentWithBackground(View.OnClickListener clickListener,int backgroundColor) {
        showNoIntent(clickListener);
        noIntentView.setBackgroundColor(backgroundColor);
    }

    public void restore() {
        switcher.restoreContent();
    }

    public void showSystemLoading() {
        // If showLoading created loadingView earlier, that view is reused and loading_system is
        // never inflated.
        if (loadingView == null) {
            loadingView = switcher.inflateLayout(R.layout.loading_system);
        }
        switcher.setContent(loadingView);
    }

    public void showNoIntentCentered(View.OnClickListener clickListener) {
        if (noIntentView == null) {
            // The top alignment and the 80dp text margin are applied only when this call inflates
            // the view. If showNoIntent created it first, no centering happens.
            noIntentView = switcher.inflateLayout(R.layout.common_no_intent);
            ((LinearLayout) noIntentView).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            TextView tvNoData = (TextView) noIntentView.findViewById(R.id.no_data_txt);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvNoData.getLayoutParams();
            // 80dp is converted to pixels for the view's display via DensityUtils.dp2px.
            lp.setMargins(0, DensityUtils.dp2px(noIntentView.getContext(),80f), 0, 0);
        }
        noIntentView.setOnClickListener(clickListener);
        switcher.setContent(noIntentView);
    }
}
