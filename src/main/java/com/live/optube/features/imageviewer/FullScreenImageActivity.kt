/*
 * Shows one image full screen. onCreate inflates the binding, blanks the toolbar title and makes
 * the back button finish the activity, then calls initArgs. initArgs loads the path passed under
 * the "imagePath" extra into the image view and registers Zoomy pinch-to-zoom on it. When the
 * intent has no extras, nothing is loaded or registered.
 */
package com.live.optube.features.imageviewer

import android.os.Bundle
import com.ablanco.zoomy.Zoomy
import com.live.optube.databinding.ActivityFullScreenImageBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.base.BaseActivity

class FullScreenImageActivity : BaseActivity() {

    // BINDING
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFullScreenImageBinding.inflate(layoutInflater)
    }


    // FUNCTIONS
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)


        binding.toolbarLayout.toolbarTitle.text = ""
        binding.toolbarLayout.ivBack.setOnClickListener {
            finish()
        }

        initArgs()
    }

    private fun initArgs() {
        val bundle = intent.extras
        if (bundle != null) {
            // getString returns null if the key is missing, and that null goes to loadImage
            // unchanged.
            val imagePath = bundle.getString("imagePath")
            binding.ivImage.loadImage(imagePath)

            val builder = Zoomy.Builder(this)
                .target(binding.ivImage)
                .tapListener { }
            // Zoomy's own immersive mode is turned off before register() attaches zoom to the
            // target view.
            builder.enableImmersiveMode(false)
            builder.register()
        }
    }

}
