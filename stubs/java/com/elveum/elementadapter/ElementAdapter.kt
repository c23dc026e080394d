// Stand-in for element-adapter (com.elveum:element-adapter): a RecyclerView ListAdapter built with a
// small DSL, one ViewBinding per item type:
//   adapter<T> { addBinding<Sub, SubBinding> { areItemsSame = …; areContentsSame = …;
//                bind { item -> /* this: SubBinding */ }; listeners { root.onClick { item -> } } } }
package com.elveum.elementadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Builds an adapter for items of type T; each addBinding call adds one item type. */
fun <T : Any> adapter(block: AdapterScope<T>.() -> Unit): ElementListAdapter<T> {
    val scope = AdapterScope<T>()
    scope.block()
    return ElementListAdapter(scope.itemTypes.toList())
}

class AdapterScope<T : Any> {

    @PublishedApi
    internal val itemTypes = mutableListOf<ItemTypeScope<*, *>>()

    /** Items that are instances of R are shown with binding B, set up by block. */
    inline fun <reified R : T, reified B : ViewBinding> addBinding(noinline block: ItemTypeScope<R, B>.() -> Unit) {
        val itemType = ItemTypeScope<R, B>(R::class.java, B::class.java)
        itemType.block()
        itemTypes.add(itemType)
    }
}

/** The settings of one item type. Its member names are kept few, as the DSL blocks see them. */
class ItemTypeScope<T, B : ViewBinding>(
    internal val itemClass: Class<T>,
    private val bindingClass: Class<B>,
) {

    /** Whether two items are the same entry (then only their contents are compared). */
    var areItemsSame: (T, T) -> Boolean = { oldItem, newItem -> oldItem == newItem }

    /** Whether an entry's contents are unchanged, so its row need not be bound again. */
    var areContentsSame: (T, T) -> Boolean = { oldItem, newItem -> oldItem == newItem }

    private var bindBlock: B.(T) -> Unit = {}
    private var listenersBlock: B.() -> Unit = {}
    private var holderBeingSetUp: ElementViewHolder? = null

    /** Fills a row's binding from its item; runs on every bind. */
    fun bind(block: B.(T) -> Unit) {
        bindBlock = block
    }

    /** Sets up a row's listeners; runs once per created row. */
    fun listeners(block: B.() -> Unit) {
        listenersBlock = block
    }

    /** Inside listeners { }: a click on this view calls block with the row's current item. */
    fun View.onClick(block: (T) -> Unit) {
        val holder = holderBeingSetUp
            ?: throw IllegalStateException("onClick can only be used inside listeners { }")
        setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            holder.item?.let { block(it as T) }
        }
    }

    internal fun createHolder(parent: ViewGroup): ElementViewHolder {
        val inflate = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        val binding = bindingClass.cast(inflate.invoke(null, LayoutInflater.from(parent.context), parent, false))!!
        val holder = ElementViewHolder(binding)
        holderBeingSetUp = holder
        try {
            binding.listenersBlock()
        } finally {
            holderBeingSetUp = null
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    internal fun bindHolder(holder: ElementViewHolder, item: Any) {
        holder.item = item
        (holder.binding as B).bindBlock(item as T)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun itemsSame(oldItem: Any, newItem: Any) = areItemsSame(oldItem as T, newItem as T)

    @Suppress("UNCHECKED_CAST")
    internal fun contentsSame(oldItem: Any, newItem: Any) = areContentsSame(oldItem as T, newItem as T)
}

class ElementViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /** The item this row was last bound to. */
    var item: Any? = null
        internal set
}

/** The adapter made by adapter { }; give it rows with submitList. */
class ElementListAdapter<T : Any> internal constructor(
    private val itemTypes: List<ItemTypeScope<*, *>>,
) : ListAdapter<T, ElementViewHolder>(DiffCallback(itemTypes)) {

    override fun getItemViewType(position: Int): Int = typeIndexOf(itemTypes, getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder =
        itemTypes[viewType].createHolder(parent)

    override fun onBindViewHolder(holder: ElementViewHolder, position: Int) {
        val item = getItem(position)
        itemTypes[typeIndexOf(itemTypes, item)].bindHolder(holder, item)
    }

    private class DiffCallback<T : Any>(private val itemTypes: List<ItemTypeScope<*, *>>) : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            val type = typeIndexOf(itemTypes, oldItem)
            return type == typeIndexOf(itemTypes, newItem) && itemTypes[type].itemsSame(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
            itemTypes[typeIndexOf(itemTypes, oldItem)].contentsSame(oldItem, newItem)
    }

    private companion object {
        /** The first item type whose class the item is an instance of. */
        fun typeIndexOf(itemTypes: List<ItemTypeScope<*, *>>, item: Any): Int {
            val index = itemTypes.indexOfFirst { it.itemClass.isInstance(item) }
            require(index >= 0) { "No addBinding for items of ${item.javaClass.name}" }
            return index
        }
    }
}
