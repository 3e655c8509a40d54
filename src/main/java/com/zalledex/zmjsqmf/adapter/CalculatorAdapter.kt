/*
 * Keeps its own copy of the key beans, binds each as a TextView cell and reports taps through the
 * one lambda set by setOnViewClickListener.
 */
package com.zalledex.zmjsqmf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.bean.OperationNumBean

/**
 * The calculator's key grid: each key shows its first image with its name on it, and a tap hands
 * the key's bean to the listener.
 */
class CalculatorAdapter(private val context: Context) : RecyclerView.Adapter<CalculatorAdapter.KeyHolder>() {

    private val keys = mutableListOf<OperationNumBean>()
    /**
     * Null until set, and taps before that do nothing.
     */
    private var listener: ((OperationNumBean) -> Unit)? = null

    fun setOnViewClickListener(listener: (OperationNumBean) -> Unit) {
        this.listener = listener
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the grid until the next
     * call; every cell is rebound.
     */
    fun updateList(list: List<OperationNumBean>) {
        keys.clear()
        keys.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = keys.size

    /**
     * The root of the key layout must be a TextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        KeyHolder(LayoutInflater.from(context).inflate(R.layout.item_calculator_key, parent, false) as TextView)

    override fun onBindViewHolder(holder: KeyHolder, position: Int) {
        val key = keys[position]
        // operatorList needs at least one entry. A number bean made by OperationNumBean's math has
        // an empty list and would throw IndexOutOfBoundsException here.
        holder.key.setBackgroundResource(key.operatorList[0])
        holder.key.text = key.showEntityName
        // Captures this bind's bean, so a recycled holder reports the key it shows now.
        holder.key.setOnClickListener { listener?.invoke(key) }
    }

    class KeyHolder(val key: TextView) : RecyclerView.ViewHolder(key)
}
