/*
 * Receives the Glide bitmap load of the current QR image and mirrors its outcome onto the editor
 * view. A delivered bitmap is shown, stored in qrBitmap for the download action, and download is
 * enabled. A failed load disables download and shows a running spinner. Clearing drops the stored
 * bitmap and stops any spinner.
 */
package com.zalrolix.ucd.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zalrolix.photoart.R

class QrCodeImageTarget(private val view: UCDEditQRCodeView): CustomTarget<Bitmap>() {

    /**
     * Holds the spinner started on failure so a later success or clear can stop it.
     */
    private var animatedDrawable: AnimatedVectorDrawableCompat? = null

    override fun onLoadStarted(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        animatedDrawable?.stop()
        view.binding.ivQr.setImageBitmap(resource)
        view.qrBitmap = resource
        view.setDownloadClickable(true)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setDownloadClickable(false)
        view.binding.clDownload.setOnClickListener(null)
        val drawable = AnimatedVectorDrawableCompat.create(view.context, R.drawable.vector_loading_spinner)
        view.binding.ivQr.setImageDrawable(drawable)
        drawable?.start()
        animatedDrawable = drawable
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        animatedDrawable?.stop()
        animatedDrawable = null
        view.binding.ivQr.setImageDrawable(placeholder)
        view.qrBitmap = null
        view.setDownloadClickable(false)
    }

}
