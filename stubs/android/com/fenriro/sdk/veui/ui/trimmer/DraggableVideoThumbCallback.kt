// Stand-in for the video-editor SDK (not served by any registry): lets the user reorder the
// trimmer's video thumbnails by dragging them. Picking up a thumbnail selects it.
package com.fenriro.sdk.veui.ui.trimmer

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

internal class DraggableVideoThumbCallback(
    private val actionCallback: ActionCallback
) : ItemTouchHelper.Callback() {

    interface ActionCallback {
        fun onItemMoved(oldPosition: Int, newPosition: Int)
        fun isDraggingAllowed(): Boolean
        fun changeSelection(position: Int, isSelected: Boolean)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = if (actionCallback.isDraggingAllowed()) {
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
        } else {
            0
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        actionCallback.onItemMoved(from, to)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            actionCallback.changeSelection(viewHolder.bindingAdapterPosition, true)
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun isLongPressDragEnabled() = true

    override fun isItemViewSwipeEnabled() = false
}
