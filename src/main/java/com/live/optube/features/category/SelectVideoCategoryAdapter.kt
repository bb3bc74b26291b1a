/*
 * RecyclerView adapter showing category names as a single-choice list: each row's checkbox is
 * checked only when its name equals selectedCategory, and tapping a row makes it the selection,
 * notifies onClick and redraws every row.
 */
package com.live.optube.features.category

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemSelectVideoCategoryBinding

class SelectVideoCategoryAdapter  : RecyclerView.Adapter<SelectVideoCategoryAdapter.ViewHolder>()  {
    lateinit var context: Context

    /**
     * Assigning a new list redraws everything; adding to the existing list in place does not
     * notify.
     */
    var categorys = arrayListOf<String>()
        set(value) {
            field=value
            notifyDataSetChanged()
        }
    var selectedCategory= ""
    var onClick: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context=parent.context
        return ViewHolder(ItemSelectVideoCategoryBinding.inflate(LayoutInflater.from(context),parent,false))
    }

    override fun getItemCount(): Int = categorys.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val category=categorys[position]
        holder.binding.categoryName.text= category
        // Matching is by string equality, so duplicate names in categorys are checked together.
        holder.binding.categoryCheck.isChecked=selectedCategory==category
        holder.binding.root.setOnClickListener {
            selectedCategory=category
            onClick?.invoke(category)
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(val binding: ItemSelectVideoCategoryBinding) :RecyclerView.ViewHolder(binding.root)


}
