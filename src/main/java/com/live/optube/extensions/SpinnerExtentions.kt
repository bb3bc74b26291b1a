/*
 * Fills a MaterialSpinner with strings through an ArrayAdapter that uses the simple_spinner_layout
 * item layout.
 */
package com.live.optube.extensions

import android.widget.ArrayAdapter
import com.live.optube.R
import com.live.optube.widget.MaterialSpinner

fun MaterialSpinner.setAdapterWithString(list: List<String>) {
    adapter = ArrayAdapter(context, R.layout.simple_spinner_layout, list);
}
