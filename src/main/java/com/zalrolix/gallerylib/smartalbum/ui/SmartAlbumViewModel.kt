package com.zalrolix.gallerylib.smartalbum.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalrolix.gallerylib.smartalbum.SmartAlbum
import com.zalrolix.gallerylib.smartalbum.SmartAlbumRepository
import com.zalrolix.gallerylib.smartalbum.SmartAlbumStatistics
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The smart albums of the device (activity-scoped, so the album list and the album page share it):
 * load() runs the smart-album engine over the device photos and publishes each batch of albums in
 * uiState; selectedAlbum is the album the user opened.
 */
class SmartAlbumViewModel(application: Application) : AndroidViewModel(application) {

    sealed class SmartAlbumUiState {
        object Loading : SmartAlbumUiState()
        object Empty : SmartAlbumUiState()
        data class Success(val albums: List<SmartAlbum>, val isComplete: Boolean) : SmartAlbumUiState()
        data class Error(val message: String?) : SmartAlbumUiState()
    }

    private val repository = SmartAlbumRepository(application)

    private val _uiState = MutableLiveData<SmartAlbumUiState>(SmartAlbumUiState.Loading)
    val uiState: LiveData<SmartAlbumUiState> = _uiState

    /** The albums of the last result. */
    var albums: List<SmartAlbum> = emptyList()
        private set

    /** The statistics of the last complete run (null until a run ends). */
    var statistics: SmartAlbumStatistics? = null
        private set

    /** The album whose photos are shown. */
    var selectedAlbum: SmartAlbum? = null

    private var loadJob: Job? = null

    /** Loads the albums once; a load in progress or done is not repeated (see reload). */
    fun load() {
        if (loadJob != null) return
        reload()
    }

    fun reload() {
        loadJob?.cancel()
        _uiState.value = SmartAlbumUiState.Loading
        loadJob = viewModelScope.launch {
            try {
                val photos = repository.loadPhotos()
                var last: List<SmartAlbum> = emptyList()
                repository.createSmartAlbumsFlow(photos).collect { result ->
                    last = result.albums
                    albums = result.albums
                    if (result.statistics != null) statistics = result.statistics
                    if (result.albums.isNotEmpty()) {
                        _uiState.value = SmartAlbumUiState.Success(result.albums, result.statistics != null)
                    }
                }
                if (last.isEmpty()) _uiState.value = SmartAlbumUiState.Empty
            } catch (e: SecurityException) {
                // No permission to read the photos: nothing to show.
                _uiState.value = SmartAlbumUiState.Empty
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.value = SmartAlbumUiState.Error(e.message)
            }
        }
    }

    fun selectAlbum(album: SmartAlbum) {
        selectedAlbum = album
    }
}
