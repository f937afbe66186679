/*
 * Runs upstream work on io threads and delivers results on the main thread by posting each task to
 * a main-looper Handler.
 */
package schedulers

import android.os.*
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
