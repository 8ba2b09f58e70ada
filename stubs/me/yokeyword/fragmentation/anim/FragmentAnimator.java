// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, 1.x API), which no Maven
// registry serves any more. Written from this app's callers: only the members they use.
package me.yokeyword.fragmentation.anim;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * The animations of a fragment when it is started (enter), covered by a started one (exit),
 * uncovered by a pop (popEnter) and popped (popExit). Each is an anim resource; 0 means none.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    /**
     * @param open  true for a start, false for a pop
     * @param enter true for the fragment that comes into view
     */
    public Animation createAnimation(Context context, boolean open, boolean enter) {
        int res = open ? (enter ? this.enter : exit) : (enter ? popEnter : popExit);
        if (res == 0) {
            // An empty animation, so the fragment manager does not fall back to its own transit one.
            return new AlphaAnimation(1f, 1f);
        }
        return AnimationUtils.loadAnimation(context, res);
    }
}
