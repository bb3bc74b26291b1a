/*
 * Shows a birth-date picker and writes the chosen date into a text field. Tapping vBirthDate opens
 * a DatePickerDialog that starts on today and is capped at the current moment. Its callback fills
 * etBirthday with a zero-padded yyyy-MM-dd string. A Date extension checks whether a date is at
 * least 13 years before today.
 */
package com.live.optube.features.auth.birthdate

import android.app.DatePickerDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.live.optube.databinding.ActivityBirthDateBinding
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class BirthDateActivity : Hilt_BirthDateActivity() {
    /**
     * Created on first access by setContentView in onCreate; NONE skips locking because the
     * binding is only used on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBirthDateBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.vBirthDate.setOnClickListener {
            showBirthDatePicker()
        }
    }

    private fun showBirthDatePicker() {
        val current = Calendar.getInstance()
        val cYear = current[Calendar.YEAR]
        val cMonth = current[Calendar.MONTH]
        val cDay = current[Calendar.DAY_OF_MONTH]

        val datePickerDialog = DatePickerDialog(
            this, { view, year, month, dayOfMonth ->
                val displayMonth = month + 1
                // DatePicker months are zero-based, so March arrives as 2 and is shown as "03".
                val selectedMonth =
                    if (displayMonth <= 9) "0$displayMonth" else displayMonth.toString()
                val selectedDay =
                    if (dayOfMonth <= 9) "0$dayOfMonth" else dayOfMonth.toString()
                binding.etBirthday.setText("$year-$selectedMonth-$selectedDay")
                val dateFormat =
                    SimpleDateFormat("yyyy-MM-dd", Locale.US)
                dateFormat.parse("$year-$month-$dayOfMonth")
            }, cYear, cMonth, cDay
        )
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    fun Date.isUser13Older(): Boolean {
        val today = Calendar.getInstance()
        val birthdate = Calendar.getInstance()
        birthdate.time = this

        // Years more than 13 apart always pass; a gap of exactly 13 falls through to the month and
        // day checks.
        if ((today[Calendar.YEAR] - birthdate[Calendar.YEAR]) > 13)
            return true

        else if ((today[Calendar.YEAR] - birthdate[Calendar.YEAR]) == 13) {
            return if ((today[Calendar.MONTH] > birthdate[Calendar.MONTH])) {
                true
            } else if ((today[Calendar.MONTH] == birthdate[Calendar.MONTH])) {
                // In the same month, it passes when the 13th birthday is today or already past, so
                // someone born on the 10th passes from the 10th on.
                birthdate[Calendar.DATE] <= today[Calendar.DATE]
            } else
                false
        }
        return false
    }

}
