/*
 * Shows history records as rows of image, result text and time, and in edit mode lets the user
 * tick rows. The owner passes in the list and keeps it; every tick is written straight into the
 * matching SupHistoryBean, then reported to the check box listener. Outside edit mode a row tap
 * goes to the item click listener instead. setCanEdit switches modes but rebinds nothing, so the
 * owner refreshes the rows after calling it.
 */
package com.cytaria.scan.phone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.bean.SupHistoryBean

// canEdit true means the list is NOT in edit mode, so the check boxes show while it is false.
class PSHistoryAdapter(private val context: Context, private val list: MutableList<SupHistoryBean>) :
    RecyclerView.Adapter<PSHistoryAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, pos: Int)
    }

    interface OnCheckBoxClickListener {
        fun onItemClick(pos: Int, view: CheckBox)
    }

    /**
     * Starts outside edit mode, so the check boxes stay hidden until setCanEdit(false).
     */
    private var canEdit = true
    private var onItemClickListener: OnItemClickListener? = null
    private var onCheckBoxClickListener: OnCheckBoxClickListener? = null

    fun setOnItemClickListener(l: OnItemClickListener) {
        onItemClickListener = l
    }

    fun setOnCheckBoxClickListener(l: OnCheckBoxClickListener) {
        onCheckBoxClickListener = l
    }

    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById(R.id.iv_history_image)
        val tvResult: TextView = itemView.findViewById(R.id.tv_history_result)
        val tvTime: TextView = itemView.findViewById(R.id.tv_history_time)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cb_history_select)
        /**
         * Records whether this holder's image went through Glide, so a later bind with no URL
         * knows to cancel that request before showing the placeholder.
         */
        var glideUsed = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.ps_item_history_sup, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        if (item.imageUrl.isNullOrEmpty()) {
            // A recycled view may still have a load pending from its last item.
            if (holder.glideUsed) {
                Glide.with(context).clear(holder.ivImage)
                holder.glideUsed = false
            }
            holder.ivImage.setImageResource(R.drawable.ps_ui_history_placeholder)
        } else {
            holder.glideUsed = true
            Glide.with(context).load(item.imageUrl).into(holder.ivImage)
        }
        holder.tvResult.text = item.result
        holder.tvTime.text = item.time
        holder.cbSelect.visibility = if (canEdit) View.GONE else View.VISIBLE
        // Anything but true shows unchecked. The state is set on every bind because a recycled box
        // keeps the tick of its previous row.
        holder.cbSelect.isChecked = item.isSelected == true

        // Listeners are set anew on each bind and read adapterPosition at click time, so a row
        // that moved since binding still updates the right item. NO_POSITION during a removal
        // drops the click. A CheckBox has already flipped when onClick runs, so isChecked is the
        // new value.
        holder.cbSelect.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                list[pos].isSelected = holder.cbSelect.isChecked
                onCheckBoxClickListener?.onItemClick(pos, holder.cbSelect)
            }
        }
        holder.itemView.setOnClickListener { v ->
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                if (canEdit) {
                    onItemClickListener?.onItemClick(v, pos)
                } else {
                    // In edit mode the whole row acts as the check box: the tick is flipped by
                    // hand here, then stored and reported just as a direct box click would be.
                    holder.cbSelect.isChecked = !holder.cbSelect.isChecked
                    list[pos].isSelected = holder.cbSelect.isChecked
                    onCheckBoxClickListener?.onItemClick(pos, holder.cbSelect)
                }
            }
        }
    }
}
