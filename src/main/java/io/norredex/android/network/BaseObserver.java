/*
 * Base RxJava observer that routes results to onSuccess and can tie its subscription to an
 * activity or fragment lifecycle. onNext unwraps RespRet replies: status 200 goes to onSuccess,
 * and any other status becomes an ApiException passed to onError. Values of other types go
 * straight to onSuccess. When a lifecycle subject is given, onSubscribe listens to it and disposes
 * the stored subscription on a DESTROY event.
 */
package io.norredex.android.network;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.norredex.android.consts.LifeCycleEvent;

public abstract class BaseObserver<T> implements Observer<T> {

    private Disposable subscription;

    /**
     * Lifecycle event source. It is null when the no-argument constructor is used, and then no
     * automatic disposal happens.
     */
    private PublishSubject lifecycleSubject;


    protected BaseObserver() {
    }

    protected BaseObserver(PublishSubject lifecycleSubject) {
        this.lifecycleSubject = lifecycleSubject;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        this.subscription = disposable;

        if (lifecycleSubject != null) {

            // dispose the subscription once the bound activity or fragment is destroyed
            lifecycleSubject.subscribe(new Consumer() {
                @Override
                public void accept(Object event) throws Exception {
                    if (subscription != null) {
                        if (event instanceof LifeCycleEvent.ActivityEvent && ((LifeCycleEvent.ActivityEvent) event).equals(LifeCycleEvent.ActivityEvent.DESTROY)) {
                            subscription.dispose();
                        }

                        if (event instanceof LifeCycleEvent.FragmentEvent && ((LifeCycleEvent.FragmentEvent) event).equals(LifeCycleEvent.FragmentEvent.DESTROY)) {
                            subscription.dispose();
                        }
                    }

                }
            });
        }
    }


    @Override
    public void onNext(T t) {
        if (t instanceof RespRet) {
            switch (((RespRet) t).getStatus()) {
                case 200:
                    onSuccess(t);
                    break;
                default:
                    // The error field, not the status, becomes the code: status 500 with error 3
                    // yields ApiException(msg, "3").
                    onError(new ApiException(((RespRet) t).getMsg(), String.valueOf(((RespRet) t).getError())));
                    break;
            }

        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Only prints the trace; subclasses override it to react to failures, including
        // ApiExceptions raised from onNext.
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);
}
