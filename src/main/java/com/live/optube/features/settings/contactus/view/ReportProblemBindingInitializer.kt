/*
 * Inflates ActivityReportProblemBinding from the given activity's layoutInflater on each call, and
 * serves as the initializer for ReportProblemActivity's lazy binding.
 */
package com.live.optube.features.settings.contactus.view

import androidx.appcompat.app.AppCompatActivity
import com.live.optube.databinding.ActivityReportProblemBinding

class ReportProblemBindingInitializer(private val activity: AppCompatActivity) :
    () -> ActivityReportProblemBinding {
    override fun invoke(): ActivityReportProblemBinding {
        return ActivityReportProblemBinding.inflate(activity.layoutInflater)
    }
}
