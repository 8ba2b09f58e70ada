/*
 * Builds SavePicturePresenter instances for Dagger: each get() creates a new presenter around the
 * RetrofitClient from the provider, then runs the members injector over it before handing it back.
 */
package com.zallaro.student.ui.main.presenter;

import com.zallaro.student.http.RetrofitClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SavePicturePresenterFactory implements Factory<SavePicturePresenter> {
  /**
   * Injects the fields of each presenter after it is constructed.
   */
  private final MembersInjector<SavePicturePresenter> membersInjector;

  /**
   * Consulted once for every presenter built.
   */
  private final Provider<RetrofitClient> apiProvider;

  public SavePicturePresenterFactory(
      MembersInjector<SavePicturePresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    // Only enforced when assertions are enabled; otherwise a null provider or injector is stored
    // as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public SavePicturePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new SavePicturePresenter(apiProvider.get()));
  }

  /**
   * Static factory method giving the same result as the constructor.
   */
  public static Factory<SavePicturePresenter> create(
      MembersInjector<SavePicturePresenter> membersInjector, Provider<RetrofitClient> apiProvider) {
    return new SavePicturePresenterFactory(membersInjector, apiProvider);
  }
}
