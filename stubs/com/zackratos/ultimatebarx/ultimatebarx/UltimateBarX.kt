// Stand-in for UltimateBarX (no registry serves it): the called members, styling no bars.
package com.zackratos.ultimatebarx.ultimatebarx

import android.app.Activity
import android.view.View

class BarConfig {
    var light = false
    /**
     * The color is ignored here, while the library applies it to the status bar.
     */
    fun colorRes(colorRes: Int) {}
}

fun Activity.statusBarOnly(config: BarConfig.() -> Unit) = BarConfig().config()

fun View.addStatusBarTopPadding() {}

fun View.addNavigationBarBottomPadding() {}
