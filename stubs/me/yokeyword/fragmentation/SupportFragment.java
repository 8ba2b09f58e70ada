// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, 1.x API), which no Maven
// registry serves any more. Written from this app's callers: only the members they use.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A fragment that can start others over itself in its own container (one back-stack step each),
 * pop back, pass results to the fragment that started it, and host root fragments in its child
 * fragment manager. onSupportVisible/onSupportInvisible follow resume/pause, hide/show, the pager's
 * visible hint and the parent fragment's visibility.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String KEY_REQUEST_CODE = "fragmentation_request_code";
    private static final String KEY_RESULT_TO = "fragmentation_result_to";
    private static final String KEY_RESULT_CODE = "fragmentation_result_code";
    private static final String KEY_RESULT_DATA = "fragmentation_result_data";

    protected FragmentActivity _mActivity;

    private FragmentAnimator fragmentAnimator;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterAnimationPosted;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        if (!enterAnimationPosted) {
            enterAnimationPosted = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onEnterAnimationEnd(savedInstanceState);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint() && parentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden && getUserVisibleHint() && parentVisible());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden()) {
            dispatchSupportVisible(isVisibleToUser && parentVisible());
        }
    }

    /**
     * A popped fragment that was started for a result hands it to its starter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle args = getArguments();
        if (isRemoving() && args != null && args.containsKey(KEY_REQUEST_CODE)) {
            Fragment from = getFragmentManager().findFragmentByTag(args.getString(KEY_RESULT_TO));
            if (from instanceof ISupportFragment && !from.isRemoving()) {
                ((ISupportFragment) from).onFragmentResult(args.getInt(KEY_REQUEST_CODE),
                        args.getInt(KEY_RESULT_CODE, Activity.RESULT_CANCELED), args.getBundle(KEY_RESULT_DATA));
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN || transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            return fragmentAnimator().createAnimation(getContext(), transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN, enter);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    // ---- callbacks ----

    /**
     * Called each time the fragment becomes visible to the user.
     */
    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    /**
     * Called once, just before the first {@link #onSupportVisible()}.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /**
     * Called once, after onActivityCreated, on the next pass of the main looper.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * The animations for this fragment; by default those of the host activity.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity instanceof SupportActivity
                ? ((SupportActivity) _mActivity).fragmentAnimator() : new FragmentAnimator(0, 0, 0, 0);
    }

    // ---- this fragment's stack ----

    /**
     * Adds the fragment over this one in the same container and hides this one, as one back-stack
     * step.
     */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        getFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * With {@link #SINGLETASK}, if a fragment of toFragment's class is already in this stack, the
     * fragments above it are popped instead of starting another, and it gets toFragment's arguments
     * through {@link #onNewBundle}. Other modes start as usual.
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        Fragment existing = getFragmentManager().findFragmentByTag(toFragment.getClass().getName());
        if (launchMode == SINGLETASK && existing != null) {
            popTo(toFragment.getClass(), false);
            ((ISupportFragment) existing).onNewBundle(((Fragment) toFragment).getArguments());
        } else {
            start(toFragment);
        }
    }

    /**
     * Like {@link #start(ISupportFragment)}; when the started fragment is popped this one gets
     * {@link #onFragmentResult} with requestCode and what it passed to {@link #setFragmentResult}
     * (RESULT_CANCELED and null if nothing).
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(KEY_REQUEST_CODE, requestCode);
        args.putString(KEY_RESULT_TO, getTag());
        start(toFragment);
    }

    /**
     * Sets the result handed to the starter when this fragment is popped; ignored unless it was
     * started for a result.
     */
    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = getArguments();
        if (args != null && args.containsKey(KEY_REQUEST_CODE)) {
            args.putInt(KEY_RESULT_CODE, resultCode);
            args.putBundle(KEY_RESULT_DATA, bundle);
        }
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }

    /**
     * Pops every fragment above the last one of this class in this fragment's stack, and that one
     * too if includeTargetFragment.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    /**
     * @param afterPopTransactionRunnable runs once the pop has been carried out
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        getFragmentManager().popBackStack(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (afterPopTransactionRunnable != null) {
            // The pop is committed on the main looper, so a later post runs after it.
            new Handler(Looper.getMainLooper()).post(afterPopTransactionRunnable);
        }
    }

    /**
     * @return the fragment below this one in its container, or null for a root
     */
    public ISupportFragment getPreFragment() {
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.getId() == getId()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /**
     * Looks in this fragment's own stack (its fragment manager).
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Looks among the fragments this one hosts (its child fragment manager).
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    // ---- child fragments ----

    /**
     * Adds several roots to a container of this fragment; only the one at showPosition is shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    // ---- soft input ----

    public void hideSoftInput() {
        View view = _mActivity.getCurrentFocus();
        if (view == null) {
            view = _mActivity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and shows the keyboard for it. Delayed a little, as the keyboard does not
     * open before the window has focus.
     */
    public void showSoftInput(final View view) {
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    // ---- internals ----

    FragmentAnimator fragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /**
     * The top child fragment may take Back first, then this one.
     */
    boolean dispatchBackPressed() {
        ISupportFragment child = SupportActivity.topFragment(getChildFragmentManager());
        if (child instanceof SupportFragment && ((SupportFragment) child).dispatchBackPressed()) {
            return true;
        }
        return onBackPressedSupport();
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible;
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (!visible) {
            dispatchChildrenVisible(false);
            onSupportInvisible();
            return;
        }
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
        dispatchChildrenVisible(true);
    }

    /**
     * Child fragments are visible only while their parent is.
     */
    private void dispatchChildrenVisible(boolean visible) {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                SupportFragment f = (SupportFragment) child;
                f.dispatchSupportVisible(visible && f.isResumed() && !f.isHidden() && f.getUserVisibleHint());
            }
        }
    }
}
