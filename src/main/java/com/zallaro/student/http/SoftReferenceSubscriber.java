package com.zallaro.student.http;

import java.lang.ref.SoftReference;

import rx.Subscriber;

/**
 * The downstream subscriber is held softly, so the GC may reclaim it under memory pressure. After
 * that, events are dropped silently. Exceptions thrown by the downstream's onNext are passed to
 * its onError; exceptions thrown by its onCompleted or onError are swallowed.
 */
public class SoftReferenceSubscriber<T> extends Subscriber<T> {

    private final SoftReference<Subscriber<? super T>> subscriberRef;

    public SoftReferenceSubscriber(Subscriber<? super T> subscriber) {
        subscriberRef = new SoftReference<>(subscriber);
        // Registered with the downstream, so unsubscribing the downstream also unsubscribes this
        // wrapper and stops delivery.
        subscriber.add(this);
    }

    @Override
    public void onCompleted() {
        try {
            Subscriber<? super T> actual = subscriberRef.get();
            if (!isUnsubscribed() && actual != null) {
                actual.onCompleted();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            Subscriber<? super T> actual = subscriberRef.get();
            if (!isUnsubscribed() && actual != null) {
                actual.onError(e);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNext(T t) {
        try {
            Subscriber<? super T> actual = subscriberRef.get();
            if (!isUnsubscribed() && actual != null) {
                actual.onNext(t);
            }
        } catch (Exception e) {
            onError(e);
        }
    }

}
