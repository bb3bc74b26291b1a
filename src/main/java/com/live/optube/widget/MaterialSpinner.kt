/*
 * Passes the MaterialSpinner itself, not a plain AdapterView, to selection listeners, so callers
 * can use it without a cast.
 */
package com.live.optube.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner whose selection listener is handed the MaterialSpinner itself.
 */
class MaterialSpinner : AppCompatSpinner {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    interface OnItemSelectedListener {
        fun onItemSelected(parent: MaterialSpinner, view: View?, position: Int, id: Long)
        fun onNothingSelected(parent: MaterialSpinner)
    }

    /**
     * This is an overload, not an override, so the platform setter still works. Both store the
     * spinner's single listener, so a later call of either replaces the earlier one. The parent
     * argument is dropped in favour of this@MaterialSpinner, which is never null.
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        super.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listener.onItemSelected(this@MaterialSpinner, view, position, id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                listener.onNothingSelected(this@MaterialSpinner)
            }
        })
    }
}
