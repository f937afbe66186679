/*
 * Opens a URI in a Custom Tab tied to one browser package, or hands off to Fallback when no
 * provider is found; prepareIntent adds a referrer that names this app.
 */
package browser

import android.app.Activity
import android.content.*
import android.net.Uri
import androidx.browser.customtabs.*

object CustomTabsLauncher {
    interface Fallback {
        fun openUri()
    }
    fun prepareIntent(context: Context, intent: Intent) =
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.packageName))
    fun openCustomTab(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: Fallback) {
        // A null package list lets the library pick the default provider; when it returns null,
        // the fallback runs and nothing is launched.
        customTabsIntent.intent.setPackage(CustomTabsClient.getPackageName(activity, null) ?: return fallback.openUri())
        customTabsIntent.launchUrl(activity, uri)
    }
}
