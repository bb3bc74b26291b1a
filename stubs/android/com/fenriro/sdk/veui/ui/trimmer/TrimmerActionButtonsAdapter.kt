// Stand-in for the video-editor SDK (not served by any registry): the buttons of the trimmer's
// timeline actions. A button is enabled while its action is checked (available); pressing an
// enabled button runs its action.
package com.fenriro.sdk.veui.ui.trimmer

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenriro.sdk.core.data.CheckableData
import com.fenriro.sdk.veui.domain.TrimmerAction

internal class TrimmerActionButtonsAdapter(
    private val onActionSelected: (TrimmerAction) -> Unit
) : ListAdapter<CheckableData<TrimmerAction>, TrimmerActionButtonsAdapter.ActionViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val padding = (BUTTON_PADDING_DP * parent.resources.displayMetrics.density).toInt()
        val button = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
        return ActionViewHolder(button)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ActionViewHolder(private val button: TextView) : RecyclerView.ViewHolder(button) {
        fun bind(item: CheckableData<TrimmerAction>) {
            button.setText(item.data.titleRes)
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.data.iconRes, 0, 0)
            button.isEnabled = item.checked
            button.alpha = if (item.checked) 1f else DISABLED_ALPHA
            button.setOnClickListener {
                if (item.checked) onActionSelected(item.data)
            }
        }
    }

    private companion object {
        const val BUTTON_PADDING_DP = 8
        const val DISABLED_ALPHA = 0.4f

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CheckableData<TrimmerAction>>() {
            override fun areItemsTheSame(oldItem: CheckableData<TrimmerAction>, newItem: CheckableData<TrimmerAction>) =
                oldItem.data == newItem.data

            override fun areContentsTheSame(oldItem: CheckableData<TrimmerAction>, newItem: CheckableData<TrimmerAction>) =
                oldItem == newItem
        }
    }
}
