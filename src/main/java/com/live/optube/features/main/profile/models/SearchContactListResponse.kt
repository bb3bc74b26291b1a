/*
 * Moshi fills the contact list from the JSON "details" array.
 */
package com.live.optube.features.main.profile.models

import com.squareup.moshi.Json

data class SearchContactListResponse(
    @Json(name="details")
    val contactList : List<ContactInfo>)
