// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, 1.x API), which no Maven
// registry serves any more. Written from this app's callers: only the members they use.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Hosts stacks of {@link SupportFragment}s. Each fragment is added with its class name as tag and
 * back-stack name, so it can be found and popped to by class.
 */
public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    /**
     * Adds the first fragment of a container, on the back stack and with its enter animation.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, true);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
                                 boolean allowAnimation) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().add(containerId, to, tag);
        if (allowAnimation) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Starts a fragment over the top fragment, in the top fragment's container.
     */
    public void start(ISupportFragment toFragment) {
        ((SupportFragment) getTopFragment()).start(toFragment);
    }

    /**
     * @return the last added fragment of this activity that is neither hidden nor an off-screen page
     */
    public ISupportFragment getTopFragment() {
        return topFragment(getSupportFragmentManager());
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * The top fragment (and its own top child first) may take Back; otherwise
     * {@link #onBackPressedSupport()} runs.
     */
    @Override
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top instanceof SupportFragment && ((SupportFragment) top).dispatchBackPressed()) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Pops the top fragment; when only the root is left, finishes the activity.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * The animations of fragments that do not set their own. None by default.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(0, 0, 0, 0);
    }

    FragmentAnimator fragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    static ISupportFragment topFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && !f.isHidden() && f.getUserVisibleHint()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }
}
