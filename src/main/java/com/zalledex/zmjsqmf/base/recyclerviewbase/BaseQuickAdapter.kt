package com.zalledex.zmjsqmf.base.recyclerviewbase

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that holds its items: setList(list) sets them, getItem(position) reads one, and
 * a tap on a row calls the onItemClickListener.
 */
abstract class BaseQuickAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val items = mutableListOf<T>()

    var onItemClickListener: OnItemClickListener? = null

    fun setList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(this, it, holder.bindingAdapterPosition) }
        convert(holder, items[position], position)
    }

    /**
     * Shows item in the row of holder.
     */
    protected abstract fun convert(holder: VH, item: T, position: Int)

    interface OnItemClickListener {
        fun onItemClick(adp: BaseQuickAdapter<*, *>, view: View?, position: Int)
    }
}
