/*
 * Loads the countries when the view is created and keeps that list as the unfiltered source. The
 * adapter only ever receives copies: one at start and a freshly filtered one on each search edit.
 * The binding is inflated in onCreateDialog, returned by onCreateView and cleared in
 * onDestroyView, so it is usable only between those calls.
 */
package com.live.optube.dialogs.countrydialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.live.optube.R
import com.live.optube.databinding.FragmentCountryPickerDialogBinding
import com.live.optube.dialogs.BaseDialogFragment
import com.live.optube.dialogs.countrydialog.adapters.CountriesAdapter
import com.live.optube.domain.model.base.lookups.Country
import com.live.optube.interfaces.CountrySelectionListener
import com.live.optube.utils.Utils

/**
 * Full-screen list of the countries in R.raw.countries, filtered by the search field (name or dial
 * code). Tapping a country reports it to the listener and closes the dialog.
 */
class CountryPickerDialog : BaseDialogFragment() {

    private var _binding: FragmentCountryPickerDialogBinding? = null
    /**
     * Throws NullPointerException if read before onCreateDialog or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Held in a field only, so a dialog recreated by the system reports to no one.
     */
    private var countrySelectionListener: CountrySelectionListener? = null
    private var countries = ArrayList<Country>()
    private lateinit var countriesAdapter: CountriesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set in onCreate, so it is already in place before onCreateDialog and
        // onViewCreated run.
        isCountryDialog = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateDialog runs before onCreateView, and onCreateView reads binding, so the
        // inflation has to happen here.
        _binding = FragmentCountryPickerDialogBinding.inflate(LayoutInflater.from(context))
        return Dialog(requireContext(), R.style.SwapBoxDialogStyle).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        countries = Utils.loadCountriesList(requireContext())
        // The adapter gets a copy, so changes it makes to its list leave countries whole for later
        // filtering.
        countriesAdapter = CountriesAdapter(ArrayList(countries)) { country ->
            countrySelectionListener?.onCountrySelected(country)
            dismiss()
        }
        binding.rcCountries.layoutManager = LinearLayoutManager(requireContext())
        binding.rcCountries.adapter = countriesAdapter

        // The query is trimmed, so "  +44 " is searched as "+44".
        binding.etSearchCountry.doAfterTextChanged { text ->
            filterCountries(text?.toString()?.trim().orEmpty())
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    private fun filterCountries(query: String) {
        // An empty query restores a copy of the full list. Otherwise names match ignoring case and
        // dial codes by plain substring: "1" matches both "+1" and "+61".
        val filtered = if (query.isEmpty()) ArrayList(countries) else countries.filterTo(ArrayList()) {
            it.name.contains(query, ignoreCase = true) || it.dialCode.contains(query)
        }
        countriesAdapter.setDataSource(filtered)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(countrySelectionListener: CountrySelectionListener): CountryPickerDialog {
            return CountryPickerDialog().apply {
                this.countrySelectionListener = countrySelectionListener
            }
        }
    }
}
