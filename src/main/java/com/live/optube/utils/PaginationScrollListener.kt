/*
 * Calls a subclass to load the next page when a RecyclerView list is scrolled to its last item.
 * The page count comes from the total item count and page size given at construction. onScrolled
 * loads more only while the subclass's current page is strictly below that count and it is not
 * already loading.
 */
package com.live.optube.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

abstract class PaginationScrollListener(
    var layoutManager: RecyclerView.LayoutManager,
    totalItems: Int,
    pageSize: Int,
) : RecyclerView.OnScrollListener() {

    private var linearLayoutManager: LinearLayoutManager? = null
    private var gridLayoutManager: LinearLayoutManager? = null
    val pageSize: Int

    abstract fun loadMoreItems()
    abstract fun isLastPage(): Boolean
    abstract fun isLoading(): Boolean
    abstract val currentPage: Int
    private var pagesCount = 0

    init {
        // GridLayoutManager is a LinearLayoutManager, so grids are handled here too. Any other
        // manager type fails the cast below.
        if (layoutManager is LinearLayoutManager) {
            linearLayoutManager = layoutManager as LinearLayoutManager
        } else {
            gridLayoutManager = layoutManager as GridLayoutManager
        }
        this.pageSize = pageSize
        // With 45 items and pages of 20, there are 3 pages, so loads fire while the current page
        // is 1 or 2.
        pagesCount = ceil(totalItems.toDouble() / pageSize.toDouble()).toInt()

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        linearLayoutManager?.let {
            val visibleItemCount = it.childCount
            val totalItemCount = it.itemCount
            val pastVisibleItems = it.findFirstVisibleItemPosition()

            // Loading starts once the first visible position plus the child count reaches the item
            // count, a full page is present, and a position of -1 (empty layout) is excluded.
            if (!isLoading() && visibleItemCount + pastVisibleItems >= totalItemCount
                && pastVisibleItems >= 0
                && totalItemCount >= pageSize && currentPage < pagesCount) {
                loadMoreItems()
            }
        }
    }
}
