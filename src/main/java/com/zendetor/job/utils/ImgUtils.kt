/*
 * Loads an image url into an ImageView through Glide, cropped to a circle.
 */
package com.zendetor.job.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.zendetor.job.R

object ImgUtils {

    /**
     * 加载圆形图片
     */
    fun loadCircle(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int = R.drawable.avatat_default_circle
    ) {
        // The placeholder doubles as the error image, so a failed load still shows it.
        Glide.with(context).load(url).circleCrop().placeholder(placeholder).error(placeholder)
            .into(imageView)
    }
}
