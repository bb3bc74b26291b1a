/*
 * Shows a list of countries in a RecyclerView, one row per entry, and hands the tapped Country to
 * the callback given at construction. setDataSource swaps the whole list and redraws every row.
 */
package com.live.optube.dialogs.countrydialog.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemCountryBinding
import com.live.optube.dialogs.countrydialog.viewholder.CountryViewHolder
import com.live.optube.domain.model.base.lookups.Country

class CountriesAdapter(
    var countries: ArrayList<Country>,
    var callback: (Country) -> Unit
) : RecyclerView.Adapter<CountryViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder, so reading it before the first row is created
     * throws.
     */
    lateinit var context: Context


    @SuppressLint("NotifyDataSetChanged")
    fun setDataSource(items: ArrayList<Country>){
        countries = items
        // Every row is rebound, since no finer change information is known here.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        context = parent.context
        val binding = ItemCountryBinding.inflate(LayoutInflater.from(context), parent, false)


        return CountryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(countries[position], callback)
    }

}
