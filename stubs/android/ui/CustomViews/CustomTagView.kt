// Stand-in for ui.CustomViews.CustomTagView (a local module missing from the tree): one removable
// hashtag chip in HashTagsBuilder's FlowLayout. It shows the app's custom_tag_view layout (through
// its committed CustomTagViewBinding), a delete icon and the tag's title. The tag id is kept with the
// view.
package ui.CustomViews

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.live.optube.databinding.CustomTagViewBinding

class CustomTagView(context: Context) : FrameLayout(context) {

    private val binding = CustomTagViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var tagId: String? = null

    fun setTagId(id: String?) {
        tagId = id
    }

    fun setTitle(title: String) {
        binding.tvTagName.text = title
    }
}
