/*
 * Binds one full page per GuideBean. Each page's button goes to the GuideClickListener, and
 * whether the page is the last decides which callback it calls.
 */
package com.zalledex.zmjsqmf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalledex.zmjsqmf.R
import com.zalledex.zmjsqmf.bean.GuideBean

/**
 * The guide's pages: each shows its picture and a button, 下一步 on every page but the last and
 * 立即体验 on the last.
 */
class GuideAdapter(
    private val context: Context,
    private val items: List<GuideBean>,
    private val listener: GuideClickListener
) : RecyclerView.Adapter<GuideAdapter.PageHolder>() {

    interface GuideClickListener {
        fun onNextClick()
        fun onFinishClick()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(context).inflate(R.layout.item_guide, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // picture is a drawable resource id.
        holder.ivGuide.setImageResource(items[position].picture)
        // Decided on each bind. With three pages, positions 0 and 1 call onNextClick and position
        // 2 calls onFinishClick; with a single page, that page is the last.
        val last = position == items.size - 1
        holder.btnGuide.text = if (last) "立即体验" else "下一步"
        // Set again on every bind, replacing the listener left from the holder's earlier position.
        holder.btnGuide.setOnClickListener { if (last) listener.onFinishClick() else listener.onNextClick() }
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivGuide: ImageView = view.findViewById(R.id.ivGuide)
        val btnGuide: Button = view.findViewById(R.id.btnGuide)
    }
}
