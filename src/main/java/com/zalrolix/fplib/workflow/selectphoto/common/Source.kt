package com.zalrolix.fplib.workflow.selectphoto.common

/**
 * Where a selected photo comes from. The names are the ones the server's source lists and the
 * stored cart items use (valueOf).
 */
enum class Source {
    Unknown,
    Local,
    Facebook,
    Instagram,
    Dropbox,
    DropboxListAll,
    Picasa,
    OneDrive,
    GoogleDrive,
    JallaTor,
    SnapFish,
}
