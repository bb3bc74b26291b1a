/*
 * Wraps a plain Dialog that holds a title, a progress bar with a percentage label and a second
 * bar, for callers that drive it directly rather than through fragments. The constructor builds
 * and wires the views once. After that, callers set the title, choose which bar is visible with
 * enableProgress or disableProgress, push values through setPorgress, and call show and dismiss.
 * Every dismissal, whatever causes it, posts a sticky CancleDownloadEvent on the default EventBus,
 * so subscribers learn that the dialog has closed.
 */
package com.live.optube.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.live.optube.R
import com.live.optube.eventbus.CancleDownloadEvent
import org.greenrobot.eventbus.EventBus

class ProgressDialog(private val context: Context) {

    private val dialog: Dialog = Dialog(context, R.style.FullHeightDialog)
    private var mProgressBar: ProgressBar? = null
    private var mProgressBarNormal: ProgressBar? = null
    private var titleTxv: TextView? = null
    private var percentageTv: TextView? = null

    init {
        init()
    }

    fun init() {
        dialog.setContentView(R.layout.progress_dialog_view)
        // Sticky posting keeps the event for subscribers that register later. It is posted on any
        // dismissal, including dismiss() after a finished task and closing with the back key.
        dialog.setOnDismissListener { EventBus.getDefault().postSticky(CancleDownloadEvent()) }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        // The layout is wrap-content and centered on a transparent window background, so the
        // layout itself decides the visible size and frame.
        dialog.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setGravity(Gravity.CENTER)


        // These casts throw if the layout lacks any of these ids, so the view fields are non-null
        // once construction succeeds.
        mProgressBar = dialog.findViewById<View>(R.id.loadingProgressBar) as ProgressBar
        mProgressBarNormal = dialog.findViewById<View>(R.id.loadingProgressBarInter) as ProgressBar

        titleTxv = dialog.findViewById<View>(R.id.cp_title) as TextView


        percentageTv = dialog.findViewById<View>(R.id.tvPercentage) as TextView

    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     *
     * Switches between the indeterminate spinner and the percentage progress bar.
     *
     * @param isIndeterminate true shows the spinner, false shows the progress bar with its percentage
     */
    private fun setIsIndeterminate(isIndeterminate: Boolean) {

        if (isIndeterminate) {
            mProgressBar?.visibility = View.GONE
            percentageTv?.visibility = View.GONE
            mProgressBarNormal?.visibility = View.VISIBLE
        } else {
            mProgressBar?.visibility = View.VISIBLE
            percentageTv?.visibility = View.VISIBLE
            mProgressBarNormal?.visibility = View.GONE
        }
    }


    fun checkIsIndeterminate(): Boolean {
        return mProgressBar?.isIndeterminate!!
    }

    fun setTitle(title: String) {
        titleTxv!!.text = title
    }

    fun enableProgress() {
        setIsIndeterminate(false)
    }

    fun disableProgress() {
        setIsIndeterminate(true)
    }

    /**
     * Example: prog 45 sets the label to "45%" and the bar's progress to 45. The label shows the
     * number as given, while the ProgressBar clamps progress to its own range.
     */
    fun setPorgress(prog: Int) {
        percentageTv?.text = "$prog%"
        mProgressBar?.progress = prog
    }

    public fun show() {
        dialog.show()
    }

    companion object {

        const val NORMAL_VIEW = 1

        const val MULTI_SELECTION_VIEW = 2
    }
}
