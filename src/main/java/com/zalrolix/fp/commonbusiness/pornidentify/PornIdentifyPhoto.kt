package com.zalrolix.fp.commonbusiness.pornidentify

import java.io.Serializable

/**
 * A cart photo as the illicit-content check sees it: the cart item it belongs to, the uploaded
 * image the server checks, and the check's answer ([illicit] once [identified]).
 */
class PornIdentifyPhoto(
    @JvmField val itemId: String,
    @JvmField val imageUrl: String?,
    @JvmField val localPath: String?
) : Serializable {
    @JvmField var identified: Boolean = false
    @JvmField var illicit: Boolean = false
}
