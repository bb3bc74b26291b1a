/*
 * Shows the aspect choices as a list of checkable rows, each with an icon that is bordered and
 * activated when checked and an optional description, and reports a tapped row's settings through
 * the callback given at construction. Submitted lists are diffed with DIFF_CALLBACK.
 * onCreateViewHolder inflates each row into an AspectViewHolder, and onBindViewHolder passes the
 * item to its onBind. onBind writes the settings into the row parent's tag, and the click listener
 * set once in the holder's init reads the tag back.
 */
package com.fenriro.sdk.veui.ui.trimmer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fenriro.sdk.core.data.CheckableData
import com.fenriro.sdk.core.ui.AbstractViewHolder
import com.fenriro.sdk.core.ui.ext.setOneFirePerIntervalClickListener
import com.fenriro.sdk.core.ui.widget.BorderedImageView
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.data.aspect.AspectSettings

internal class AspectSettingsAdapter(
    private val onSettingsClicked: (AspectSettings) -> Unit
) : ListAdapter<CheckableData<AspectSettings>, AbstractViewHolder<CheckableData<AspectSettings>>>(
    DIFF_CALLBACK
) {

    init {
        // Stable ids require getItemId to return the same id for the same item across updates.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The id is the item's hash code widened to Long, so it is only as stable as that hash,
        // and two items with equal hashes share an id.
        return getItem(position).hashCode().toLong()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractViewHolder<CheckableData<AspectSettings>> =
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_aspect_settings,
            parent,
            false
        ).let {
            AspectViewHolder(it)
        }

    override fun onBindViewHolder(
        holder: AbstractViewHolder<CheckableData<AspectSettings>>,
        position: Int
    ) {
        holder.onBind(
            getItem(position)
        )
    }

    inner class AspectViewHolder(view: View) :
        AbstractViewHolder<CheckableData<AspectSettings>>(view) {

        init {
            // The bound settings are kept in the parent's tag and passed on click
            containerView.findViewById<LinearLayout>(R.id.aspectSettingsParent).setOneFirePerIntervalClickListener {
                (it.tag as? AspectSettings)?.let(onSettingsClicked)
            }
        }

        override fun onBind(data: CheckableData<AspectSettings>) = with(data.data) {
            containerView.findViewById<BorderedImageView>(R.id.aspectSettingsImage).let { image ->
                image.setDrawBorder(data.checked)
                // Activation is set alongside the border so a state-based background or tint can
                // follow the checked flag as well.
                image.isActivated = data.checked
                image.setImageResource(iconRes)
            }

            containerView.findViewById<TextView>(R.id.aspectSettingsDescription).let {
                // A textRes of 0 means the aspect has no description: the view is hidden and
                // setText is skipped, since 0 is not a resource id.
                it.isVisible = textRes != 0
                if (textRes != 0) {
                    it.setText(textRes)
                }
            }
            // The tag is rewritten on every bind, so a recycled holder reports the settings it
            // currently shows, not those from an earlier bind.
            containerView.findViewById<LinearLayout>(R.id.aspectSettingsParent).tag = this
        }
    }
}

// Items are the same aspect when they share the aspect class; contents differ only by check state
private val DIFF_CALLBACK =
    object : DiffUtil.ItemCallback<CheckableData<AspectSettings>>() {
        // Identity is the runtime class of the settings, so two settings objects of the same class
        // are treated as one item.
        override fun areItemsTheSame(
            oldItem: CheckableData<AspectSettings>,
            newItem: CheckableData<AspectSettings>
        ): Boolean = oldItem.data::class == newItem.data::class

        // Only the checked flag is compared, so a change to icon or text with the same check state
        // does not rebind the row.
        override fun areContentsTheSame(
            oldItem: CheckableData<AspectSettings>,
            newItem: CheckableData<AspectSettings>
        ): Boolean = oldItem.checked == newItem.checked
    }
