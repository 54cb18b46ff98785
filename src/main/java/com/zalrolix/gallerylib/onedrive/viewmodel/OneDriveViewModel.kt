/*
 * Reshapes one page of folder results for display by splitting image entries from the rest. The
 * images are kept as they are only when a first page with no further page holds nothing but
 * images. Otherwise one FakeFolder entry takes their place ahead of the other entries.
 */
package com.zalrolix.gallerylib.onedrive.viewmodel

import androidx.lifecycle.ViewModel
import com.onedrive.sdk.extensions.IItemCollectionRequestBuilder
import com.zalrolix.gallerylib.onedrive.bean.OneDriveBean
import com.zalrolix.gallerylib.onedrive.bean.SearchResponseBody
import com.zalrolix.gallerylib.onedrive.repository.OneDriveRepositoryMicroGraph

class OneDriveViewModel : ViewModel() {

    suspend fun searchPhotoAndFolder(fold: String, request: IItemCollectionRequestBuilder?): SearchResponseBody {
        val repository = OneDriveRepositoryMicroGraph.instance
        val response = repository.searchFileByFolder(fold, request)

        val data = ArrayList<OneDriveBean>()
        val jpgItems = ArrayList<OneDriveBean>()
        response.items.forEach {
            if (it.isImageType()) {
                data.add(it)
            } else {
                jpgItems.add(it)
            }
        }

        val realData = ArrayList<OneDriveBean>()
        // Example: a first page of 3 images and no next page returns those 3 images.
        if (request == null && response.nextPage == null && data.isNotEmpty() && jpgItems.isEmpty()) {
            realData.addAll(data)
            response.items = realData
            return response
        }

        if (data.isEmpty() && jpgItems.isNotEmpty()) {
            realData.addAll(jpgItems)
            response.items = realData
            return response
        }

        // Images next to subfolders are grouped behind one folder entry placed first
        if (data.isNotEmpty()) {
            // Example: 3 images and 2 subfolders give 3 entries: a FakeFolder built from the first
            // image's item, then both subfolders.
            realData.add(FakeFolder(data.first().item).apply {
                isFake = true
            })
        }

        realData.addAll(jpgItems)
        response.items = realData
        return response

    }
}
