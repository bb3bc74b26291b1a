/*
 * Shows a bottom-sheet dialog where the user writes a comment for one live session and pushes it
 * to the realtime database under LiveComments and the live id. newInstance puts the id in the
 * arguments, onCreateDialog inflates the binding, onCreateView returns its root, and onViewCreated
 * reads the id before wiring the listeners. Quick-insert buttons add a greeting or an emoji to the
 * input, and a text watcher tints the send icon. Sending writes a LiveComment, logs an engagement
 * event and closes the sheet.
 */
package com.live.optube.features.live.homelive.dialogs

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.live.optube.R
import com.live.optube.databinding.LiveCommentInputFragmentBinding
import com.live.optube.features.live.agora.activities.LiveComment
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.ContentEngagementEvent

class LiveCommentInputFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateDialog, which runs before onCreateView, so the binding getter is only
     * safe from that point on; reading it earlier throws.
     */
    var _binding: LiveCommentInputFragmentBinding? = null
    private val binding get() = _binding!!

    private var liveId: String? = null
    /**
     * Root reference of the default database instance, taken when the fragment is constructed;
     * sends build their paths from it.
     */
    var databse : DatabaseReference = FirebaseDatabase.getInstance().getReference()

    companion object{

        // The "liveId" key must match the key that initArgs reads back.
        fun newInstance(liveId : String):LiveCommentInputFragment{
            val fragment = LiveCommentInputFragment()
            val bundle = Bundle()
            bundle.putString("liveId",liveId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before onCreateDialog builds the dialog.
        this.setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Fills liveId once; the send handler reads it at click time, not when the listener is
        // attached.
        initArgs()
        initViews()

    }

    private fun initArgs(){
        if (arguments!=null){
            liveId = arguments?.getString("liveId")
        }
    }

    private fun initViews() {

        binding.etAddComment.requestFocus()

        // On an empty field the text becomes "Hello"; otherwise it is appended after a space, so
        // "hi" becomes "hi Hello". setText replaces the whole content, which also fires the text
        // watcher and updates the send tint.
        binding.tvHello.setOnClickListener {
            if (binding.etAddComment.text.toString().isEmpty()){
                binding.etAddComment.setText("Hello")
            }else{
                binding.etAddComment.setText(binding.etAddComment.text.toString()+" Hello")
            }

        }

        // Each emoji button follows the Hello pattern with its own emoji escape, inserting it
        // alone when the field is empty and appending it after a space otherwise.
        binding.ivEmojiOne.setOnClickListener {
            if (binding.etAddComment.text.toString().isEmpty()){
                binding.etAddComment.setText("\uD83D\uDE0D")
            }else{
                binding.etAddComment.setText(binding.etAddComment.text.toString()+" \uD83D\uDE0D")
            }

        }

        binding.ivEmojiTwo.setOnClickListener {
            if (binding.etAddComment.text.toString().isEmpty()){
                binding.etAddComment.setText("\uD83D\uDC4B")
            }else{
                binding.etAddComment.setText(binding.etAddComment.text.toString()+" \uD83D\uDC4B")
            }

        }

        binding.ivEmojiThree.setOnClickListener {
            if (binding.etAddComment.text.toString().isEmpty()){
                binding.etAddComment.setText("\uD83D\uDE02")
            }else{
                binding.etAddComment.setText(binding.etAddComment.text.toString()+" \uD83D\uDE02")
            }

        }

        binding.ivEmojiFour.setOnClickListener {
            if (binding.etAddComment.text.toString().isEmpty()){
                binding.etAddComment.setText("\uD83C\uDF39")
            }else{
                binding.etAddComment.setText(binding.etAddComment.text.toString()+" \uD83C\uDF39")
            }

        }

        binding.ivEmojiFive.setOnClickListener {
            if (binding.etAddComment.text.toString().isEmpty()){
                binding.etAddComment.setText("\uD83D\uDE01")
            }else{
                binding.etAddComment.setText(binding.etAddComment.text.toString()+" \uD83D\uDE01")
            }

        }

        binding.ivEmojiSix.setOnClickListener {
            if (binding.etAddComment.text.toString().isEmpty()){
                binding.etAddComment.setText("\uD83E\uDD70")
            }else{
                binding.etAddComment.setText(binding.etAddComment.text.toString()+" \uD83E\uDD70")
            }

        }

        binding.imgSendComment.setOnClickListener {

            // Author name and picture come from the shared user details and are null when no user
            // details are loaded.
            val comment = LiveComment(
                binding.etAddComment.text.toString(),
                ApplicationManager.userDetails?.userName,
                ApplicationManager.userDetails?.profilePictureUrl
            )
            // push() creates a child with a generated unique key, so every send adds a separate
            // comment under the live id instead of overwriting earlier ones.
            databse.child("LiveComments").child(liveId.toString()).push().setValue(
                comment
            )

            // A missing live id is logged as an empty string rather than null.
            AppEventsManager.logEvent(ContentEngagementEvent("live",liveId ?:"","comment"))
            // The dialog closes right after the write is issued and does not wait for the database
            // result.
            dismiss()
        }

        binding.etAddComment.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Typing the first character turns the icon purple, and deleting the last one
                // turns it suva_gray. MULTIPLY blends the colour with the icon's own pixels.
                // Before the first edit, no tint is set here.
                if (s != null) {
                    if (s.length > 0){
                        binding.imgSendComment.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.purple
                            ), PorterDuff.Mode.MULTIPLY
                        )
                    }else{
                        binding.imgSendComment.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.suva_gray
                            ), PorterDuff.Mode.MULTIPLY
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }


    /**
     * The binding is inflated here because the bottom-sheet dialog is created before onCreateView,
     * and onCreateView only returns binding.root.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = LiveCommentInputFragmentBinding.inflate(LayoutInflater.from(context))
        val dialog = super.onCreateDialog(savedInstanceState)
        // Once the dialog is shown, the Material bottom-sheet container gets a transparent
        // background so the inflated layout's own background shows. The cast throws if that
        // container is not found.
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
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

    override fun onResume() {
        super.onResume()

    }
}
