/*
 * Puts a loading placeholder over a content view for one or more parallel requests. start shows
 * the placeholder, sets a pending count and calls onLoad; each stop lowers the count, and the
 * content returns when it reaches zero. handleResult and showMessage swap in an error or message
 * placeholder whose tap calls onRetry with the stored state. Subclasses supply onLoad and onRetry.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.utils.loading.ViewSwitcher;
import com.zallaro.student.utils.loading.ViewSwitcherImpl;

public abstract class LoadStateView implements View.OnClickListener {
  /**
   * A plain PlaceholderHelper, or a DefaultStatusView when the three-argument constructor gets
   * isRecycleView true.
   */
  PlaceholderHelper statusView;
  Context context;
  int refCount = 0;
  /**
   * Background resource for every placeholder; 0 selects the variants without a background.
   */
  int resId = 0;
  /**
   * -1 idle, 1 loading, 0 after an error in handleResult, or any value passed to showMessage;
   * onClick hands it to onRetry.
   */
  int state = -1;

  public LoadStateView(View swipeView, int background) {
    context = swipeView.getContext();
    statusView = new PlaceholderHelper(swipeView);
    resId = background;
  }

  public LoadStateView(View swipeView, int background, boolean isRecycleView) {
    context = swipeView.getContext();
    resId = background;
    if (isRecycleView) {
      statusView = new DefaultStatusView(swipeView);
    } else {
      statusView = new PlaceholderHelper(swipeView);
    }
  }

  public abstract void onLoad();

  public void showStatus() {
    // Clears a negative count, though start overwrites refCount right after this call.
    if (refCount <= 0) refCount = 0;
    if (resId == 0) {
      statusView.showLoading();
    } else {
      statusView.showLoadingWithBackground(resId);
    }
    state = 1;
  }

  public boolean isFinished() {
    return refCount == 0;
  }

  /**
   * state is stored and handed to onRetry when the placeholder is tapped. iconResId is the icon and
   * messageResId the message string, while the field resId is the background.
   */
  public void showMessage(int state, int iconResId, int messageResId) {
    this.state = state;
    if (resId != 0) {
      statusView.showNoDataWithBackground(context.getString(messageResId), iconResId, this, resId);
    } else {
      statusView.showNoDataWithIcon(context.getString(messageResId), iconResId, this);
    }
  }

  public void start(int count) {
    showStatus();
    // Set before onLoad so a load that calls stop at once counts down from count: start(2) needs
    // two stop calls before the content returns.
    refCount = count;
    onLoad();
  }

  public void stop() {
    refCount--;
    // Restore runs only on the call that takes the count exactly to zero; further calls push it
    // below zero.
    if (isFinished()) {
      statusView.restore();
      state = -1;
    }
  }

  public boolean isLoaded() {
    // True only while state is 1, which showStatus sets.
    return state == 1;
  }

  @Override public void onClick(View view) {
    onRetry(state);
  }

  public abstract void onRetry(int state);

  public void handleResult(String message, boolean error) {
    if (!TextUtils.isEmpty(message)) {
      ToastUtils.showToast(message);
    }
    // An error replaces the placeholder even while requests are still pending; a message alone
    // only shows a toast.
    if (error) {
      state = 0;
      if (resId != 0) {
        statusView.showNoIntentWithBackground(this, resId);
      } else {
        statusView.showNoIntent(this);
      }
    }
  }

  public static class RecyclerStatusView extends ViewSwitcherImpl {
    RecyclerView recyclerView;
    View contentView;
    /**
     * Field initializers run after super(target), so getContext() is called on the already built
     * switcher.
     */
    FrameLayout container = new FrameLayout(getContext());

    @Override
    public void setContent(android.view.View v) {
      // An untagged RecyclerView is shown directly. Any other view, a tagged RecyclerView
      // included, goes into container, the single item of the wrapper list, and the adapter is
      // told to rebind.
      if (v instanceof RecyclerView && v.getTag() == null) {
        super.setContent(v);
      } else {
        // Other views are shown inside a single full-height item of a wrapping RecyclerView
        contentView = v;
        super.setContent(recyclerView);
        container.removeAllViews();
        container.addView(contentView);
        synchronized (recyclerView.getAdapter()) {
          recyclerView.getAdapter().notifyDataSetChanged();
        }
      }
    }

    public RecyclerStatusView(View target) {
      super(target);
      recyclerView = new RecyclerView(target.getContext());
      recyclerView.setTag("stutaParent");
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(target.getContext()));
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setAdapter(
          new com.zallaro.student.view.pull.Ptr.adapter.HeaderWrapperAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public int getItemCount() {
              return 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
              // The single item takes the wrapper's height at the moment the holder is created, so
              // the placeholder fills the visible area.
              container.setLayoutParams(
                  new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recyclerView.getHeight()));
              return new RecyclerView.ViewHolder(container) {
              };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            }
          }));
    }
  }

  /**
   * A PlaceholderHelper whose switcher is a RecyclerStatusView wrapping the target view.
   */
  public static class DefaultStatusView extends PlaceholderHelper {
    public DefaultStatusView(ViewSwitcher target) {
      super(target);
    }

    public DefaultStatusView(View target) {
      this(new RecyclerStatusView(target));
    }
  }
}
