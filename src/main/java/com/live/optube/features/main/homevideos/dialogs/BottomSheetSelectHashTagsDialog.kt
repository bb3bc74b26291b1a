/*
 * Shows a bottom sheet where the user searches hashtags and checks several, then hands the checked
 * ones back through a caller-supplied callback. showSheet stores the callback and the already
 * selected tags, then shows the sheet. onCreateDialog inflates the binding, and the sheet is
 * stretched to 90% of screen height once it appears. onViewCreated registers LiveData observers
 * before firing the first empty search. Each result is merged so selected tags come first, then
 * appended to the adapter. Select passes the adapter's checked tags to the callback and dismisses.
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
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.BottomSheetSelectHashtagBinding
import com.live.optube.extensions.hideSoftKeyboard
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.extensions.toast
import com.live.optube.features.hashtags.HashtagVideosViewModel
import com.live.optube.features.hashtags.adapters.SelectVideoHashTagsAdapter
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.hashtags.models.HashTagList
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BottomSheetSelectHashTagsDialog : Hilt_BottomSheetSelectHashTagsDialog() {

    private var _binding: BottomSheetSelectHashtagBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, so view access must stay within the
     * view lifecycle.
     */
    private val binding get() = _binding!!

    private val hashtagVideosViewModel: HashtagVideosViewModel by viewModels()

    /**
     * Holds the caller's list from showSheet, and is later replaced by whatever checked list the
     * adapter reports.
     */
    private var selectedHashtags: MutableList<HashTag> = mutableListOf()
    private lateinit var selectVideoHashTagsAdapter: SelectVideoHashTagsAdapter
    lateinit var callback: (ArrayList<HashTag>) -> Unit


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here rather than in onCreateView, which only returns binding.root and so
        // depends on this having run first.
        _binding = BottomSheetSelectHashtagBinding.inflate(LayoutInflater.from(context))
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)

        // The design_bottom_sheet container only exists once the dialog is shown, so sizing and
        // background changes are deferred to this listener.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            setupRatio(dialogInterface as BottomSheetDialog)
            (bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout)
                .setBackgroundResource(android.R.color.transparent)
        }

        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservables()
        initListener()


        selectVideoHashTagsAdapter = SelectVideoHashTagsAdapter(arrayListOf()) { checkedHashTags, pos, exceed ->
            selectedHashtags = checkedHashTags
            // pos is the checked count reported by the adapter, shown against a fixed 100, e.g. 3
            // checked gives the string formatted with 3 and 100.
            binding.tvTotalHashTagsCount.text =
                getString(R.string.hashtags_total_count, pos, 100)
            if (exceed == true) {
                toast(getString(R.string.limit_exceed))
            }
        }

        binding.tvTotalHashTagsCount.text = getString(R.string.hashtags_total_count, 0, 100)
        binding.rcHashTags.adapter = selectVideoHashTagsAdapter

        // Runs after initObservables so the first page (page 1, 20 items, empty query) reaches
        // onSearchHashtagsLiveDataReceived.
        hashtagVideosViewModel.searchHashtags("", 1, 20)
    }

    private fun initListener() {
        binding.etSearchHashtags.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requireActivity().hideSoftKeyboard()
                // Results are appended, not replaced, so the old list must be emptied before a new
                // query or both result sets would mix.
                selectVideoHashTagsAdapter.hashtags.clear()
                selectVideoHashTagsAdapter.notifyDataSetChanged()
                hashtagVideosViewModel.searchHashtags(
                    binding.etSearchHashtags.text.toString(),
                    1, 20
                )
                // True consumes the search action; any other IME action falls through with false.
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }


        binding.tvSelect.setOnClickListener {
            // callback is lateinit and is only invoked when showSheet has set it.
            if (::callback.isInitialized) {
                callback.invoke(
                    selectVideoHashTagsAdapter.getCheckedHashtags()
                )
            }
            dismiss()
        }

        binding.ivClose.setOnClickListener { dismiss() }
    }

    private fun initObservables() {
        hashtagVideosViewModel.searchHashtags.observe(viewLifecycleOwner, this::onSearchHashtagsLiveDataReceived)
        hashtagVideosViewModel.isLoading().observe(viewLifecycleOwner, this::onLoadingLiveDataReceived)
    }

    private fun onLoadingLiveDataReceived(isLoading: Boolean) {
        binding.pbLoading.showView(isLoading)
    }

    private fun onSearchHashtagsLiveDataReceived(hashTagsList: HashTagList) {

        if (hashTagsList.data != null) {
            val tempHashList = hashTagsList.data?.toArrayList()
            if (tempHashList != null) {
                // Nothing found: offer the typed text as a new hashtag
                if (tempHashList.isEmpty()) {
                    // Compares by text only, so a tag already selected under the same text is not
                    // added twice.
                    val isExist =
                        selectedHashtags.any {
                            it.text == binding.etSearchHashtags.text.toString()
                        }
                    if (!isExist) {
                        // Inserted at index 0 with a null id; e.g. searching "travel" with nothing
                        // found and selected [a] gives [travel, a].
                        selectedHashtags.add(0, HashTag(null, binding.etSearchHashtags.text.toString()))
                    }
                }
                // processList changes tempHashList in place, which is what the next line appends.
                processList(tempHashList, selectedHashtags as ArrayList<HashTag>)
                selectVideoHashTagsAdapter.appendDataSource(tempHashList)

            }
        }

    }

    /**
     * For each selected tag, removes the first result with the same text, then puts all selected
     * tags in front. Example: results [x, y, z] with selected [y] become [y, x, z], so y is not
     * listed twice.
     */
    private fun processList(
        hashTagList: ArrayList<HashTag>,
        selectedlist: ArrayList<HashTag>
    ): ArrayList<HashTag> {

        selectedlist.forEach {
            val sList = hashTagList.filter {d->
                d.text==it.text

            }
            if (!sList.isNullOrEmpty()) {
                val ind = hashTagList.indexOf(sList[0])
                if (ind != -1) {
                    hashTagList.removeAt(ind)
                }
            }
        }
        // Selected tags keep their own order ahead of the remaining results.
        hashTagList.addAll(0, selectedlist)

        return hashTagList


    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)

        val layoutParams = bottomSheet.layoutParams
        // Multiplies before dividing to avoid integer truncation, e.g. a 2000 px tall display
        // gives 1800 px.
        layoutParams.height = displaySize(activity)[1] * 90/100
        bottomSheet.layoutParams = layoutParams

        // Opening expanded shows the full 90% height at once instead of the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns [width, height] in pixels from the default display metrics; index 1 is the height.
     */
    private fun displaySize(context: Context?): IntArray {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        Log.i("height", "" + height)
        Log.i("width", "" + width)
        return intArrayOf(width, height)
    }

    fun showSheet(
        fragmentManager: FragmentManager,
        list: ArrayList<HashTag>,
        callback: (ArrayList<HashTag>) -> Unit
    ) {
        this.callback = callback
        // The caller's list is stored by reference, so the typed-text insertion in the search
        // handler also adds to the caller's list.
        selectedHashtags = list
        show(fragmentManager, tag)
    }


    companion object{
        private const val EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE"
        @JvmStatic
        fun newInstance(): BottomSheetSelectHashTagsDialog {
            return BottomSheetSelectHashTagsDialog()
        }
    }

}
