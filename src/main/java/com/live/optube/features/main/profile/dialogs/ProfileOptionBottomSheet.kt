/*
 * Shows a bottom sheet with five profile options: go live, saved, top gifter, wallet and settings.
 * initView fills in each row's text and icon and hides the go-live row unless
 * LookupsManager.isEligibleForLive is true. initClickListeners then wires each row. Go live runs
 * the caller's callback, and the other four start FavouriteActivity, TopGiftersActivity,
 * WalletActivity or AccountSettingsActivity. Every row dismisses the sheet after acting. Both init
 * methods run in onViewCreated because they need the binding, which exists from onCreateDialog
 * until onDestroyView.
 */
package com.live.optube.features.main.profile.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.live.optube.R
import com.live.optube.databinding.BottomSheetProfileSettingsBinding
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.features.favourite.FavouriteActivity
import com.live.optube.features.gitfs.topgifters.views.TopGiftersActivity
import com.live.optube.features.settings.AccountSettingsActivity
import com.live.optube.features.wallet.WalletActivity
import com.live.optube.managers.LookupsManager

class ProfileOptionBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "ProfileOptionBottomSheet"

        @JvmStatic
        fun newInstance() = ProfileOptionBottomSheet()
    }

    private var _binding: BottomSheetProfileSettingsBinding? = null

    /**
     * Non-null only between onCreateDialog and onDestroyView; reading it outside that span throws.
     */
    private val binding: BottomSheetProfileSettingsBinding get() = _binding!!

    /**
     * Should be set before Go Live is tapped: as in ProfileImageSheetDialog there is an
     * isInitialized check, so the tap only closes the sheet otherwise.
     */
    lateinit var callback: () -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment calls onCreateDialog before onCreateView, so the binding made here is
        // ready when onCreateView returns its root.
        _binding = BottomSheetProfileSettingsBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // Makes the sheet container transparent so the layout's own background shows
            (dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).setBackgroundResource(android.R.color.transparent)
        }
        return dialog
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

        initView()
        initClickListeners()
    }

    private fun initView() {
        // Eligibility is read once, when the view is built; if the flag changes later, a sheet
        // that is already open does not update.
        if(LookupsManager.isEligibleForLive){
            binding.itemGoLive.holder.showView()
        }else{
            binding.itemGoLive.holder.hideView()
        }
        // Binds Data
        binding.itemGoLive.tvItem.text = getString(R.string.go_live)
        binding.itemSaved.tvItem.text = getString(R.string.saved)
        binding.itemTopGift.tvItem.text = getString(R.string.top_gifter)
        binding.itemMyWallet.tvItem.text = getString(R.string.my_wallet)
        binding.itemSettings.tvItem.text = getString(R.string.settings)

        binding.itemGoLive.ivIcon.setImageResource(R.drawable.ic_go_live)
        binding.itemSaved.ivIcon.setImageResource(R.drawable.ic_save)
        binding.itemTopGift.ivIcon.setImageResource(R.drawable.ic_top_goft)
        binding.itemMyWallet.ivIcon.setImageResource(R.drawable.ic_wallet)
        binding.itemSettings.ivIcon.setImageResource(R.drawable.ic_settings)
    }

    private fun initClickListeners() {
        binding.itemGoLive.holder.setOnClickListener {
            if (::callback.isInitialized) callback()
            dismiss()
        }

        binding.itemSaved.holder.setOnClickListener {
            startActivity(Intent(requireActivity(), FavouriteActivity::class.java).also {
                // The flags are assigned with =, which replaces any other flags on the intent. The
                // activity starts before dismiss runs, while the fragment is still attached, so
                // requireActivity succeeds.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            dismiss()
        }

        binding.itemTopGift.holder.setOnClickListener {
            startActivity(Intent(requireActivity(), TopGiftersActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            dismiss()
        }

        binding.itemMyWallet.holder.setOnClickListener {
            startActivity(Intent(requireActivity(), WalletActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            dismiss()
        }

        binding.itemSettings.holder.setOnClickListener {
            startActivity(Intent(requireActivity(), AccountSettingsActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; binding must not be read after
        // this.
        _binding = null
    }

    fun show(fragmentManager: FragmentManager, callback: () -> Unit) {
        this.callback = callback
        // The callback is kept in a field, not in the arguments, so it is lost if the sheet is
        // recreated. The tag passed is the fragment's current one.
        show(fragmentManager, this.tag)
    }


}
