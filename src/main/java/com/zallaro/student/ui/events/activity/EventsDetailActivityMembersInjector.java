/*
 * Fills the presenter field of an EventsDetailActivity from a presenter provider; injectMembers
 * rejects a null activity with a NullPointerException and otherwise assigns whatever the provider
 * returns.
 */
package com.zallaro.student.ui.events.activity;

import com.zallaro.student.ui.events.presenter.EventsDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsDetailActivityMembersInjector implements MembersInjector<EventsDetailActivity> {
  private final Provider<EventsDetailPresenter> presenterProvider;

  public EventsDetailActivityMembersInjector(
      Provider<EventsDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EventsDetailActivity> create(
      Provider<EventsDetailPresenter> presenterProvider) {
    return new EventsDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EventsDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether two activities share one
    // presenter depends on how that provider is bound.
    instance.presenter = presenterProvider.get();
  }
}
