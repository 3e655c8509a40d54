package com.zalledex.zmjsqmf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.base.recyclerviewbase.BaseQuickAdapter

/**
 * The inputs of shape id: a row per condition with its name and a number input. editTexts maps
 * each position to its input.
 */
class ConditionAdapter(private val context: Context, val id: Int) :
    BaseQuickAdapter<String, ConditionAdapter.ConditionHolder>() {

    val editTexts = mutableMapOf<Int, EditText>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ConditionHolder(LayoutInflater.from(context).inflate(R.layout.item_condition, parent, false))

    override fun convert(holder: ConditionHolder, item: String, position: Int) {
        holder.tvName.text = item
        editTexts[position] = holder.etValue
    }

    /**
     * Input i as a number; throws with a message naming the condition when it holds none.
     */
    fun getValue(i: Int): Double =
        editTexts[i]?.text?.toString()?.toDoubleOrNull() ?: throw IllegalArgumentException("请输入${getItem(i)}")

    class ConditionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvName)
        val etValue: EditText = view.findViewById(R.id.etValue)
    }
}
