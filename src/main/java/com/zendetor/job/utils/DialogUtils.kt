/*
 * Opens a full-screen dialog showing one picture, which a tap on the picture dismisses.
 */
package com.zendetor.job.utils

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object DialogUtils {

    /**
     * 查看大图：全屏显示 url 的图片，点击关闭
     */
    fun showImageViewer(context: Context, imageView: ImageView, url: String?) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val bigImageView = ImageView(context)
        // Showing the thumbnail's current drawable first keeps the viewer from being blank until
        // Glide delivers the url's image.
        bigImageView.setImageDrawable(imageView.drawable)
        bigImageView.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(bigImageView)
        Glide.with(context).load(url).into(bigImageView)
        dialog.show()
    }
}
