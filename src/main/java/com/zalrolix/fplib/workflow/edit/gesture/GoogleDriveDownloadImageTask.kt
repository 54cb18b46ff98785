package com.zalrolix.fplib.workflow.edit.gesture

import com.zalrolix.fp.commonbusiness.blockstore.TaggedCallbackDispatcher
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Brings a Google Drive [photo] to the device before it is edited: the file is downloaded into
 * the app's files ("source-gd-" + the hash of its path) and checked against the photo's checksum.
 */
class GoogleDriveDownloadImageTask(@JvmField val photo: Photo) {

    /** Runs the download on the IO scheduler; emits the local path, or "" when it is not usable. */
    fun download(): Single<String> =
        Single.just<Any>(photo)
            .map(TaggedCallbackDispatcher(this, 6))
            .map { it as String }
            .subscribeOn(Schedulers.io())
}
