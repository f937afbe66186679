/*
 * Context helpers: a check that the active network is connected, opening a market details URI for
 * a package, and a Custom Tabs fallback that opens the URL with ACTION_VIEW.
 */
package helpers

import android.app.Activity
import android.content.*
import android.net.*
import browser.CustomTabsLauncher

/**
 * Gives false when the service, the active network or its connection is missing.
 */
fun Context.isNetworkAvailable() = getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

fun Context.openDetailPage(packageName: String) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))

class BrowserFallback(private val url: String, private val activity: Activity) : CustomTabsLauncher.Fallback {
    override fun openUri() = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
