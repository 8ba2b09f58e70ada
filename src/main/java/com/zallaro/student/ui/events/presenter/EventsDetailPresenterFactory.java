/*
 * Builds a new EventsDetailPresenter on every get call. It takes a RetrofitClient from its
 * provider, passes it to the constructor, then runs the members injector on the new instance
 * before returning it, so constructor and field injection both apply. The static create method
 * wraps the two dependencies in a new factory.
 */
package com.zallaro.student.ui.events.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EventsDetailPresenterFactory implements Factory<EventsDetailPresenter> {
  private final MembersInjector<EventsDetailPresenter> membersInjector;

  private final Provider<RetrofitClient> httpServiceProvider;

  public EventsDetailPresenterFactory(MembersInjector<EventsDetailPresenter> membersInjector, Provider<RetrofitClient> httpServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public EventsDetailPresenter get() {
    return MembersInjectors.injectMembers(
      membersInjector, new EventsDetailPresenter(httpServiceProvider.get()));
  }

  public static Factory<EventsDetailPresenter> create(MembersInjector<EventsDetailPresenter> membersInjector, Provider<RetrofitClient> httpServiceProvider) {
    return new EventsDetailPresenterFactory(membersInjector, httpServiceProvider);
  }
}
