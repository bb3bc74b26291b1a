/*
 * Fills one country row with its flag text, dial code and name, and reports a tap on the row with
 * that row's Country.
 */
package com.live.optube.dialogs.countrydialog.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemCountryBinding
import com.live.optube.domain.model.base.lookups.Country

class CountryViewHolder(viewBinding: ItemCountryBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    var binding: ItemCountryBinding = viewBinding

    fun bind(country: Country, callback: (Country) -> Unit) {
        // Set again on every bind so that a recycled row reports its current country, not an
        // earlier one.
        binding.root.setOnClickListener { callback(country) }
        binding.apply {
            ivFlag.text = country.flag
            tvCountryCode.text = country.dialCode
            tvCountryName.text = country.name
        }


    }
}
