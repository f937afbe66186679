/*
 * Loads a list of home items from an API and shows a progress indicator that fades out into either
 * the list or an error panel. loadItems resets the views, checks the network and requests items
 * through the view model's repository. The result or failure is wrapped in Once, set as a
 * HomeViewState, and comes back through onStateChanged. That method handles each non-null state
 * field: it replaces the adapter's items, opens the review screen, maps errors for showError,
 * opens a detail page, or opens a URL in a Custom Tab. initViews has to run before any state
 * arrives, because it creates homeItemsAdapter.
 */
package com.app.bitplay.ui.home

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.bitplay.R
import com.app.bitplay.ui.reviewCompany.ReviewCompanyActivity
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly

import java.util.LinkedList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_home.*

import adapter.ItemListAdapter

import base.BaseActivity

import browser.CustomTabsLauncher

import common.launchActivity

import event.Once

import helpers.BrowserFallback
import helpers.isNetworkAvailable
import helpers.openDetailPage

import home.HomeItemClickHook
import home.HomeViewModel
import home.HomeViewState

import injection.resolveViewModel

import item.HomeListItem

import network.HttpError

import reactive.fadeOut
import reactive.logged

import request.ItemsRequest

import schedulers.applySchedulers

import views.getColorCompat
import views.hide

import viewmodel.BaseViewModel

class HomeActivity: BaseActivity<HomeViewState, HomeViewModel>(
    layoutId = R.layout.activity_home
) {

    companion object {
        // Error kind for a missing connection; 1 is "not found", 2 any other server error
        const val NO_INTERNET = 0
    }

    /**
     * Assigned only in initViews, so reading it before then throws.
     */
    lateinit var homeItemsAdapter: ItemListAdapter<HomeListItem>

    /**
     * Resolved on first access and then reused, so getViewModelProvider and loadItems share the
     * same instance.
     */
    val viewModel: HomeViewModel by lazy {
        resolveViewModel(HomeViewModel::class, null, null)
    }

    override fun getViewModelProvider(): BaseViewModel {
        return viewModel
    }

    override fun onStateChanged(viewState: HomeViewState) {
        viewState.homeItems?.data()?.let {
            // Replace the adapter's items with the new ones
            val itemAdapter = homeItemsAdapter.itemAdapter
            // The offset passed is the count of items placed before this adapter in its owner, or
            // 0 when there is no owner.
            itemAdapter.items.clear(itemAdapter.owner?.itemCountBefore(itemAdapter.order) ?: 0)
            val listItems = it.map { item -> HomeListItem(item) }
            // Items the interceptor maps to null are dropped, so the list can be shorter than the
            // response.
            val convertedItems = listItems.mapNotNull { listItem -> itemAdapter.interceptor.invoke(listItem) }
            // Ids are assigned before insertion, so items enter the list already carrying them.
            if (itemAdapter.assignIds) {
                itemAdapter.idAssigner.assign(convertedItems)
            }
            val owner = itemAdapter.owner
            if (owner != null) {
                // Inserts at the same offset the clear used.
                itemAdapter.items.addAll(convertedItems, owner.itemCountBefore(itemAdapter.order))
            } else {
                itemAdapter.items.addAll(convertedItems, 0)
            }
            // The list becomes visible only when the 1000 ms fade completes.
            addDisposables(flProgressBar.fadeOut(1000L).subscribe {
                groupContent.visibility = View.VISIBLE
            })
        }

        viewState.sendEmailToCompany?.data()?.let {
            launchActivity(ReviewCompanyActivity::class.java) {
                putExtra(ReviewCompanyActivity.EXTRA_COMPANY, it)
            }
        }

        viewState.error?.data()?.let {
            // For example, an HttpError with code 404 maps to 1, code -1 maps to NO_INTERNET (0)
            // and code 500 maps to 2. Any error that is not an HttpError maps to 2.
            showError(when (it) {
                is HttpError -> {
                    when (it.response.code) {
                        -1 -> NO_INTERNET
                        404 -> 1
                        else -> 2
                    }
                }
                else -> {
                    2
                }
            })
        }

        viewState.showDetailPage?.data()?.let {
            openDetailPage(it)
        }

        viewState.openWebView?.data()?.let {
            val customTabsIntent = CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(
                    getColorCompat(
                        R.color.colorAccent
                    )
                )
                .setShowTitle(true)
                .setCloseButtonIcon(
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_arrow_back
                    )
                )
                .build()

            // The intent is prepared before the tab is opened, and the URL string is also handed
            // to BrowserFallback with this activity.
            CustomTabsLauncher.prepareIntent(this, customTabsIntent.intent)
            CustomTabsLauncher.openCustomTab(this, customTabsIntent, Uri.parse(it), BrowserFallback(it, this))
        }
    }

    @SuppressLint("RestrictedApi", "CheckResult")
    override fun initViews(savedInstanceState: Bundle?) {
        // Sets a white status bar with light set to false.
        statusBarOnly {
            colorRes(R.color.white)
            light = false
        }

        mainRoot.addStatusBarTopPadding()
        mainRoot.addNavigationBarBottomPadding()

        homeItemsAdapter = ItemListAdapter()
        rvHomeItems.layoutManager = LinearLayoutManager(this)
        rvHomeItems.adapter = homeItemsAdapter
        // The hook list is created on first use
        var eventHooks = homeItemsAdapter.eventHooks
        if (eventHooks == null) {
            eventHooks = LinkedList()
            homeItemsAdapter.eventHooks = eventHooks
        }
        eventHooks.add(HomeItemClickHook(this))
        // Loads once at startup; the retry button repeats the same load.
        loadItems()
        btnRetry.setOnClickListener {
            loadItems()
        }

        flInfo.setOnClickListener {
            viewModel.showInfo()
        }
    }

    /**
     * Resets alpha to 1 so the later fadeOut starts from full opacity even after an earlier fade.
     */
    fun loadItems() {
        lrError.hide()
        groupContent.hide()
        flProgressBar.alpha = 1.0f
        if (isNetworkAvailable()) {
            val request = ItemsRequest("en")
            // onErrorReturn turns any failure into an error state, so both outcomes reach
            // setState. The 1000 ms delay applies to both, and the subscription is held by the
            // view model rather than the activity.
            viewModel.addDisposables(
                viewModel.repository.api.getHomeItems(request)
                    .map { response -> response.data }
                    .logged("get items: params: $request")
                    .map { items -> Once(items) }
                    .map { items -> HomeViewState(homeItems = items) }
                    .onErrorReturn { error -> HomeViewState(error = Once(error)) }
                    .delay(1000L, TimeUnit.MILLISECONDS)
                    .applySchedulers()
                    .subscribe { state -> viewModel.setState(state) }
            )
        } else {
            // When offline, no request is made and the error is shown directly.
            showError(NO_INTERNET)
        }
    }

    /**
     * Kinds 1 and 2 show the same image and texts. Any other value leaves the error views
     * unchanged, but still fades the progress bar and reveals the error panel.
     */
    fun showError(error: Int) {
        when (error) {
            NO_INTERNET -> {
                ivErrorImage.setImageResource(R.drawable.no_internet_placeholder)
                tvErrorMessage.text = getString(R.string.no_internet)
                tvErrorMessageDesc.text = getString(R.string.no_internet_desc)
            }
            2 -> {
                ivErrorImage.setImageResource(R.drawable.server_error_placeholder)
                tvErrorMessage.text = getString(R.string.server_error)
                tvErrorMessageDesc.text = getString(R.string.server_error_desc)
            }
            1 -> {
                ivErrorImage.setImageResource(R.drawable.server_error_placeholder)
                tvErrorMessage.text = getString(R.string.server_error)
                tvErrorMessageDesc.text = getString(R.string.server_error_desc)
            }
        }

        addDisposables(flProgressBar.fadeOut(1000L).subscribe {
            lrError.visibility = View.VISIBLE
        })
    }
}
