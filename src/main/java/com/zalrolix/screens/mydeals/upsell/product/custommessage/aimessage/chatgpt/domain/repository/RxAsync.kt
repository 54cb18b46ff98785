package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.repository

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs [upstream]'s work on the IO threads and hands its results to the main thread. */
fun <T : Any> async(upstream: Observable<T>): ObservableSource<T> =
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
