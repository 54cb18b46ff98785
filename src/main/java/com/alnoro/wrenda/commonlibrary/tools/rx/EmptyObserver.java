package com.alnoro.wrenda.commonlibrary.tools.rx;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** An observer that does nothing unless a subclass overrides; errors are logged. */
public class EmptyObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LoggerUtil.logException(e);
    }

    @Override
    public void onComplete() {
    }
}
