package com.zalrolix.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.io.File
import java.io.FileOutputStream

/** Observes with [observer] after dropping every observer [owner] had on this data, so it is only one. */
fun <T> LiveData<T>.clearObserve(owner: LifecycleOwner, observer: Observer<in T>) {
    removeObservers(owner)
    observe(owner, observer)
}

/** The drawable [resId] written as a PNG into the cache directory (drawable_<resId>.png). */
fun Context.drawableToFile(resId: Int): File {
    val file = File(cacheDir, "drawable_$resId.png")
    val drawable = ContextCompat.getDrawable(this, resId)!!
    val bitmap = drawable.toBitmap()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
