/*
 * Builds smart albums from a photo list and emits them to a flow collector. It drops excluded and
 * ignored photos, detects a home location from the last two years of located photos, splits all
 * photos into time groups, then walks those groups newest first. Each time group gets location
 * data and is split by city, and each city group becomes an album through parallel createAlbum
 * calls. After every batch of groups, all albums so far are merged and emitted, so collectors
 * receive growing snapshots; only the final emission carries statistics.
 */
package com.zalrolix.gallerylib.smartalbum

import com.alnoro.wrenda.commonlibrary.tools.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Implements the suspending function type over a FlowCollector, so an instance can serve as a flow
 * body; inputPhotos is only read, never modified.
 */
internal class CreateSmartAlbumsFlowBlock(
  private val repository: SmartAlbumRepository,
  private val inputPhotos: ArrayList<SmartAlbumPhoto>,
) : suspend (FlowCollector<SmartAlbumResult>) -> Unit {

  /**
   * Every exit path emits at least once; with n time groups there is one emission per batch, 1 +
   * ceil((n - 1) / 5), e.g. 12 groups give batches of 1, 5, 5 and 1 and four emissions.
   */
  override suspend fun invoke(collector: FlowCollector<SmartAlbumResult>) {
    // Filter out excluded and ignored photos
    val photosToProcess = inputPhotos.filter { photo ->
      !photo.isExcludedBy(repository.photoFilter) && !photo.isIgnored()
    }

    // With nothing left after filtering, one empty result with no home and no statistics is
    // emitted so the collector still receives a value.
    if (photosToProcess.isEmpty()) {
      Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: No valid photos after filtering")
      collector.emit(SmartAlbumResult(emptyList(), null, null))
      return
    }

    Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: Processing ${photosToProcess.size} photos (filtered from ${inputPhotos.size})")

    // Filter photos to only include those from last 2 years for home detection
    val twoYearsAgo = Calendar.getInstance().apply {
      // The cutoff is computed once in the default time zone and reused in the group loop, so the
      // reuse check there matches the set of photos whose locations were already extracted.
      add(Calendar.YEAR, -2)
    }.timeInMillis
    // Only photos taken at or after the cutoff feed home detection; older photos get their
    // locations later, per time group.
    val photosForHomeDetection = photosToProcess.filter {
      it.takenAtMillis() >= twoYearsAgo
    }
    Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: Filtered ${photosForHomeDetection.size} photos from last 2 years for home detection")

    val extractStartTime = System.currentTimeMillis()
    val photosWithLocationData = repository.photoLocationReader.extractPhotoLocations(photosForHomeDetection)
    val extractDuration = System.currentTimeMillis() - extractStartTime
    Log.w("SmartAlbumRepository", "[TIMING] createSmartAlbumsFlow: Extracting photo locations for ${photosForHomeDetection.size} photos took ${extractDuration}ms")

    // Create a map from URI to photo with location data
    val photoWithLocationMap = photosWithLocationData.associateBy { it.uri }

    val homeDetectionStartTime = System.currentTimeMillis()
    // Detect home location from photos with location data, not all photos
    val homeLocationResult = repository.homeLocationDetector.detectHomeLocation(photosWithLocationData)
    val homeDetectionDuration = System.currentTimeMillis() - homeDetectionStartTime
    // homeLocation may be null when nothing is detected; it is passed unchanged to city grouping,
    // album creation, merging and the statistics.
    val homeLocation = homeLocationResult.homeLocation
    val homeLocationCity = homeLocationResult.homeLocation?.city
    // Coordinate suffix for the log only, empty when there is no home location.
    val location = homeLocationResult.homeLocation?.let { " at (${it.latitude}, ${it.longitude})" } ?: ""
    Log.w("SmartAlbumRepository", "[TIMING] createSmartAlbumsFlow: Home detection V2 took ${homeDetectionDuration}ms - isDetected: ${homeLocationResult.isDetected}, method: ${homeLocationResult.method}, city: $homeLocationCity$location")

    // All remaining photos are grouped by time, not only recent ones, so older photos can also end
    // up in albums.
    val timeGroups = repository.createTimeBasedGroups(photosToProcess, 0.3f, 8)

    // This early exit emits null for home even if a home location was detected above.
    if (timeGroups.isEmpty()) {
      Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: No time-based groups created")
      collector.emit(SmartAlbumResult(emptyList(), null, null))
      return
    }

    Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: Created ${timeGroups.size} initial time-based groups")

    // Reverse the groups so newest comes first
    val reversedTimeGroups = timeGroups.reversed()
    Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: Reversed groups to process newest photos first")

    Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: Phase 1 - Processing ${reversedTimeGroups.size} groups with location data (batch size: 5)")

    val allAlbums = mutableListOf<SmartAlbum>()
    // albumCount accumulates the number of createAlbum calls that returned null, and that number
    // is what goes into the statistics.
    var albumCount = 0
    var timeGroupProcessed = 0

    // Split reversed time groups into batches
    // First batch has only 1 group, then normal batch size
    val groupsBatches = if (reversedTimeGroups.isNotEmpty()) {
      // The newest group forms a batch alone so the first emission comes after one group's work;
      // the rest are chunked by five, with the last chunk possibly smaller, e.g. 8 groups give
      // batches of 1, 5 and 2.
      listOf(listOf(reversedTimeGroups.first())) + reversedTimeGroups.drop(1).chunked(5)
    } else {
      emptyList()
    }

    for (batchIndex in groupsBatches.indices) {
      val groupsBatch = groupsBatches[batchIndex]
      val batchStartTime = System.currentTimeMillis()
      Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: Phase 1 - Processing batch ${batchIndex + 1}/${groupsBatches.size} with ${groupsBatch.size} time groups")

      // Groups inside a batch run one after another; only album creation within a group runs in
      // parallel.
      for (timeGroup in groupsBatch) {
        val groupStartTime = System.currentTimeMillis()
        // Groups from the last 2 years already have location data from home detection
        val firstPhotoTime = timeGroup.firstOrNull()?.takenAtMillis() ?: 0L
        val extractStartTime = System.currentTimeMillis()
        val group: List<SmartAlbumPhoto>

        // Only the group's first photo is compared with the cutoff; in a recent group, photos
        // absent from the location map keep their original object.
        if (firstPhotoTime >= twoYearsAgo) {
          // Already has location data, reuse it
          group = timeGroup.map { photoWithLocationMap[it.uri] ?: it }
        } else {
          // Older group: extract location info
          group = repository.photoLocationReader.extractPhotoLocations(timeGroup)
        }

        val extractDuration = System.currentTimeMillis() - extractStartTime

        // Found by equality search in the newest-first list; used only in logs.
        val groupIndex = reversedTimeGroups.indexOf(timeGroup)
        // A new formatter per group in the default locale, used only for the logged dates.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val firstDate = dateFormat.format(Date(timeGroup.first().takenAtMillis()))
        val lastDate = dateFormat.format(Date(timeGroup.last().takenAtMillis()))

        val displayCityGroupStartTime = System.currentTimeMillis()
        Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: Processing city groups")
        val displayCityResult = repository.getCityGroups(group, homeLocation, 8)
        val displayCityGroupDuration = System.currentTimeMillis() - displayCityGroupStartTime

        val processCityGroupsStartTime = System.currentTimeMillis()
        // Photos without location are dropped before final grouping, so they never become albums;
        // their count still appears in the log through displayCityResult.
        val processedGroupsList = repository.processCityGroups(displayCityResult.copy(photosWithoutLocation = emptyList()), homeLocation, 8)
        val processCityGroupsDuration = System.currentTimeMillis() - processCityGroupsStartTime
        Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: Produced ${processedGroupsList.size} final groups")

        val cityDetails = displayCityResult.cityGroups.entries.joinToString(", ") { (city, photos) -> "$city -> ${photos.size}" }

        // Same-day groups log a single date instead of a range.
        if (firstDate == lastDate) {
          Log.d("SmartAlbumRepository", "TimeGroup[$groupIndex]: $firstDate, photos: ${timeGroup.size}, cityDetails: [$cityDetails], photosWithoutLocation: ${displayCityResult.photosWithoutLocation.size}, processedGroups: ${processedGroupsList.size}")
        } else {
          Log.d("SmartAlbumRepository", "TimeGroup[$groupIndex]: $firstDate - $lastDate, photos: ${timeGroup.size}, cityDetails: [$cityDetails], photosWithoutLocation: ${displayCityResult.photosWithoutLocation.size}, processedGroups: ${processedGroupsList.size}")
        }

        // Create albums for each city group in parallel
        val timeGroupCreateAlbumsStartTime = System.currentTimeMillis()
        // coroutineScope waits for every async call, and awaitAll keeps the order of
        // processedGroupsList; a failure in any call cancels the others and is rethrown out of
        // invoke.
        val tempAlbums = coroutineScope {
          processedGroupsList.map { cityGroupResult ->
            async<SmartAlbum?> {
              repository.createAlbum(cityGroupResult, AlbumType.AUTO, null, null, "", homeLocation, false, false)
            }
          }.awaitAll()
        }
        val timeGroupCreateAlbumsDuration = System.currentTimeMillis() - timeGroupCreateAlbumsStartTime
        albumCount += tempAlbums.count { it == null }

        // allAlbums accumulates the detailed, unmerged albums across all batches.
        allAlbums.addAll(tempAlbums.filterNotNull())

        timeGroupProcessed++

        val groupTotalDuration = System.currentTimeMillis() - groupStartTime
        Log.d("SmartAlbumRepository", "[TIMING] TimeGroup[$groupIndex] timing: total=${groupTotalDuration}ms, extract=${extractDuration}ms, cityGroup=${displayCityGroupDuration}ms, processCityGroups=${processCityGroupsDuration}ms, createAlbums=${timeGroupCreateAlbumsDuration}ms")

      }

      // 在每个batch处理完后，将当前所有结果合并并emit到底层
      val mergeStartTime = System.currentTimeMillis()
      // Merging runs over every album collected so far, not only this batch, so each emitted list
      // covers all groups processed up to this point.
      val mergedAlbums = repository.smartAlbumMerger.mergeAlbums(allAlbums, homeLocation)
      val mergeDuration = System.currentTimeMillis() - mergeStartTime

      val batchEndTime = System.currentTimeMillis()
      val batchDuration = batchEndTime - batchStartTime

      Log.d("SmartAlbumRepository", "[TIMING] createSmartAlbumsFlow: Phase 1 batch ${batchIndex + 1} complete - " +
           "Emitting ${mergedAlbums.size} albums (merged from ${allAlbums.size} detailed albums), " +
           "batchTime=${batchDuration}ms, mergeTime=${mergeDuration}ms")

      // Calculate statistics only after all batches complete (on last iteration)
      var finalStatistics: SmartAlbumStatistics? = null
      // Statistics stay null on every emission except the last.
      val isLastBatch = batchIndex == groupsBatches.size - 1

      if (isLastBatch) {
        // Calculate statistics based on merged albums
        val totalPhotosInAlbums = mergedAlbums.sumOf { it.photoCount }

        // Buckets by distanceFromHome: null goes to no_location, values up to and including 40 go
        // to near_home and values above 40 go to far_from_home; the else branch catches any value
        // that fails both comparisons.
        val locationStats = mergedAlbums.groupBy { album ->
          when {
            album.distanceFromHome == null -> "no_location"
            album.distanceFromHome!! <= 40 -> "near_home"
            album.distanceFromHome!! > 40 -> "far_from_home"
            else -> "no_location"
          }
        }
        val nearHomeAlbumCount = locationStats["near_home"]?.size ?: 0
        val farFromHomeAlbumCount = locationStats["far_from_home"]?.size ?: 0
        val nearHomePhotos = locationStats["near_home"]?.sumOf { it.photoCount } ?: 0
        val farFromHomePhotos = locationStats["far_from_home"]?.sumOf { it.photoCount } ?: 0

        // Calculate open and nature albums
        val openAlbums = mergedAlbums.filter { it.isOpen }
        val natureAlbums = mergedAlbums.filter { it.isNature }
        val openAlbumPhotos = openAlbums.sumOf { it.photoCount }
        val natureAlbumPhotos = natureAlbums.sumOf { it.photoCount }

        // Collect detailed album information
        val albumDetails = mergedAlbums.map { album ->
          AlbumDetail(
            album.startDate?.format(SmartAlbumStatistics.DATE_RANGE_FORMATTER) ?: "Unknown",
            album.endDate?.format(SmartAlbumStatistics.DATE_RANGE_FORMATTER) ?: "Unknown",
            album.photoCount,
            if (album.hasLocation) 1 else 0
          )
        }

        // Averages use integer division guarded against zero counts, e.g. 7 photos in 2 near-home
        // albums give 3; home is recorded as 1 or 0, not as the location itself.
        finalStatistics = SmartAlbumStatistics(
          totalPhotosInAlbums,
          if (homeLocation != null) 1 else 0,
          nearHomeAlbumCount,
          farFromHomeAlbumCount,
          albumCount,
          openAlbums.size,
          natureAlbums.size,
          mergedAlbums.size,
          if (nearHomeAlbumCount > 0) nearHomePhotos / nearHomeAlbumCount else 0,
          if (farFromHomeAlbumCount > 0) farFromHomePhotos / farFromHomeAlbumCount else 0,
          if (openAlbums.isNotEmpty()) openAlbumPhotos / openAlbums.size else 0,
          if (natureAlbums.isNotEmpty()) natureAlbumPhotos / natureAlbums.size else 0,
          if (mergedAlbums.isNotEmpty()) totalPhotosInAlbums / mergedAlbums.size else 0,
          albumDetails
        )
      }

      // toList gives each emission its own copy of the merged list.
      collector.emit(SmartAlbumResult(mergedAlbums.toList(), homeLocation, finalStatistics))
    }

    // The logged count is of unmerged albums, so it can exceed the size of the last emitted list.
    Log.d("SmartAlbumRepository", "createSmartAlbumsFlow: Phase 1 complete - All ${allAlbums.size} albums fully processed")
  }
}
