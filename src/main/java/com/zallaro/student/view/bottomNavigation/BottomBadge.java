/*
 * The item hands its badge to each tab built from it, and that tab calls attach with its dot view.
 * show and hide record the state before touching any view, so calls made before a tab exists take
 * effect on attach.
 */
package com.zallaro.student.view.bottomNavigation;

import android.view.View;

/**
 * A dot on a tab's icon. It starts hidden. The shown state is kept here, so a tab rebuilt by
 * commit shows the badge as it was.
 */
public class BottomBadge {
    private static final long ANIM_DURATION = 150L;

    private boolean shown;
    private View badgeView;

    void attach(View view) {
        badgeView = view;
        badgeView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void show(boolean animate) {
        shown = true;
        if (badgeView == null) return;
        // Cancelling drops a running hide; ViewPropertyAnimator skips end actions on cancel, so
        // its end action cannot set the dot GONE after it has been shown.
        badgeView.animate().cancel();
        badgeView.setVisibility(View.VISIBLE);
        if (animate) {
            badgeView.setScaleX(0f);
            badgeView.setScaleY(0f);
            badgeView.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).start();
        } else {
            badgeView.setScaleX(1f);
            badgeView.setScaleY(1f);
        }
    }

    public void hide(boolean animate) {
        shown = false;
        if (badgeView == null) return;
        badgeView.animate().cancel();
        if (animate) {
            final View view = badgeView;
            view.animate().scaleX(0f).scaleY(0f).setDuration(ANIM_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    // Full size is restored after hiding so that a later attach shows the dot
                    // unshrunk.
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
            }).start();
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }
}
