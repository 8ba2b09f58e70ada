package com.zallaro.student.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A page for the main screen to start. The flag marks a start that is still owed.
 */
public class FragmentFlagHolder {
    public SupportFragment fragment;
    private boolean flag;

    public FragmentFlagHolder(SupportFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
