package com.zalrolix.gallerylib.onedrive.repository

/**
 * The OneDrive repository the gallery pages use; one shared instance, with the folder search and
 * token store of [OneDriveRepository].
 */
class OneDriveRepositoryMicroGraph : OneDriveRepository() {

    companion object {
        val instance: OneDriveRepositoryMicroGraph by lazy { OneDriveRepositoryMicroGraph() }
    }
}
