/*
 * Activities subscribe to states; subscribers see only states sent after they subscribe, and
 * disposables collects the view model's subscriptions.
 */
package viewmodel

import io.reactivex.rxjava3.disposables.*
import io.reactivex.rxjava3.subjects.PublishSubject

open class BaseViewModel {
    val states = PublishSubject.create<Any>()
    val disposables = CompositeDisposable()
    fun setState(state: Any) = states.onNext(state)
    fun addDisposables(disposable: Disposable) = disposables.add(disposable)
}
