/*
 * Pages the gift grid without holding any paging state of its own: it reads page and isLoading
 * from the GiftsBottomSheet it was built with and writes them back when it fetches more.
 */
package com.live.optube.features.gitfs.topgifters.dialogs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.utils.PaginationScrollListener

class GiftsScrollListener(
    totalElement: Int,
    private val sheet: GiftsBottomSheet,
    manager: RecyclerView.LayoutManager?,
    pageSize: Int
) :PaginationScrollListener(
    totalItems = totalElement,
    layoutManager = manager as LinearLayoutManager,
    pageSize = pageSize
) {
    override val currentPage: Int
        get() = sheet.page

    override fun isLoading(): Boolean = sheet.isLoading

    override fun loadMoreItems() {
       sheet.isLoading = true
        // Pre-increment: with page at 1, this requests page 2 and leaves page at 2.
        sheet.giftViewModel.getGiftsList(++sheet.page,pageSize)
    }

    override fun isLastPage(): Boolean = false
}
