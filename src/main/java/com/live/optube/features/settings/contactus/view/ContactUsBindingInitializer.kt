/*
 * Inflates ActivityContactUsBinding from the given activity's layoutInflater on each call, and
 * serves as the initializer for the activity's lazy binding.
 */
package com.live.optube.features.settings.contactus.view

import androidx.appcompat.app.AppCompatActivity
import com.live.optube.databinding.ActivityContactUsBinding

class ContactUsBindingInitializer(private val activity: AppCompatActivity) :
    () -> ActivityContactUsBinding {
    override fun invoke(): ActivityContactUsBinding {
        return ActivityContactUsBinding.inflate(activity.layoutInflater)
    }
}
