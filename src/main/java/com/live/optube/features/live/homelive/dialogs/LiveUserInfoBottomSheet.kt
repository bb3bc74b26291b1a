/*
 * Shows a bottom sheet with a live publisher's picture, name, like count and follower and
 * following counts, plus buttons to open that user's profile or report the live. newInstance
 * stores the ids and publisher details as fragment arguments. onCreateDialog inflates the binding,
 * and onCreateView then returns its root. onViewCreated reads the arguments, starts the view model
 * fetches, subscribes to the view model's LiveData and wires the click listeners. Name and picture
 * come straight from the parcelable, while likes and counts arrive later through the observers.
 */
package com.live.optube.features.live.homelive.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.LiveUserInfoBottomSheetBinding
import com.live.optube.dialogs.report.ReportBottomSheet
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.extensions.loadImage
import com.live.optube.features.live.homelive.adapters.JoinLiveRequestsAdapter
import com.live.optube.features.live.homelive.models.response.PublishersDetails
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.features.user.otheruser.models.OtherUserDetailsResponse
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse
import com.live.optube.features.user.otheruser.viewmodels.OtherUserViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class LiveUserInfoBottomSheet : Hilt_LiveUserInfoBottomSheet(){

    private var _binding: LiveUserInfoBottomSheetBinding? = null
    /**
     * Throws if read before onCreateDialog assigns _binding, so every view access must come after
     * dialog creation.
     */
    private val binding get() = _binding!!
    private   var joinLiveRequestsAdapter: JoinLiveRequestsAdapter? = null
    private   var publishersDetails : PublishersDetails? =null
    private  var liveUserInfoListener: LiveUserInfoListener? = null
    private val otherUserViewModel: OtherUserViewModel by viewModels()
    private var userId:String? = null
    private var liveId:String? = null
    companion object {
        @JvmStatic
        fun newInstance( liveId:String,userId:String,publishersDetails: PublishersDetails?): LiveUserInfoBottomSheet {
            val bottomSheet = LiveUserInfoBottomSheet()
            bottomSheet.liveUserInfoListener = bottomSheet.liveUserInfoListener
            val args = Bundle()
            args.apply {
                putString("liveId",liveId)
                putString("userId",userId)
                putParcelable("publisherDetails", publishersDetails)
            }
            bottomSheet.arguments = args
            return bottomSheet
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated here with no parent because DialogFragment calls onCreateDialog before
        // onCreateView, which only returns this root.
        _binding = LiveUserInfoBottomSheetBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initArgs starts the fetches before initObservables subscribes; LiveData still hands the
        // latest value to an observer that attaches later, so an early result is not lost.
        initArgs()
        initObservables()
        initViews()
    }

    private fun onOtherUserLiveDataReceived(response: OtherUserDetailsResponse) = with(response){
        binding.tvLikes.text = totalLikes.toString()
    }
    private fun onFollowLiveDataReceived(response: NoData) {
    }
    private fun onUnFollowLiveDataReceived(response: NoData) {
    }
    private fun onFollowFollowingCountLiveDataReceived(response: UserFollowCountsResponse?) {
        // With a null response the safe call yields null, and toString shows the text "null" in
        // both fields.
        binding.tvFollolwing.text = response?.totalFollowings.toString()
        binding.tvFollowers.text = response?.totalFollowers.toString()
    }
    private fun onErrorStateRecived(error: ApiError) {
    }
    private fun onLoadingStateChanged(isLoading: Boolean?) {
    }

    private fun initObservables() {
        with(otherUserViewModel) {
            // Observing with viewLifecycleOwner detaches these callbacks when the view is
            // destroyed, so they never touch the binding after that.
            isLoading.observe(viewLifecycleOwner, ::onLoadingStateChanged)
            apiErrorLiveData.observe(viewLifecycleOwner, ::onErrorStateRecived)
            otherUserInfo.observe(viewLifecycleOwner, ::onOtherUserLiveDataReceived)
            followUser.observe(viewLifecycleOwner, ::onFollowLiveDataReceived)
            unFollowUser.observe(viewLifecycleOwner, ::onUnFollowLiveDataReceived)
            followFollowingCounts.observe(viewLifecycleOwner, ::onFollowFollowingCountLiveDataReceived)

        }
    }

    private fun initViews() = with(binding) {
        ivUserHome.setOnClickListener {
            val bun = Bundle()
            bun.apply {
                // userId comes from the arguments and may be null, in which case the extra is
                // stored as null.
                putString("otherUserId", userId)
            }
            val intent = Intent(requireActivity(), OtherUserActivity::class.java)
            intent.putExtras(bun)
            // Sets NEW_TASK as the only flag, replacing any flags already on the intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        reportBtn.setOnClickListener {
            // liveId.toString() turns a missing id into the string "null"; the trailing lambda is
            // the report sheet's callback and does nothing here.
            val reportDialog = ReportBottomSheet.newInstance(
                liveId.toString(),
                ReportBottomSheet.ReportType.LIVE,
                getString(R.string.report_live)
            ) {
            }
            // childFragmentManager makes the report sheet a child of this fragment, so it follows
            // this sheet's lifecycle.
            reportDialog.show(childFragmentManager, "report_dialog")
        }
    }

    private fun initArgs() {
        arguments?.let {
            publishersDetails = it.getParcelable("publisherDetails")
            userId = it.getString("userId")
            liveId = it.getString("liveId")
        }
        // Fetches start only when publisher details were passed; without them, the likes and
        // counts keep their layout defaults.
        publishersDetails?.let { initUserInfo(it) }
    }

    private fun initUserInfo(p:PublishersDetails) {
        binding.ivUserImage.loadImage(p.profilePictureUrl)
        binding.tvUserName.text = p.userName
        // Both requests use the same id; a null userId is sent as "null".
        otherUserViewModel.getOtherUser(userId.toString())
        otherUserViewModel.getUserFollowFollowingCounts(userId.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated in onCreateDialog
        return binding.root
    }


    /**
     * Sets the sheet container to half the screen height and expands it; for example, a
     * 2400-pixel-tall display gives 2400 * 50 / 100 = 1200. The design_bottom_sheet view exists
     * only once the dialog is built, and `!!` throws if it is absent.
     */
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet: FrameLayout? =
            bottomSheetDialog.findViewById(com.live.optube.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = displaySize(activity)[1] * 50 / 100
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    /**
     * Returns width then height in pixels from the default display's metrics; a null context makes
     * the cast throw.
     */
    private fun displaySize(context: Context?): IntArray {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

}
