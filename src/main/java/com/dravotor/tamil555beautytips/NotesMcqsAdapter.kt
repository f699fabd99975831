/*
 * Binds a list of NotesMcq titles into dashboard item rows. Each holder reports taps through the
 * listener only as a position, so the caller looks up the item in its own copy of the list.
 */
package com.dravotor.tamil555beautytips

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class NotesMcqsAdapter(private val listener: NotesMcqsListener,
                       private val items: List<NotesMcq>)
    : RecyclerView.Adapter<NotesMcqsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_dashboard_item, parent, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dashboardItem.text = items[position].title
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(itemView: View, listener: NotesMcqsListener): RecyclerView.ViewHolder(itemView) {
        val dashboardItem: TextView = itemView.findViewById(R.id.tv_dashboardItem)

        init {
            itemView.setOnClickListener {
                // The position is read at click time, so it stays correct after items move. It can
                // be RecyclerView.NO_POSITION (-1) while the list is being updated.
                listener.onItemSelect(adapterPosition)
            }
        }
    }

    interface NotesMcqsListener {
        fun onItemSelect(position: Int)
    }
}
