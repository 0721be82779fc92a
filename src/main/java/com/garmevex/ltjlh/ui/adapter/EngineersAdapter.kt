/*
 * RecyclerView adapter for engineers: each row shows the name and the avatar, loaded by Glide over
 * a default placeholder, and a click passes the position and item to the listener if one is set.
 */
package com.garmevex.ltjlh.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garmevex.ltjlh.R
import com.garmevex.ltjlh.bean.EngineerBean.DataDean.SwitchDean.EngineerDean

class EngineersAdapter : RecyclerView.Adapter<EngineersAdapter.Holder>() {
    /**
     * Empty until setList, so getItemCount starts at 0.
     */
    private var list: List<EngineerDean> = ArrayList()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(pos: Int, item: EngineerDean)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.engineer_avatar)
        val name: TextView = view.findViewById(R.id.engineer_name)
    }

    /**
     * Only swaps the list; the caller must call a notify method for the RecyclerView to redraw.
     */
    fun setList(list: List<EngineerDean>) {
        this.list = list
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_engineer, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.name.text = item.name
        Glide.with(holder.avatar).load(item.avatar).placeholder(R.drawable.hd_default_avatar).into(holder.avatar)
        // position is the one captured at bind time; rows moved without rebinding report their old
        // index.
        holder.itemView.setOnClickListener { listener?.onItemClick(position, item) }
    }
}
