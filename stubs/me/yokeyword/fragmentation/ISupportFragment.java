// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, 1.x API), which no Maven
// registry serves any more. Written from this app's callers: only the members they use.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A fragment the library can stack, show and hide. Implemented by {@link SupportFragment}; every
 * implementation must be an {@link android.support.v4.app.Fragment}.
 */
public interface ISupportFragment {
    /** Launch mode for {@link SupportFragment#start(ISupportFragment, int)}: always a new step. */
    int STANDARD = 0;
    /** Launch mode: if a fragment of the class is already in the stack, pop back to it instead. */
    int SINGLETASK = 2;

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onNewBundle(Bundle args);

    void onSupportVisible();

    void onSupportInvisible();

    void onLazyInitView(Bundle savedInstanceState);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    FragmentAnimator onCreateFragmentAnimator();

    /**
     * @return true if the fragment handled Back itself
     */
    boolean onBackPressedSupport();
}
