package com.zallaro.student.view;

/**
 * Holds the listener of a share menu.
 */
public final class ShareMenu {

    private ShareMenu() {
    }

    public interface OnShareItemListener {
        void onItemSelected(int position);
    }
}
