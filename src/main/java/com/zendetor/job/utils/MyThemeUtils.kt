package com.zendetor.job.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * 主题色
 */
object MyThemeUtils {
    /** The app's main colour, as a colour int. */
    val mMainColorRes: Int = 0xFF0078FF.toInt()

    /** Tints a shape drawable with the main colour. */
    fun setShapeColor(drawable: Drawable?) {
        (drawable?.mutate() as? GradientDrawable)?.setColor(mMainColorRes)
    }
}
