/*
 * Lifts each downstream subscriber into a SoftReferenceSubscriber for Observable.lift; the raw
 * call casts and delegates.
 */
package com.zallaro.student.http;

import rx.Observable;
import rx.Subscriber;

/**
 * subscriber软引用
 */
public class SoftSubscriberOperator<T> implements Observable.Operator {

    @Override
    public Object call(Object o) {
        return lift((Subscriber) o);
    }

    public Subscriber<? super T> lift(final Subscriber<? super T> subscriber) {
        return new SoftReferenceSubscriber<>(subscriber);
    }
}
