/*
 * Runs three independent requests for the mine and startup screens and pushes results to the view
 * only when they are usable. Each chain applies the shared schedulers, lifts
 * SoftSubscriberOperator and subscribes with a Subscriber whose onError and onCompleted do
 * nothing, so failures leave the view untouched. loadVersionAndSplash merges two requests into one
 * stream and dispatches each item by its runtime type, while loadSystemStudent filters on the head
 * code and on the student's flag.
 */
package com.zallaro.student.ui.main.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.MineTips;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.main.SplashInfo;
import com.zallaro.student.bean.main.SystemStudent;
import com.zallaro.student.bean.main.VersionUpdate;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.main.contract.StartupContract;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MinePresenter extends BasePresenter<StartupContract.StartupView>
        implements StartupContract.StartupPresenter{

    /**
     * Supplies the API service for all three requests.
     */
    private RetrofitClient api;

    MinePresenter(RetrofitClient api) {
        this.api = api;
    }

    /**
     * A null result is dropped in handleTips, so the view hears nothing for an empty result.
     */
    public void loadMineTips() {
        addSubscription(api.getApiService().getMineTips()
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.<MineTips>handleResponse())
                .lift(new SoftSubscriberOperator<MineTips>())
                .subscribe(new Subscriber<MineTips>() {

                    @Override
                    public void onCompleted() {}

                    // Errors end here; the view is not told that the tips failed to load.
                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(MineTips tips) {
                        handleTips(tips);
                    }

                    private void handleTips(MineTips tips) {
                        if (tips != null)
                            view.showMineTips(tips);
                    }
                }));
    }

    /**
     * The two requests have different element types, so handleResponse is applied through a raw
     * Transformer cast and items arrive as Object.
     */
    @Override
    public void loadVersionAndSplash() {
      // merge subscribes to both requests at once and emits items in arrival order, so the version
      // and splash results may reach the view in either order.
      addSubscription(Observable.merge(
              api.getApiService().getVersionUpdate(1),
              api.getApiService().getSplashTips(1))
              .compose(ResponseTransformer.applySchedulers())
              .compose((Observable.Transformer) ResponseTransformers.handleResponse())
              .lift(new SoftSubscriberOperator<>())
              .subscribe(new Subscriber<Object>() {
                  @Override
                  public void onCompleted() {
                  }

                  @Override
                  public void onError(Throwable e) {
                  }

                  @Override
                  public void onNext(Object o) {
                      // An item of any other type, or null, matches neither branch and is ignored.
                      if (o instanceof VersionUpdate) {
                          VersionUpdate version = (VersionUpdate) o;
                          view.showVersionUpdate(version);
                      } else if (o instanceof SplashInfo) {
                          SplashInfo info = (SplashInfo) o;
                          view.showSplash(info);
                      }
                  }
              }));
    }

    @Override
    public void loadSystemStudent() {
        addSubscription(api.getApiService().checkSystemStudent()
                .compose(ResponseTransformer.applySchedulers())
                .flatMap(new Func1<RequestInfo<SystemStudent>, Observable<SystemStudent>>() {
                    @Override
                    public Observable<SystemStudent> call(RequestInfo<SystemStudent> info) {
                        // A non-200 head becomes an empty Observable, which completes without
                        // onNext, so a rejected response is dropped instead of raised as an error.
                        return info.head.getCode() == 200 ?
                                Observable.just(info.body) : Observable.<SystemStudent>empty();
                    }
                })
                .lift(new SoftSubscriberOperator<SystemStudent>())
                .subscribe(new Subscriber<SystemStudent>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(SystemStudent student) {
                        handleStudent(student);
                    }

                    private void handleStudent(SystemStudent student) {
                        // Only flag 1 reaches the view; flag 0 or a null body stops here.
                        if (student != null && student.getFlag() == 1)
                            view.showSystemStudent(student);
                    }
                }));
    }


}
