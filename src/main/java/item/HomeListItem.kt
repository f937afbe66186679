/*
 * Shows a HomeItem's title; bind casts the row to TextView, which matches the root of
 * simple_list_item_1.
 */
package item

import adapter.ListItem
import android.view.View
import android.widget.TextView
import network.HomeItem

class HomeListItem(val item: HomeItem) : ListItem() {
    override fun bind(view: View) {
        (view as TextView).text = item.title
    }
}
