/*
 * Binds each ListBean of the given list to one item_home row, colouring level and distance with
 * the bean's own colours. Each bind hands the row's click to a HomeItemClickListener built with
 * this adapter and the bind-time position. onItemClickListener is a public, nullable hook for the
 * owning screen.
 */
package com.alritor.earthquake.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.HomeItemClickListener
import com.alritor.earthquake.R
import com.alritor.earthquake.bean.ListBean

/** A row per quake, for the home list and the all list. */
class HomeAdapter(private val context: Context, private val list: List<ListBean>) :
    RecyclerView.Adapter<HomeAdapter.ViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    @JvmField
    var onItemClickListener: OnItemClickListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per inflated row, not on every bind.
         */
        val level: TextView = view.findViewById(R.id.level)
        val location: TextView = view.findViewById(R.id.location)
        val time: TextView = view.findViewById(R.id.time)
        val timeDiff: TextView = view.findViewById(R.id.timeDiff)
        val distance: TextView = view.findViewById(R.id.distance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.level.text = bean.level
        holder.level.setTextColor(bean.levelColor)
        holder.location.text = bean.location
        holder.time.text = bean.time
        holder.timeDiff.text = bean.timeDiff
        // The Double is shown as is: an unknown distance reads -1.0, and 55.37 reads 55.37.
        holder.distance.text = "${bean.distance}"
        holder.distance.setTextColor(bean.distanceColor)
        holder.itemView.setOnClickListener(HomeItemClickListener(this, position))
    }
}
