/*
 * Starts activityClass from this context, after setup has changed the explicit intent.
 */
package common

import android.content.Context
import android.content.Intent

fun Context.launchActivity(activityClass: Class<*>, setup: Intent.() -> Unit) =
    startActivity(Intent(this, activityClass).apply(setup))
