/*
 * Sets the presenter field of an OrderApplyDetailFragment to an OrderApplyPresenter taken from the
 * stored Provider. Dagger's MembersInjector interface lets a component fill a fragment that
 * already exists.
 */
package com.zallaro.student.ui.exam.fragment;

import com.zallaro.student.ui.exam.presenter.OrderApplyPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderApplyDetailFragmentMembersInjector implements MembersInjector<OrderApplyDetailFragment> {

    private final Provider<OrderApplyPresenter> provider;

    public OrderApplyDetailFragmentMembersInjector(Provider<OrderApplyPresenter> provider) {
        // This assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later, when injectMembers calls get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<OrderApplyDetailFragment> create(
            Provider<OrderApplyPresenter> provider) {
        return new OrderApplyDetailFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(OrderApplyDetailFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
