/*
 * View state and view model for the home screen. Each action publishes a new HomeViewState with
 * exactly one Once field set, so the activity handles that event a single time. HomeItemClickHook
 * passes list clicks into openItem.
 */
package home

import com.app.bitplay.ui.home.HomeActivity
import event.Once
import item.HomeListItem
import network.*
import viewmodel.BaseViewModel

class HomeViewState(
    val homeItems: Once<List<HomeItem>>? = null,
    val sendEmailToCompany: Once<String>? = null,
    val error: Once<Throwable>? = null,
    val showDetailPage: Once<String>? = null,
    val openWebView: Once<String>? = null
)

class HomeRepository(val api: ApiClient)

class HomeViewModel(val repository: HomeRepository) : BaseViewModel() {
    fun showInfo() = setState(HomeViewState(openWebView = Once(repository.api.serverUrl + "info")))
    /**
     * Email comes first, then packageName, then url: an item with both an email and a url sends an
     * email.
     */
    fun openItem(item: HomeItem) = setState(when {
        item.email != null -> HomeViewState(sendEmailToCompany = Once(item.email))
        item.packageName != null -> HomeViewState(showDetailPage = Once(item.packageName))
        else -> HomeViewState(openWebView = Once(item.url))
    })
}

class HomeItemClickHook(private val activity: HomeActivity) : (HomeListItem) -> Unit {
    override fun invoke(listItem: HomeListItem) = activity.viewModel.openItem(listItem.item)
}
