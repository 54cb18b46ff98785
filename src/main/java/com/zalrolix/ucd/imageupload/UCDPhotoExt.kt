/*
 * Turns a selected gallery Photo into an UploadPhoto for UCD and computes a hash over the start of
 * a photo's content. The hash reads at most 4096 bytes.
 */
package com.zalrolix.ucd.imageupload

import android.net.Uri
import androidx.core.net.toFile
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.ucd.model.UCDConfigurations
import java.io.File
import java.security.MessageDigest

/**
 * A null configuration gives empty item and cart ids, and a missing source becomes Local. Item
 * "42" with name "a.jpg" gives photoName "42_a.jpg". itemDir is set only when the photo has a
 * name.
 */
fun Photo.toUCDUploadPhoto(configuration: UCDConfigurations?, photoObjectId: String): UploadPhoto {
    val itemId = configuration?.itemId.orEmpty()
    val cartID = configuration?.cartId?.toString().orEmpty()

    return UploadPhoto(
        "sti",
        cartID,
        itemId,
        ImageUploadManager.generateUploadPhotoId(cartID, itemId, this.id.orEmpty(), photoObjectId),
        this.path.orEmpty(),
        this.size.toString(),
        this.checkSum.orEmpty(),
        null,
        this.from ?: Source.Local,
        this.lastmodified,
        ApiClient.SourceType.UCD,
        0
    ).also { photo ->
        val photoName = this.name

        if (!photoName.isNullOrEmpty()) {
            photo.photoName = "${itemId}_${photoName}"
            photo.itemDir = configuration?.itemDir
        }
    }
}

/**
 * The MD5 (hex) of the photo's first 4096 bytes, read from its content URI, file URI or path; the
 * server checks uploads against it as hashType "md5_4096". Empty when the photo cannot be read.
 */
fun UploadPhoto.computeFileHash(): String {
    val source = path ?: return ""
    val digest = MessageDigest.getInstance("MD5")
    val buffer = ByteArray(4096)
    val input = when {
        FileUtil.isContentPath(source) -> AppInfo.getApplication().contentResolver.openInputStream(Uri.parse(source))
        FileUtil.isFilePath(source) -> Uri.parse(source).toFile().inputStream()
        else -> File(source).inputStream()
    } ?: return ""
    input.use { stream ->
        var total = 0
        // A single read may return fewer bytes than asked, so the loop fills the buffer until it
        // is full or the stream ends. A 100-byte file is hashed over its 100 bytes.
        while (total < buffer.size) {
            val read = stream.read(buffer, total, buffer.size - total)
            if (read < 0) break
            total += read
        }
        digest.update(buffer, 0, total)
    }
    // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters.
    return digest.digest().joinToString("") { "%02x".format(it) }
}
