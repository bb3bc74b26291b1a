// Stand-in for the video-editor SDK (not served by any registry): an icon button with a description
// and an optional subtitle next to or below it. The layout gives the icon with android:src and the
// description with android:text.
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class TitledImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Where the description goes relative to the icon; id is the value used in styles.
     */
    enum class DescriptionPosition(val id: Int) {
        NONE(0),
        BOTTOM(1),
        END(2);

        companion object {
            /**
             * NONE for an unknown id.
             */
            @JvmStatic
            fun getFromId(id: Int): DescriptionPosition = values().firstOrNull { it.id == id } ?: NONE
        }
    }

    val imageView: ImageView = ImageView(context)

    private val descriptionView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, DESCRIPTION_TEXT_SP)
        visibility = View.GONE
    }

    private val subtitleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, SUBTITLE_TEXT_SP)
        visibility = View.GONE
    }

    /**
     * True when a subtitle can be shown under the description.
     */
    val subtitleAvailable: Boolean = true

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(descriptionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(subtitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        attrs?.getAttributeResourceValue(ANDROID_NAMESPACE, "src", 0)?.takeIf { it != 0 }?.let(imageView::setImageResource)
        attrs?.let { readText(it) }?.let(::setDescription)
    }

    private fun readText(attrs: AttributeSet): String? {
        val res = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, "text", 0)
        return if (res != 0) context.getString(res) else attrs.getAttributeValue(ANDROID_NAMESPACE, "text")
    }

    fun setImageResource(@DrawableRes resId: Int) = imageView.setImageResource(resId)

    fun setImageBackgroundResource(@DrawableRes resId: Int) = imageView.setBackgroundResource(resId)

    fun setContentDescription(@StringRes resId: Int) {
        contentDescription = context.getString(resId)
    }

    /**
     * An empty description hides it.
     */
    fun setDescription(description: String) {
        descriptionView.text = description
        descriptionView.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setSubtitle(subtitle: String) {
        subtitleView.text = subtitle
        subtitleView.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setDescriptionGravity(gravity: Int) {
        descriptionView.gravity = gravity
        subtitleView.gravity = gravity
    }

    private companion object {
        const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
        const val DESCRIPTION_TEXT_SP = 12f
        const val SUBTITLE_TEXT_SP = 10f
    }
}
