// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, 1.x API), which no Maven
// registry serves any more. Written from this app's callers: only the members they use.
package me.yokeyword.fragmentation.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Horizontal slides: a started fragment comes in from the right and covers the current one, which
 * leaves to the left; a pop runs the other way. Built in code, as the stand-in has no resources.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }

    @Override
    public Animation createAnimation(Context context, boolean open, boolean enter) {
        float from = enter ? (open ? 1f : -1f) : 0f;
        float to = enter ? 0f : (open ? -1f : 1f);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from,
                Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
