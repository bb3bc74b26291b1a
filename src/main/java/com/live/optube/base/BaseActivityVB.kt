package com.live.optube.base

import androidx.viewbinding.ViewBinding
import com.live.optube.features.base.BaseActivity

/**
 * BaseActivity for a screen typed by the ViewBinding of its layout.
 */
abstract class BaseActivityVB<VB : ViewBinding> : BaseActivity()
