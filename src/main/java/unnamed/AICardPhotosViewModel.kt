/*
 * Photos picked in AICardDialog. items is what the dialog shows; the host that uploads the photos
 * reports each server url back with setUploadedUrl, which is what enables generating the card.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.zalrolix.swbusiness.kt.PhotoItem
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class AICardPhotosViewModel : ViewModel() {
    private val mutableItems = MutableStateFlow<List<PhotoItem>>(emptyList())

    @JvmField
    val items: StateFlow<List<PhotoItem>> = mutableItems

    /** Adds the picked uris not already in the list and returns the items made for them. */
    fun addPhotos(uris: List<Uri>): List<PhotoItem> {
        val known = mutableItems.value.map { it.uri }.toSet()
        val added = uris.map { it.toString() }.distinct().filter { it !in known }
            .map { PhotoItem(UUID.randomUUID().toString(), it) }
        if (added.isNotEmpty()) {
            mutableItems.update { it + added }
        }
        return added
    }

    fun removePhoto(photo: PhotoItem) {
        mutableItems.update { list -> list.filterNot { it.id == photo.id } }
    }

    fun setUploadedUrl(id: String, url: String) {
        mutableItems.update { list -> list.map { if (it.id == id) it.copy(uploadedUrl = url) else it } }
    }
}
