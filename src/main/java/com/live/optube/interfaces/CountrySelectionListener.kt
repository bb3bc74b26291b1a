/*
 * A single callback that receives the chosen Country object.
 */
package com.live.optube.interfaces

import com.live.optube.domain.model.base.lookups.Country

interface CountrySelectionListener {
    fun onCountrySelected(selectedCountry: Country)
}
