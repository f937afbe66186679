/*
 * Rx helpers: fadeOut completes when the alpha animation ends, and logged writes each success
 * value or error to logcat.
 */
package reactive

import android.util.Log
import android.view.View
import io.reactivex.rxjava3.core.*

fun View.fadeOut(ms: Long) = Completable.create { animate().alpha(0f).setDuration(ms).withEndAction(it::onComplete) }

fun <T> Single<T>.logged(message: String): Single<T> = doOnEvent { result, error -> Log.d("Rx", "$message: ${result ?: error}") }
