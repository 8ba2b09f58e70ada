/*
 * Presenter base that holds the attached view and groups subscriptions, so detachView cancels them
 * and clears the view together.
 */
package com.zallaro.student.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends BaseView> implements Presenter<T> {
    protected T view;
    private CompositeSubscription subscriptions;

    public void addSubscription(Subscription subscription) {
        // With no view attached and no group yet, the subscription is unsubscribed at once instead
        // of being kept; a null subscription is ignored on that path.
        if (view == null) {
            if (subscriptions != null) {
                this.subscriptions.unsubscribe();
            } else {
                if (subscription != null) {
                    subscription.unsubscribe();
                }
            }
        } else {
            // The group is created on the first subscription added while a view is attached.
            if (subscriptions == null) {
                this.subscriptions = new CompositeSubscription();
            }
            subscriptions.add(subscription);
        }
    }


    /**
     * 解除所有订阅
     */
    protected void unsubscribeAll() {
        if (subscriptions != null) {
            this.subscriptions.unsubscribe();
        }
    }

    /**
     * attachView()
     *
     * @param view
     */
    @Override
    public void attachView(T view) {
        this.view = view;
    }

    /**
     * 解绑presenter与view、解除订阅
     */
    @Override
    public void detachView() {
        unsubscribeAll();
        view = null;
    }


}
