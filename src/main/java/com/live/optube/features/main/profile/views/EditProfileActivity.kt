/*
 * Lets the user edit a profile seeded from a UserDetails extra. It shows live length counters,
 * checks username availability after typing pauses, picks a birthday from a date dialog and can
 * swap the profile image. Picking an image asks the view model for an upload link right away.
 * Saving validates the fields and then does one of three things: uploads the image through that
 * link and sends the profile update once the upload responds, waits for a link that is still
 * pending, or sends the update directly. The dynamicUrl, uploadLinkPending and saveAfterUploadLink
 * fields tie these asynchronous LiveData callbacks together, and a successful update returns
 * RESULT_OK and closes the screen.
 */
package com.live.optube.features.main.profile.views

import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ActivityEditProfileBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.model.request.DynamicUrl
import com.live.optube.extensions.isValidInstagramLink
import com.live.optube.extensions.isValidUserName
import com.live.optube.extensions.isValidYoutubeLink
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.setAdapterWithString
import com.live.optube.extensions.toast
import com.live.optube.features.main.profile.models.CheckUserNameResponse
import com.live.optube.features.main.profile.models.request.UpdateUserDetailsRequest
import com.live.optube.features.main.profile.viewmodels.EditProfileViewModel
import com.live.optube.features.user.otheruser.models.UserDetails
import com.live.optube.managers.FileType
import com.live.optube.managers.UploadLinksManager
import com.live.optube.utils.FileUtils
import com.live.optube.widget.MaterialSpinner
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

@AndroidEntryPoint
class EditProfileActivity : Hilt_EditProfileActivity() {

    /**
     * Inflated on first access, which setContentView in onCreate triggers before any other view
     * work.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEditProfileBinding.inflate(layoutInflater)
    }

    private val editProfileViewModel: EditProfileViewModel by viewModels()
    /**
     * Filled by initArgs from the launching intent and read by setupViewsData, so initArgs must
     * run first. If it stays null, the fields start empty and the country is sent as an empty
     * string.
     */
    var userDetails: UserDetails? = null

    /**
     * Local copy of the picked image. uploadPicture turns it into the request body.
     */
    private var file: File? = null
    /**
     * Upload link for the most recently picked image. Each new pick resets it to null so an older
     * link is never paired with the new file. While it is non-null, updateUserDetails also
     * rewrites the picture URL.
     */
    private var dynamicUrl: DynamicUrl? = null
    /**
     * True from the moment a link is requested until the link or an API error arrives.
     */
    private var uploadLinkPending = false
    /**
     * Set when Save is pressed while a link is still pending. onGenerateLinkLiveDataReceived
     * consumes it to start the upload.
     */
    private var saveAfterUploadLink = false
    /**
     * Debounce timer for the username check. Each edit cancels it and replaces it with a new one.
     */
    private var timer: Timer? = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initArgs()
        initToolbar()
        initGenderSpinner()
        initListeners()
        intiObservables()

        setupViewsData()
    }

    override fun onDestroy() {
        // Cancelling discards any scheduled username check so it cannot post work after the screen
        // is gone.
        timer?.cancel()
        super.onDestroy()
    }

    private fun setupViewsData() {
        binding.etUserName.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Only a length of exactly 20 turns the counter purple; for example, 19 characters
            // leave it gray.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length
                when(length){
                    20 -> binding.userNameCounter.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.purple
                        )
                    )
                    else -> binding.userNameCounter.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.gray2
                        )
                    )
                }
                binding.userNameCounter.text = "$length/20"

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.etName.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // The same counter logic as the username, with a limit of 30 characters.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length
                when(length){
                    30 -> binding.nameCounter.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.purple
                        )
                    )
                    else -> binding.nameCounter.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.gray2
                        )
                    )
                }
                binding.nameCounter.text = "$length/30"

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.etBio.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // The same counter logic again, with a limit of 100 characters for the bio.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length
                when(length){
                    100 -> binding.bioCounter.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.purple
                        )
                    )
                    else -> binding.bioCounter.setTextColor(
                        ContextCompat.getColor(
                            this@EditProfileActivity,
                            R.color.gray2
                        )
                    )
                }
                binding.bioCounter.text = "$length/100"

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // The fields are filled after the counter watchers are attached, so each setText also
        // updates its counter to the initial length.
        binding.ivUserImage.loadImage(userDetails?.profilePictureUrl)
        binding.etUserName.setText(userDetails?.optubeUserName)
        binding.etName.setText(userDetails?.userName)
        binding.etBirthday.setText(userDetails?.birthDate)
        binding.etBio.setText(userDetails?.bio)
        binding.etInstagram.setText(userDetails?.instagram)
        binding.etYoutube.setText(userDetails?.youtube)
        if (userDetails?.gender != null) {
            // Any gender other than "Male" selects index 1, which relies on the Male, Female order
            // set in initGenderSpinner.
            binding.spGender.setSelection(if (userDetails?.gender == "Male") 0 else 1)
        }
        // This watcher is added after the username is filled, so the initial setText does not
        // start an availability check.
        binding.etUserName.addTextChangedListener(object : TextWatcher { // EditText onCHange Listener
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit cancels the previous task and schedules a new one 1000 ms later. Only
                // the text left after a one-second pause gets checked, and the reset button stays
                // hidden while the user is typing.
                if (timer != null) {
                    timer?.cancel()
                    binding.resetBtn.hide()
                    // user typed: start the timer
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            // The TimerTask runs on the Timer's own thread, and posting to the
                            // view's handler moves the view and view model work to the main
                            // thread. If the handler is null, nothing is posted.
                            binding.etUserName.handler?.post(object : Runnable {
                                override fun run() {
                                    if (s.toString().isNotEmpty() && s.toString().isValidUserName()) {
                                        // If the name matches the current one, no network check is
                                        // needed, so changeAvailability is called instead of
                                        // checkUserName.
                                        if (userDetails?.optubeUserName == s.toString()) {
                                            editProfileViewModel.changeAvailability()
                                        } else {
                                            binding.userNameProgress.show()
                                            editProfileViewModel.checkUserName(s.toString())
                                        }
                                    } else {
                                        binding.userNameErrorMessage.show()
                                        binding.resetBtn.show()
                                        binding.validNameImage.hide()
                                    }
                                }
                            })
                        }
                    }, 1000) // delay in ms
                }

            }

        })
    }

    /**
     * The preview updates immediately, and the upload link is requested before Save so the upload
     * can start sooner. If FileUtils gives no file, no link is requested and a save keeps the old
     * picture URL.
     */
    override fun onMediaPicked(mediaURI: Uri, mediaType: Int) {
        binding.ivUserImage.setImageURI(mediaURI)
        dynamicUrl = null
        file = FileUtils.from(applicationContext, mediaURI)
        file?.let {
            it.absolutePath?.let { filePath ->
                uploadLinkPending = true
                editProfileViewModel.getUploadLink(
                    UploadLinksManager.getUserUploadPath(
                        FileType.IMAGES,
                        filePath
                    )
                )
            }

        }
    }

    /**
     * Each LiveData drives one step of the save flow and is observed with this activity as the
     * lifecycle owner.
     */
    private fun intiObservables() {
        editProfileViewModel.updateProfile.observe(this, this::onUpdateLiveDataReceived)
        editProfileViewModel.profileImageLink.observe(this, this::onGenerateLinkLiveDataReceived)
        editProfileViewModel.updateProfileImage.observe(this, this::onImageUploadLiveDataReceived)
        editProfileViewModel.userNameValid.observe(this, this::checkUserNameResponse)
        editProfileViewModel.apiErrorLiveData.observe(this, this::onErrorReceived)
    }

    /**
     * Errors from any request clear both flags. A later Save then uploads through a link that has
     * already arrived, or otherwise sends the update directly.
     */
    private fun onErrorReceived(apiError: ApiError) {
        uploadLinkPending = false
        saveAfterUploadLink = false
        hideProgressDialog()
    }

    /**
     * Ends the spinner started in the debounce task and shows either the check mark or the error
     * message with the reset button.
     */
    private fun checkUserNameResponse(checkUserNameResponse: CheckUserNameResponse) {
        binding.userNameProgress.hide()
        if (checkUserNameResponse.isOptubeUserNameAvailable) {
            binding.userNameErrorMessage.hide()
            binding.resetBtn.hide()
            binding.validNameImage.show()
        } else {
            binding.userNameErrorMessage.show()
            binding.resetBtn.show()
            binding.validNameImage.hide()
        }
    }

    /**
     * The response body is not read. The new picture URL comes from
     * UploadLinksManager.userFilePath before the profile update is sent.
     */
    private fun onImageUploadLiveDataReceived(responseBody: ResponseBody) {
        userDetails?.profilePictureUrl = UploadLinksManager.userFilePath.toString()
        updateUserDetails()
    }

    /**
     * The link is stored for a later Save. If Save was already pressed while the link was pending,
     * the upload starts now.
     */
    private fun onGenerateLinkLiveDataReceived(dynamicLink: DynamicUrl) {
        dynamicUrl = dynamicLink
        uploadLinkPending = false
        if (saveAfterUploadLink) {
            saveAfterUploadLink = false
            uploadPicture(dynamicLink.url.toString())
        }
    }

    private fun uploadPicture(url: String) {
        file?.let {
            val requestFile: RequestBody = it.asRequestBody("image/*".toMediaTypeOrNull())

            editProfileViewModel.uploadUserProfileImage(url, requestFile)
        }
    }

    /**
     * Only a successful update reaches this point: the dialog is hidden and the caller receives
     * RESULT_OK.
     */
    private fun onUpdateLiveDataReceived(noData: NoData) {
        hideProgressDialog()

        setResult(RESULT_OK)

        finish()
    }

    private fun initListeners() {

        // With no input type and no key listener the birthday field cannot be typed in, so dates
        // only come from the picker.
        binding.etBirthday.inputType = InputType.TYPE_NULL
        binding.etBirthday.keyListener = null

        // The picker opens on ACTION_UP. Returning false leaves the event to the view's normal
        // touch handling.
        binding.etBirthday.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showDatePicker()
            }
            false
        }

        binding.ivUserImage.setOnClickListener {
            startImageCapture()
        }

        // With an upload link, the image is uploaded first and the profile update is sent from
        // onImageUploadLiveDataReceived. While a requested link is still pending, the upload
        // starts when it arrives. Otherwise the update is sent at once. The progress
        // dialog is hidden on update success or on any API error.
        binding.btnSave.setOnClickListener {
            if (validateData()) {
                showProgressDialog()

                if (dynamicUrl != null) {
                    uploadPicture(dynamicUrl?.url.toString())
                } else if (uploadLinkPending) {
                    saveAfterUploadLink = true
                } else {
                    updateUserDetails()
                }
            }
        }

        // Restoring the original name triggers the debounce watcher, which then takes the
        // unchanged-name path.
        binding.resetBtn.setOnClickListener {
            binding.etUserName.setText(userDetails?.optubeUserName)
        }
    }

    /**
     * The dialog opens on today's date.
     */
    private fun showDatePicker() {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val mYear = year
                // DatePicker months are zero-based. For example, picking 5 March 2001 gives
                // monthOfYear 2, which becomes "2001-03-05" after padding.
                val mMonth = monthOfYear + 1
                val mDay = dayOfMonth
                val monthName =
                    if (mMonth <= 9) "0${mMonth}" else mMonth
                val dayName = if (mDay <= 9) "0$mDay" else mDay.toString()
                binding.etBirthday.setText("$mYear-$monthName-$dayName")

            }, year, month, day
        )

        // Capping the date at now keeps future birthdays out.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()

        datePickerDialog.show()

    }

    private fun updateUserDetails() {
        // When an upload link exists, meaning the image path was taken, the picture URL is set
        // from userFilePath again before the request is built.
        if (dynamicUrl != null) {
            userDetails?.profilePictureUrl = UploadLinksManager.userFilePath.toString()
        }

        // An empty picture URL is sent as null, so the field is omitted rather than set to blank.
        // The birthday is sent in the yyyy-MM-dd text the picker produced, and the gender is the
        // spinner's label.
        val request = UpdateUserDetailsRequest(
            binding.etUserName.text.toString(),
            binding.etName.text.toString(),
            binding.etBirthday.text.toString(),
            userDetails?.country ?: "",
            userDetails?.profilePictureUrl.takeIf { it?.isNotEmpty() == true },
            binding.etBio.text.toString(),
            binding.spGender.selectedItem.toString(),
            userDetails?.favoriteCategories,
            binding.etYoutube.text
                .toString()
                .takeIf { it?.isNotEmpty() == true } ?: "",
            binding.etInstagram.text
                .toString()
                .takeIf { it?.isNotEmpty() == true } ?: "",
            true
        )

        editProfileViewModel.updateProfile(request)
    }

    private fun initArgs() {
        // Only a UserDetails parcel is accepted. Any other or missing value leaves userDetails
        // null.
        intent?.extras?.apply {
            val details = getParcelable<Parcelable>("userDetails")
            userDetails = if (details is UserDetails) {
                details
            } else {
                null
            }
        }
    }

    private fun initGenderSpinner() {
        // The order here fixes the indexes that setupViewsData uses: Male is 0 and Female is 1.
        val data = listOf(getString(R.string.male), getString(R.string.female))
        binding.spGender.setAdapterWithString(data)
        binding.spGender.setOnItemSelectedListener(
            object : MaterialSpinner.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: MaterialSpinner, view: View?, position: Int,
                    id: Long
                ) {
                }

                override fun onNothingSelected(parent: MaterialSpinner) {}
            })
    }

    private fun initToolbar() {
        // The back arrow closes the screen without setting a result.
        binding.includeProfile.toolbarTitle.text = getString(R.string.edit_profile)
        binding.includeProfile.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun validateData(): Boolean {
        var isValid = true

        // A changed username that is empty or badly formatted, or an explicit "unavailable"
        // response, blocks saving; if no check has returned yet the value is null and a well-formed
        // or unchanged name passes. Every failed rule shows its own toast rather than stopping at
        // the first.
        if (binding.etUserName.text.toString().let {
                it != userDetails?.optubeUserName && (it.isEmpty() || !it.isValidUserName())
            } ||
            editProfileViewModel.userNameValid.value?.isOptubeUserNameAvailable == false) {
            isValid = false
            toast(getString(R.string.invalid_user_name))
        }

        // A name is required. The Instagram and YouTube links are optional, but when filled in
        // they must pass their format checks.
        if (binding.etName.text.isNullOrEmpty()) {
            isValid = false
            toast(getString(R.string.enter_name))
        }

        if (!binding.etInstagram.text.isNullOrEmpty() && !binding.etInstagram.text.toString().isValidInstagramLink()) {
            isValid = false
            toast(getString(R.string.insert_valid_instagram_link))
        }

        if (!binding.etYoutube.text.isNullOrEmpty() && !binding.etYoutube.text.toString().isValidYoutubeLink()) {
            isValid = false
            toast(getString(R.string.insert_valid_youtube_link))
        }

        // Save proceeds only when every rule passed; otherwise each failed rule has already shown
        // its toast.
        return isValid
    }
}
