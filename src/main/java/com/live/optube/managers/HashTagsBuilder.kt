/*
 * Renders hashtags into a FlowLayout in two styles: removable tag chips, and read-only text tags
 * optionally led by a description and cut off at a length limit. Both methods clear the layout
 * first, so calling them again rebuilds the content instead of appending.
 */
package com.live.optube.managers

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

import com.live.optube.R
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.widget.FlowLayout

import ui.CustomViews.CustomTagView

class HashTagsBuilder {

    companion object {
        fun newInstance() = HashTagsBuilder()
    }

    fun buildPostHashTags(
        hashTagsList: ArrayList<HashTag>,
        flowLayout: FlowLayout,
        deleteCallback: (Int) -> Unit
    ) {
        flowLayout.removeAllViews()
        hashTagsList.forEach {
            val hashTagView = CustomTagView(flowLayout.context)
            hashTagView.setTagId(it.text)
            hashTagView.setTitle(it.text.toString())
            hashTagView.setOnClickListener { view ->
                val index = flowLayout.indexOfChild(view as CustomTagView)
                hashTagsList.removeAt(index)
                flowLayout.removeViewAt(index)
            }
            flowLayout.addView(hashTagView)
        }
    }

    fun buildBVideoHashTags(
        description: String? = null,
        hashTagsList: ArrayList<HashTag>?,
        flowLayout: FlowLayout,
        callback: (HashTag) -> Unit,
        truncatedLength: Int = -1
    ): Boolean {
        flowLayout.removeAllViews()
        var builder = ""
        if (description.isNullOrEmpty().not()) {
            val textView = getTextViewTag(flowLayout.context)
            // Example: a 60-character description with truncatedLength 30 shows its first 40
            // characters plus "..."; with truncatedLength -1 it shows the full trimmed text.
            val finalDescription =
                if (description!!.length > 50 && truncatedLength != -1) description.subSequence(
                    0,
                    40
                )
                    .toString() + "..."
                else description.trim()
            // The untrimmed description starts the running text, so its length counts toward
            // truncatedLength for the tags that follow.
            builder = description
            textView.text = finalDescription
            flowLayout.addView(textView)
            // A description over 50 characters ends the method with false before any tag is added,
            // whatever truncatedLength is.
            if (description.length > 50)
                return false
        }

        hashTagsList?.forEach { hashTag ->
            val textView = getTextViewTag(flowLayout.context)
            // Reads the HashTag stored in the view's tag below, so the callback receives the tag
            // that was tapped.
            textView.setOnClickListener { view -> callback(view.tag as HashTag) }
            textView.text = "#${hashTag.text}"
            builder += "#${hashTag.text}"
            textView.tag = hashTag
            // Once the accumulated text reaches truncatedLength, this tag shows "..." and the
            // remaining tags are skipped. Example: with no description, tags "ab" and "cd" and
            // truncatedLength 6, the second tag reaches 6 ("#ab#cd") and shows "...".
            if (truncatedLength != -1 && builder.length >= truncatedLength) {
                textView.text =
                    "..."
                flowLayout.addView(textView)
                return false
            }
            flowLayout.addView(textView)
        }
        // true means every tag was shown without being cut off.
        return true
    }

    private fun getTextViewTag(context: Context): TextView {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.setTextColor(context.getColor(R.color.white))
        return textView
    }



}
