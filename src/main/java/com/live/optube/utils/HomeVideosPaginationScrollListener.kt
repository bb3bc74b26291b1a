/*
 * Calls a subclass to load the next page once a RecyclerView list is scrolled to its last item.
 * The constructor works out the page count from the total item count and page size. onScrolled
 * reads the child count, item count and first visible position from the layout manager, and asks
 * the subclass to load more only when it is not already loading and its current page is within the
 * page count.
 */
package com.live.optube.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

abstract class HomeVideosPaginationScrollListener(    var layoutManager: RecyclerView.LayoutManager,
                                                      totalItems: Int, pageSize: Int) :
    RecyclerView.OnScrollListener() {
    val pageSize: Int
    private var linearLayoutManager: LinearLayoutManager? = null
    private var gridLayoutManager: LinearLayoutManager? = null
    private var pagesCount = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        linearLayoutManager?.let {
            val visibleItemCount = it.childCount
            val totalItemCount = it.itemCount
            val pastVisibleItems = it.findFirstVisibleItemPosition()

            // The last item is visible when children plus the first visible position reach the
            // item count, for example 6 + 14 >= 20. A position of -1 means nothing is laid out. At
            // least one full page must already be loaded. Here a current page equal to pagesCount
            // still triggers a load.
            if (!isLoading && visibleItemCount + pastVisibleItems >= totalItemCount
                && pastVisibleItems >= 0
                && totalItemCount >= pageSize && currentPage <= pagesCount
            ) {
                loadMoreItems()
            }
        }
    }

    abstract fun loadMoreItems()
    abstract val isLastPage: Boolean
    abstract val isLoading: Boolean
    abstract fun onPageChanged(page: Int)
    abstract val currentPage: Int

    init {
        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch and are
        // checked in onScrolled. Any manager outside that hierarchy throws ClassCastException at
        // the cast below.
        if (layoutManager is LinearLayoutManager)
            linearLayoutManager = layoutManager as LinearLayoutManager
        else {
            gridLayoutManager = layoutManager as GridLayoutManager
        }
        this.pageSize = pageSize
        // With 45 items and pages of 20, ceil(2.25) gives 3 pages.
        pagesCount = ceil(totalItems.toDouble() / pageSize.toDouble()).toInt()
    }
}
