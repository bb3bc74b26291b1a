/*
 * Shows the signed-in user's profile picture, name and a QR code that encodes their user id, and
 * lets them scan another user's code. onCreate inflates the layout, wires the views, then renders
 * the code and keeps its bitmap in a field. Tapping scan goes through a permission check before
 * the scanner activity is opened for a result. A returned scan string is forwarded as
 * "otherUserId" to OtherUserActivity. A refused permission shows a dialog instead.
 */
package com.live.optube.features.main.discovery.views

import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.WindowManager
import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.live.optube.R
import com.live.optube.databinding.ActivityUserQrCodeBinding
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.toast
import com.live.optube.features.base.BaseActivity
import com.live.optube.features.main.discovery.util.QRGEncoderOpTube
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.managers.ApplicationManager
import com.live.optube.utils.PermissionUtils
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class QrCodeActivity : BaseActivity() {
    /**
     * Inflated on first access, here from setContentView; NONE skips locking because the shown
     * code only reaches it from lifecycle and click callbacks on the main thread.
     */
    private val binding: ActivityUserQrCodeBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityUserQrCodeBinding.inflate(layoutInflater) }
    /**
     * Stays null until generateQrCode obtains a bitmap; if the encoder throws, it remains null.
     */
    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        generateQrCode()
    }

    private fun initViews() {
        loadImage(binding.ivUserImage,ApplicationManager.userDetails?.profilePictureUrl,R.drawable.ic_place_holder)
        binding.tvUserName.text = ApplicationManager.userDetails?.userName
        binding.ivBack.setOnClickListener { finish() }
        binding.scanQrCode.setOnClickListener {
            checkCameraPermissions()
        }
    }

    private  fun openScanner(){
        val i = Intent(this, com.blikoon.qrcodescanner.QrCodeActivity::class.java)
        startActivityForResult(i, REQUEST_CODE_QR_SCAN)
    }
    /**
     * A null userId is passed to the encoder unchanged when userDetails is absent.
     */
    private fun generateQrCode() {
        val userId = ApplicationManager.userDetails?.userId

        // QR code size: three quarters of the smaller screen dimension
        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val point = android.graphics.Point()
        display.getSize(point)
        val width = point.x
        val height = point.y
        // The multiplication happens before the integer division. For example, a 1080x2340 screen
        // gives 1080 * 3 / 4 = 810 px, and 1081 gives 3243 / 4 = 810.
        val smallerDimension = (if (width < height) width else height) * 3 / 4

        // Encodes userId as the content, with a side of smallerDimension and the amaranth colour.
        val encoderOpTube = QRGEncoderOpTube(
            userId, null, "TEXT_TYPE", smallerDimension, getColor(R.color.amaranth)
        )
        // Any exception from encoding or from Glide is only logged, so the image view stays empty
        // and the screen remains usable.
        try {
            bitmap = encoderOpTube.bitmap
            Glide.with(this)
                .load(bitmap)
                .into(binding.ivUserQrCode)
        } catch (e: Exception) {
            Log.v("Exception", e.toString())
        }
    }

    private fun saveQRCode() {
        launch {
            val userName = ApplicationManager.userDetails?.userName
            MediaStore.Images.Media.insertImage(
                contentResolver,
                bitmap,
                userName + "QrCode",
                userName
            )
            toast("Image Saved in images")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE_QR_SCAN matches the request code used in openScanner. Any result code is
        // accepted, and a null intent is ignored.
        if (requestCode == REQUEST_CODE_QR_SCAN && data != null) {
            // This is the scanner library's result key, spelled exactly as it expects. A missing
            // extra yields null, which is still forwarded as otherUserId.
            val getresult = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult")

            val bundle = Bundle()
            bundle.putString("otherUserId", getresult)
            val mIntent = Intent(this, OtherUserActivity::class.java)
            mIntent.putExtras(bundle)
            startActivity(mIntent)
        }
    }
    internal fun showCameraDialogSettings() {
        val title = getString(R.string.camera_request)
        val message = getString(R.string.location_dialog_permission_denied_explanation)
        val positiveBtnText = getString(R.string.continue_string)
        val negativeBtnText = getString(R.string.cancel)
        showAlertDialog(
            0,
            "TAG",
            "LOCATION_GPS_DIALOG_TAG",
            title,
            message,
            positiveBtnText,
            negativeBtnText,
            this
        )
    }

    private fun checkCameraPermissions() {
        // If every camera and storage permission is already held, the scanner opens at once.
        // Otherwise the bottom sheet is shown first, and the system request happens only from its
        // callback.
        if (PermissionUtils.hasAllCameraAndStoragePermissions(this)) {
            openScanner()
        } else {
            showPermissionBottomSheet(
                callback = {
                    PermissionUtils.requestCameraAndStoragePermissions(
                        this
                    ) { areAllPermissionsGranted ->
                        if (areAllPermissionsGranted) {
                            openScanner()
                        } else {
                            // Refusing any one of the permissions counts as a refusal, so the
                            // scanner never opens with a partial grant.
                            showCameraDialogSettings()
                        }
                    }
                }
            )
        }
    }
}
