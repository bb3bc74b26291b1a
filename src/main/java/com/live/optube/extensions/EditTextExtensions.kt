/*
 * Validates and styles text inputs. The isNotNullOrEmpty variants set an error message when the
 * text is empty or only whitespace, and they register a listener that clears that error on the
 * next edit. resetState and enableErrorState swap the field's background and show or hide a
 * separate error TextView. The TextInputLayout helpers toggle error mode and pick a border color
 * by emptiness. txtWithUpdates keeps its watcher in the view's tag so that a later call replaces
 * it instead of stacking a second one.
 */
package com.live.optube.extensions

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.live.optube.R

/**
 * These lambda values take the layout as a parameter, so they can be passed where a
 * (TextInputLayout) -> Unit function is expected.
 */
val clearTextInputError = {
        inputLayout: TextInputLayout ->
    inputLayout.isErrorEnabled = false
}

val showTextInputError = {
        inputLayout: TextInputLayout ->
    inputLayout.isErrorEnabled = true
}

fun EditText.hideKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * This is helper functions for editText
 */

fun EditText.focus() {
    requestFocus()
    setSelection(length())
}

fun EditText.txtWithUpdates(text: String?, callback: (String) -> Unit) {
    if (this.tag is TextWatcher) {
        removeTextChangedListener(this.tag as TextWatcher)
    }
    // Removing the old watcher before setText means the programmatic text change does not reach
    // the previous callback.
    setText(text)

    // The watcher is stored in tag, which overwrites any other tag value, so the next call can
    // find it and remove it.
    this.tag = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(p0: Editable?) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            callback(p0.toString())
        }
    }

    if (this.tag is TextWatcher) {
        addTextChangedListener(this.tag as TextWatcher)
    }
}

fun TextInputEditText.isNotNullOrEmpty(errorString: String): Boolean {
    // Requires the field to sit two levels below a TextInputLayout (inside its inner frame); any
    // other parent makes this cast throw.
    val parent = this.parent.parent as TextInputLayout
    parent.errorIconDrawable = null
    // Registers a new listener on every call; it clears the message on the next edit.
    this.onChange {
        parent.error = null
    }


    // Trimming first makes whitespace-only input invalid: "  " becomes "", so the check fails.
    val isValid = (this.text.toString().trim().isNotEmpty())

    if (!isValid) {
        parent.error = errorString
    }
    return isValid
}

fun TextInputEditText.setErrorMessage(errorString: String, errorTextView:TextView){
    errorTextView.visibility = View.VISIBLE
    errorTextView.text = errorString
}

/**
 * INVISIBLE keeps the TextView's space in the layout, so nearby views do not shift when the error
 * toggles.
 */
fun TextInputEditText.clearError(errorTextView:TextView){
    errorTextView.visibility = View.INVISIBLE
}


fun EditText.isNotNullOrEmpty(errorString: String): Boolean {

    this.onChange {
        this.error = null
    }

    // After trim this behaves like the TextInputEditText version, where whitespace-only input
    // counts as empty.
    val isValid = (this.text.toString().trim().isNotBlank())

    if (!isValid) {
        this.error = errorString
    }
    return isValid
}

/**
 * Fires after every change, including changes made by setText, and passes the full current text.
 */
fun EditText.onChange(cb: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {
            cb(s.toString())
        }
    })
}

fun EditText.resetState(errorTextView: TextView, icon:ImageView? = null) {
    // Empty fields get the empty-state background and a seashell icon tint, while non-empty fields
    // get the editing background and a trout tint. The error text is hidden in both cases.
    if (this.text.isEmpty()) {
        this.setBackgroundResource(R.drawable.background_edit_text_empty_state)
        icon?.imageTintList = colorStateList(R.color.seashell)
    } else {
        this.setBackgroundResource(R.drawable.background_edit_text_editing_state)
        icon?.imageTintList = colorStateList(R.color.trout)

    }
    errorTextView.visibility = View.INVISIBLE
}

fun EditText.enableErrorState(errorTextView: TextView) {
    this.setBackgroundResource(R.drawable.background_edit_text_error_state)
    errorTextView.visibility = View.VISIBLE
}


fun TextInputLayout.setBorderColor(color: Int) {
    this.setBoxStrokeColor(color)
}

fun TextInputLayout.showTextInputError() {
    isErrorEnabled = true
}

fun TextInputLayout.clearTextInputError() {
    isErrorEnabled = false
}


/**
 * Does nothing when no editText is attached. Otherwise the border is seashell for empty text and
 * blue for any text.
 */
fun TextInputLayout.resetState() {
    if (this.editText != null) {
        if (this.editText!!.text.isEmpty()) {
            this.setBorderColor(color(R.color.seashell))
        } else {
            this.setBorderColor(color(R.color.blue))
        }
    }
}
