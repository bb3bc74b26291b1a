/*
 * Shows the available transition effects as checkable rows with a thumbnail and an optional title,
 * and reports the tapped row's provider through the callback given at construction. Lists are
 * diffed with DIFF_CALLBACK, each row is inflated into a TransitionViewHolder, and
 * onBindViewHolder passes the item to its onBind. The provider is stored in the row parent's tag
 * during bind and read back by the click listener set once in the holder's init.
 */
package com.fenriro.sdk.veui.ui.trimmer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fenriro.sdk.core.data.CheckableData
import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.core.ui.AbstractViewHolder
import com.fenriro.sdk.core.ui.ext.setOneFirePerIntervalClickListener
import com.fenriro.sdk.effects.ve.transitions.TransitionEffectProvider
import com.fenriro.sdk.veui.R

internal class TransitionsAdapter(
    private val onTransitionSelected: (TransitionEffectProvider<IEffectDrawable>) -> Unit
) : ListAdapter<CheckableData<TransitionEffectProvider<IEffectDrawable>>, AbstractViewHolder<CheckableData<TransitionEffectProvider<IEffectDrawable>>>>(
    DIFF_CALLBACK
) {

    init {
        // Stable ids depend on getItemId giving each item a consistent id across list updates.
        setHasStableIds(true)
    }

    /**
     * The id is the item's hash code widened to Long, so items with equal hashes share an id.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractViewHolder<CheckableData<TransitionEffectProvider<IEffectDrawable>>> {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_transition,
            parent,
            false
        ).let { view ->
            return TransitionViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: AbstractViewHolder<CheckableData<TransitionEffectProvider<IEffectDrawable>>>,
        position: Int
    ) {
        holder.onBind(getItem(position))
    }

    inner class TransitionViewHolder(view: View) :
        AbstractViewHolder<CheckableData<TransitionEffectProvider<IEffectDrawable>>>(view) {

        init {
            // The bound provider is kept in the parent's tag and passed on click
            containerView.findViewById<LinearLayout>(R.id.transitionParent).setOneFirePerIntervalClickListener {
                (it.tag as? TransitionEffectProvider<IEffectDrawable>)?.let { provider ->
                    onTransitionSelected(provider)
                }
            }
        }

        /**
         * Inside with, the provider's thumbRes and titleRes are used directly.
         */
        override fun onBind(data: CheckableData<TransitionEffectProvider<IEffectDrawable>>) {
            with(data.data) {
                containerView.apply {
                    // Activating the thumb frame and the title lets state-based drawables mark the
                    // checked row.
                    findViewById<FrameLayout>(R.id.transitionItemThumb).isActivated = data.checked
                    findViewById<AppCompatImageView>(R.id.transitionItemImage).setImageResource(thumbRes)
                    // A titleRes of 0 means no title: the view is hidden and setText is skipped,
                    // since 0 is not a resource id.
                    findViewById<TextView>(R.id.transitionItemTitle).isVisible = titleRes != 0
                    findViewById<TextView>(R.id.transitionItemTitle).isActivated = data.checked
                    if (titleRes != 0) findViewById<TextView>(R.id.transitionItemTitle).setText(titleRes)
                    // this@with is the provider, not the view from apply; it is rewritten on each
                    // bind so recycled rows report their current item.
                    findViewById<LinearLayout>(R.id.transitionParent).tag = this@with
                }
            }
        }
    }
}

// Items are the same transition when they share the effect class; contents differ only by check state
private val DIFF_CALLBACK =
    object : DiffUtil.ItemCallback<CheckableData<TransitionEffectProvider<IEffectDrawable>>>() {
        // Identity is the provider's clazz, so providers of the same effect class count as the
        // same item.
        override fun areItemsTheSame(
            oldItem: CheckableData<TransitionEffectProvider<IEffectDrawable>>,
            newItem: CheckableData<TransitionEffectProvider<IEffectDrawable>>
        ): Boolean {
            return oldItem.data.clazz == newItem.data.clazz
        }

        // Only the checked flag is compared, so other changes to a provider with the same check
        // state do not rebind the row.
        override fun areContentsTheSame(
            oldItem: CheckableData<TransitionEffectProvider<IEffectDrawable>>,
            newItem: CheckableData<TransitionEffectProvider<IEffectDrawable>>
        ): Boolean {
            return oldItem.checked == newItem.checked
        }

    }
