/*
 * Keeps one list of ListItem rows and shows it in a RecyclerView. ItemAdapter owns the backing
 * list, and its clear and addAll overloads change the list and then tell the owning
 * ItemListAdapter which range was removed or inserted. ItemListAdapter reads its count and rows
 * from that list, binds each row into a simple one-line view and passes clicks to every event
 * hook.
 */
package adapter

import android.view.*
import androidx.recyclerview.widget.RecyclerView

abstract class ListItem {
    var id = -1L
    abstract fun bind(view: View)
}

class IdAssigner {
    private var nextId = 0L
    /**
     * Only items whose id is still negative get a new id, counting up from 0, so ids already set
     * are kept.
     */
    fun assign(list: List<ListItem>) = list.forEach { if (it.id < 0) it.id = nextId++ }
}

class ItemAdapter<T : ListItem>(var owner: ItemListAdapter<T>?) {
    val order = 0
    var assignIds = true
    var interceptor: (T) -> T? = { it }
    val idAssigner = IdAssigner()
    val items = Items()
    inner class Items : ArrayList<T>() {
        // The size is read before clearing, so with 3 items at offset 0 this reports
        // notifyItemRangeRemoved(0, 3).
        fun clear(offset: Int) = size.let { clear(); owner?.notifyItemRangeRemoved(offset, it) }
        // The insert position is the offset plus the old size: with offset 0, 2 existing items and
        // 3 new ones, it reports inserted(2, 3).
        fun addAll(list: List<T>, offset: Int) = (offset + size).let { addAll(list); owner?.notifyItemRangeInserted(it, list.size) }
    }
}

class ItemListAdapter<T : ListItem> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val itemAdapter = ItemAdapter(this)
    var eventHooks: MutableList<(T) -> Unit>? = null
    fun itemCountBefore(order: Int) = if (itemAdapter.order < order) itemCount else 0
    override fun getItemCount() = itemAdapter.items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = itemAdapter.items[position].let { item ->
        item.bind(holder.itemView)
        // The listener is set again on every bind, so a recycled view reports its current item;
        // when eventHooks is null a click does nothing.
        holder.itemView.setOnClickListener { eventHooks?.forEach { it(item) } }
    }
}
