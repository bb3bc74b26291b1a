/*
 * Shows a bottom sheet for picking one video category and hands the pick back to the caller.
 * showSheet stores the starting selection and a callback, then shows the sheet. onCreateDialog
 * inflates the binding and, once the dialog is on screen, stretches the sheet to 90% of screen
 * height. onViewCreated attaches the observers, builds the adapter seeded with the stored
 * selection and asks the view model for the list. Tapping Select passes the adapter's current
 * choice to the callback and dismisses.
 */
package com.live.optube.features.main.homevideos.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.BottomSheetSelectCategoryBinding
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.features.category.CategotyViewModel
import com.live.optube.features.category.SelectVideoCategoryAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BottomSheetSelectCategoryDialog : Hilt_BottomSheetSelectCategoryDialog() {

    private var _binding: BottomSheetSelectCategoryBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance() = BottomSheetSelectCategoryDialog()
    }

    private val categoryViewModel by viewModels<CategotyViewModel>()

    private lateinit var selectVideoCategoryAdapter: SelectVideoCategoryAdapter

    /**
     * Starts empty; showSheet sets it before the sheet is shown so that onViewCreated can pass it
     * to the adapter.
     */
    var selectedCategory = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here because onCreateDialog runs before onCreateView, which only returns
        // binding.root and so depends on this step.
        _binding = BottomSheetSelectCategoryBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the dialog is on screen, when the design_bottom_sheet container exists and can
        // be found and resized.
        dialog.setOnShowListener {
            setupRatio(it as BottomSheetDialog)
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            // Clears the container's own background so that only the inflated layout's background
            // is drawn.
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching observers before the adapter exists works because LiveData delivers to
        // viewLifecycleOwner only once it is STARTED, which is after onViewCreated returns.
        initObservables()
        initListener()

        selectVideoCategoryAdapter = SelectVideoCategoryAdapter()
        selectVideoCategoryAdapter.selectedCategory = selectedCategory
        binding.recyclerView.adapter = selectVideoCategoryAdapter

        categoryViewModel.getInterests()
    }

    private fun initListener() {
        binding.apply {
            tvSelect.setOnClickListener {
                // callback is lateinit and only showSheet assigns it. A sheet shown any other way
                // skips it when Select is tapped.
                if (::callback.isInitialized) callback(selectVideoCategoryAdapter.selectedCategory)
                dismiss()
            }
            ivClose.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun initObservables() {
        // Each emission replaces the adapter's whole category list.
        categoryViewModel.interests.observe(viewLifecycleOwner) {
            selectVideoCategoryAdapter.categorys = it.categories.toArrayList()
        }
        categoryViewModel.isLoading().observe(viewLifecycleOwner, ::onLoadingLiveDataReceived)
    }

    private fun onLoadingLiveDataReceived(loadingStatus: Boolean) {
        binding.pbLoading.showView(loadingStatus)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Expands the sheet to 90% of the screen height
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        // Multiplies before dividing in integer math, so a 1999 px tall screen gives 1999 * 90 /
        // 100 = 1799 px.
        layoutParams.height = displaySize(activity)[1] * 90 / 100
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns the display size in pixels as [width, height]; setupRatio reads index 1.
     */
    private fun displaySize(context: Context?): IntArray {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        Log.i("height", height.toString())
        Log.i("width", width.toString())
        return intArrayOf(width, height)
    }

    /**
     * Only showSheet assigns this, so the Select handler checks isInitialized before calling it.
     */
    lateinit var callback: (String) -> Unit

    fun showSheet(fragmentManager: FragmentManager, selectedCategory: String, callback: (String) -> Unit) {
        this.selectedCategory = selectedCategory
        this.callback = callback
        show(fragmentManager, tag)
    }

}
