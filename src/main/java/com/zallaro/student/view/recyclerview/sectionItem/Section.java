package com.zallaro.student.view.recyclerview.sectionItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A section's row count depends on its state: one row while loading or failed,
 * getLoadedItemCount() rows once loaded, plus one for a header and one for a footer when present.
 */
public abstract class Section {
    public enum State {
        LOADING, LOADED, FAILED;
    }

    /**
     * Starts as LOADED, so a new section shows its loaded rows until setState is called.
     */
    private State state = State.LOADED;

    boolean enabled = true;
    boolean hasHeader = false;
    boolean hasFooter = false;

    Section() {
    }

    public Section(final int itemResourceId, final int loadingResourceId, final int failedResourceId) {
        this.itemResourceId = itemResourceId;
        this.loadingResourceId = loadingResourceId;
        this.failedResourceId = failedResourceId;
    }


    /**
     * Passing a headerResourceId always turns the header on. The three-argument constructor leaves
     * hasHeader false and headerResourceId null.
     */
    public Section(final int headerResourceId, final int itemResourceId, final int loadingResourceId, final int failedResourceId) {
        this(itemResourceId, loadingResourceId, failedResourceId);
        this.headerResourceId = headerResourceId;
        this.hasHeader = true;
    }

    /**
     * These are boxed and stay null until assigned. Nothing in this class assigns footerResourceId.
     */
    Integer headerResourceId;
    Integer footerResourceId;
    int itemResourceId;
    private Integer loadingResourceId;
    private Integer failedResourceId;

    /**
     * Sets the current state of the section.
     *
     * @param state the new state
     */
    public final void setState(final State state) {
        this.state = state;
    }

    /**
     * Returns the current state of the section
     *
     * @return the current state
     */
    public final State getState() {
        return this.state;
    }


    /**
     * Returns whether this section is enabled
     *
     * @return true if the section is enabled, otherwise false
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isHasHeader() {
        return this.hasHeader;
    }

    public final boolean isHasFooter() {
        return this.hasFooter;
    }

    public final Integer getHeaderResourceId() {
        return this.headerResourceId;
    }

    public final Integer getFooterResourceId() {
        return this.footerResourceId;
    }

    public final int getItemResourceId() {
        return this.itemResourceId;
    }

    public final Integer getLoadingResourceId() {
        return this.loadingResourceId;
    }

    public final Integer getFailedResourceId() {
        return this.failedResourceId;
    }


    /**
     * Binds a view holder for this section. The view holder is expected to show
     * the state of this section, which is one of
     * <ul>
     * <li><b>Loading</b> - show a loading indicator</li>
     * <li><b>Loaded</b> - show the loaded content</li>
     * <li><b>Failed</b> - show the failed state and display a way for the user
     * to retry</li>
     * </ul>
     *
     * @param holder               the view holder
     * @param relativeItemPosition the position relative to the section
     */
    public final void bindViewHolder(final RecyclerView.ViewHolder holder, final int relativeItemPosition) {
        // A null state throws NullPointerException here. The default branch is there in case
        // another State value is added.
        switch (this.state) {
            case LOADING:
                bindLoadingViewHolder(holder);
                break;
            case LOADED:
                bindLoadedViewHolder(holder, relativeItemPosition);
                break;
            case FAILED:
                bindFailedViewHolder(holder);
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }
    }


    /**
     * Gets the number of rows in this section, based on the current state of the
     * section.
     *
     * @return the number of rows for this section.
     */
    public final int getRowCount() {
        // The row count uses getLoadedItemCount(). For example, LOADED
        // with 3 items, a header and a footer gives 5 rows; LOADING with only a header gives 2.
        int count;
        switch (this.state) {
            case LOADING:
                count = 1;
                break;
            case LOADED:
                count = getLoadedItemCount();
                break;
            case FAILED:
                count = 1;
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }
        if (this.hasHeader) {
            count += 1;
        }

        if (this.hasFooter) {
            count += 1;
        }

        return count;
    }

    /**
     * Creates a view holder for the section header. By default, this wraps
     * the given view in a plain view holder.
     *
     * @param view the view to wrap
     * @return a view holder for the header
     */
    public RecyclerView.ViewHolder createHeaderViewHolder(final View view) {
        return new SectionAdapter.SectionViewHolder(view);
    }


    /**
     * Binds a view holder for the section header. By default, this does nothing.
     *
     * @param holder   the view holder
     */
    public void bindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
    }

    /**
     * Creates a view holder for the section footer. By default, this wraps
     * the given view in a plain view holder.
     *
     * @param view the view to wrap
     * @return a view holder for the footer
     */
    public RecyclerView.ViewHolder createFooterViewHolder(final View view) {
        return new SectionAdapter.SectionViewHolder(view);
    }


    /**
     * Binds a view holder for the section footer. By default, this does nothing.
     *
     * @param holder   the view holder
     */
    public void bindFooterViewHolder(final RecyclerView.ViewHolder holder) {
    }

    /**
     * Creates a view holder for a loading state. By default, this wraps
     * the given view in a plain view holder.
     *
     * @param view the loading indicator view
     * @return a view holder for the loading state
     */
    public RecyclerView.ViewHolder createLoadingViewHolder(final View view) {
        return new SectionAdapter.SectionViewHolder(view);
    }

    /**
     * Binds a loading state view holder. By default, this does nothing.
     *
     * @param holder the view holder
     */
    public void bindLoadingViewHolder(final RecyclerView.ViewHolder holder) {
    }

    /**
     * Creates a view holder for a failed state. By default, this wraps
     * the given view in a plain view holder.
     *
     * @param view the failed state view
     * @return a view holder for the failed state
     */
    public RecyclerView.ViewHolder createFailedViewHolder(final View view) {
        return new SectionAdapter.SectionViewHolder(view);
    }

    /**
     * Binds a failed state view holder. By default, this does nothing.
     *
     * @param holder the view holder
     */
    public void bindFailedViewHolder(final RecyclerView.ViewHolder holder) {
    }


    abstract public RecyclerView.ViewHolder createLoadedViewHolder(final View view);

    /**
     * relativeItemPosition is passed through unchanged. Only the LOADED state receives a position.
     */
    abstract public void bindLoadedViewHolder(final RecyclerView.ViewHolder holder, final int relativeItemPosition);

    public abstract int getLoadedItemCount();


}
