/*
 * Shows the user's notification preferences as seven switches and keeps them in step with the
 * server through NotificationsViewModel. onCreate wires the toolbar, the LiveData observers and
 * the switch listeners, then asks the view model for the stored settings. When they arrive,
 * initSwitchesValues sets every switch under the loadingValues guard, so the listeners stay
 * silent. After that, any toggle sends a full snapshot of all switches through
 * updateNotficationSettings, and any ApiError shows a generic toast.
 */
package com.live.optube.features.settings.noitifications.notificationsettings

import android.os.Bundle
import androidx.activity.viewModels
import com.live.optube.R
import com.live.optube.databinding.ActivityNotificationSettingsBinding
import com.live.optube.domain.model.base.ApiError
import com.live.optube.extensions.toast
import com.live.optube.features.settings.contactus.viewmodel.NotificationsViewModel
import com.live.optube.features.settings.noitifications.notificationsettings.models.request.AddUpdateUserNotificationsSettings
import com.live.optube.features.settings.noitifications.notificationsettings.models.response.UserNotificationSettingsResponse
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationSettingsActivity : Hilt_NotificationSettingsActivity() {

    /**
     * Built on the first access, which is setContentView in onCreate; all later uses are on the
     * main thread, so no lazy locking is needed.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNotificationSettingsBinding.inflate(layoutInflater) }
    private val notificationModel by viewModels<NotificationsViewModel>()
    /**
     * True only while initSwitchesValues copies server values into the switches; every listener
     * checks it, so those programmatic changes are not sent back as updates.
     */
    private var loadingValues = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        initObservables()
        initViews()
        // Runs after initViews, so the listeners are already attached when the loaded values are
        // applied, which is why the loadingValues guard exists.
        notificationModel.getNotificationSettings()
    }

    private fun initViews() {
        // All seven listeners ignore which switch changed and resend the whole set, so one change
        // never overwrites the others with stale values.
        binding.swNewFollow.setOnCheckedChangeListener { compoundButton, b ->
            if (!loadingValues) notificationModel.updateNotficationSettings(collectSwitchesValues())
        }
        binding.swNewLive.setOnCheckedChangeListener { compoundButton, b ->
            if (!loadingValues) notificationModel.updateNotficationSettings(collectSwitchesValues())
        }
        binding.swPostComment.setOnCheckedChangeListener { compoundButton, b ->
            if (!loadingValues) notificationModel.updateNotficationSettings(collectSwitchesValues())
        }
        binding.swPostGift.setOnCheckedChangeListener { compoundButton, b ->
            if (!loadingValues) notificationModel.updateNotficationSettings(collectSwitchesValues())
        }
        binding.swPostLike.setOnCheckedChangeListener { compoundButton, b ->
            if (!loadingValues) notificationModel.updateNotficationSettings(collectSwitchesValues())
        }
        binding.swVideoComment.setOnCheckedChangeListener { compoundButton, b ->
            if (!loadingValues) notificationModel.updateNotficationSettings(collectSwitchesValues())
        }
        binding.swVideoLike.setOnCheckedChangeListener { compoundButton, b ->
            if (!loadingValues) notificationModel.updateNotficationSettings(collectSwitchesValues())
        }

    }

    /**
     * Reads the current state of every switch rather than only the changed one. For example, if
     * only swPostLike is turned on, the request has allowPostLikeNotification true and every other
     * field false. allowNewVideoNotification has no switch here and is always sent as false.
     */
    private fun collectSwitchesValues(): AddUpdateUserNotificationsSettings {
        return AddUpdateUserNotificationsSettings(
            allowVideoLikeNotification = binding.swVideoLike.isChecked,
            allowVideoCommentNotification = binding.swVideoComment.isChecked,
            allowNewVideoNotification = false,
            allowPostLikeNotification = binding.swPostLike.isChecked,
            allowPostCommentNotification = binding.swPostComment.isChecked,
            allowNewLiveNotification = binding.swNewLive.isChecked,
            allowUserFollowNotification = binding.swNewFollow.isChecked,
            allowPostGiftNotification = binding.swPostGift.isChecked
        )
    }

    private fun initObservables() {
        notificationModel.notificationSetting.observe(
            this,
            ::onUserNotificationLiveDataRecived
        )
        notificationModel.apiErrorLiveData.observe(this, ::onErrorLiveDataReceived)
    }

    /**
     * Errors from both the load and the updates end here; the switches keep whatever state they
     * show.
     */
    private fun onErrorLiveDataReceived(it: ApiError) {
        toast(getString(R.string.error_message))
    }

    private fun onUserNotificationLiveDataRecived(it: UserNotificationSettingsResponse) {
        initSwitchesValues(it)
    }

    private fun initSwitchesValues(settings: UserNotificationSettingsResponse) {
        // Assigning isChecked fires the listeners set in initViews, which send nothing while loadingValues is set.
        loadingValues = true
        binding.swVideoLike.isChecked = settings.userNotificationsSettingsDetails.allowVideoLikeNotification
        binding.swVideoComment.isChecked = settings.userNotificationsSettingsDetails.allowVideoCommentNotification
        binding.swPostLike.isChecked = settings.userNotificationsSettingsDetails.allowPostLikeNotification
        binding.swPostComment.isChecked = settings.userNotificationsSettingsDetails.allowPostCommentNotification
        binding.swNewLive.isChecked = settings.userNotificationsSettingsDetails.allowNewLiveNotification
        binding.swNewFollow.isChecked = settings.userNotificationsSettingsDetails.allowUserFollowNotification
        binding.swPostGift.isChecked = settings.userNotificationsSettingsDetails.allowPostGiftNotification
        // Cleared only after all seven assignments; clearing it earlier would let the remaining
        // assignments trigger update requests.
        loadingValues = false

    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = getString(R.string.notification_settings)
        // No save step is needed on leaving, since each toggle has already sent its update.
        binding.toolbar.ivBack.setOnClickListener {
            finish()
        }
    }
}
