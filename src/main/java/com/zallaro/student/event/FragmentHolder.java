package com.zallaro.student.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A page for the receiver to start.
 */
public class FragmentHolder {
    public SupportFragment fragment;

    public FragmentHolder(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
