/*
 * getColorCompat resolves a color resource, and hide sets GONE so the view also leaves the layout.
 */
package views

import android.content.Context
import android.view.View

fun Context.getColorCompat(colorRes: Int) = getColor(colorRes)

fun View.hide() = setVisibility(View.GONE)
