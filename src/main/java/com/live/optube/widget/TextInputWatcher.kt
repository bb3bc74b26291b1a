/*
 * Clears the field's error display at every stage of an edit and, for a country-code field, keeps
 * a "+ " prefix ahead of the digits. beforeTextChanged records whether the edit removes
 * characters, and afterTextChanged then reads that flag to decide whether to clear the prefix.
 */
package com.live.optube.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.live.optube.extensions.clearTextInputError
import com.live.optube.extensions.resetState

class TextInputWatcher(
    private val editText: TextInputEditText,
    private val inputLayout: TextInputLayout,
    private val errorTextView: TextView,
    private val icon: ImageView? = null,
    private val isCountryCodeView: Boolean = false
) : TextWatcher {

    /**
     * True when the pending edit removes more characters than it adds. It is set before each
     * change and read after it.
     */
    private var isDeleting = false

    override fun afterTextChanged(s: Editable?) {

        if (isCountryCodeView) {

            // Deleting back past the digit also removes the "+ " prefix
            if (isDeleting && s?.length == 2)
                s?.clear()
            // First typed digit gets the "+ " prefix
            if (s?.length == 1) {
                // The insert re-enters this watcher, but the text is then 3 long, so no second
                // prefix is added.
                s?.insert(0, "+ ")
            }
        }
        editText.resetState(errorTextView, icon)
        inputLayout.clearTextInputError()

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        inputLayout.clearTextInputError()
        errorTextView.visibility = View.GONE
        // Typing one character gives count 0 and after 1, so false. A backspace gives count 1 and
        // after 0, so true.
        isDeleting = count > after;
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        inputLayout.clearTextInputError()
        errorTextView.visibility = View.GONE
    }

}
