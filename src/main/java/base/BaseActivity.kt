/*
 * Base activity that sets its layout, subscribes to the view model's state stream and passes each
 * state, cast unchecked to S, to onStateChanged. It keeps the subscription in a
 * CompositeDisposable.
 */
package base

import android.app.Activity
import android.os.Bundle
import io.reactivex.rxjava3.disposables.*
import viewmodel.BaseViewModel

abstract class BaseActivity<S, VM : BaseViewModel>(private val layoutId: Int) : Activity() {
    private val disposables = CompositeDisposable()
    abstract fun getViewModelProvider(): BaseViewModel
    abstract fun onStateChanged(viewState: S)
    abstract fun initViews(savedInstanceState: Bundle?)
    fun addDisposables(disposable: Disposable) = disposables.add(disposable)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        // This subscribes before initViews, because a PublishSubject does not replay, and states
        // sent during initViews would otherwise be lost.
        addDisposables(getViewModelProvider().states.subscribe { onStateChanged(it as S) })
        initViews(savedInstanceState)
    }
}
