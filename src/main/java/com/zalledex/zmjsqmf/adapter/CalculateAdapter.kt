/*
 * Binds GraphData shapes into item_calculate rows; taps go through BaseQuickAdapter's
 * onItemClickListener with the tapped position.
 */
package com.zalledex.zmjsqmf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.base.recyclerviewbase.BaseQuickAdapter
import com.zalledex.zmjsqmf.bean.GraphData

/**
 * The shapes of a tab: a row per GraphData with its picture and name.
 */
class CalculateAdapter(private val context: Context) : BaseQuickAdapter<GraphData, CalculateAdapter.ShapeHolder>() {

    /**
     * Inflates with the constructor's context and attachToRoot false; RecyclerView attaches the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ShapeHolder(LayoutInflater.from(context).inflate(R.layout.item_calculate, parent, false))

    override fun convert(holder: ShapeHolder, item: GraphData, position: Int) {
        // detailOfPic is a drawable resource id, as CalculateData fills it.
        holder.ivPic.setImageResource(item.detailOfPic)
        holder.tvTitle.text = item.title
    }

    class ShapeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPic: ImageView = view.findViewById(R.id.ivPic)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    }
}
