package com.jalvafen.api.internal.device.managers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import com.google.android.instantapps.InstantApps
import com.jalvafen.api.internal.common.JalvafenSdkError
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.device.collectors.CollectorTaskBase
import com.jalvafen.api.internal.device.collectors.LocationCollector
import com.jalvafen.api.internal.device.common.LocationConfig
import com.jalvafen.api.internal.utils.SdkLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs one collection pass for a session: validates config, runs the collectors in parallel, then
 * builds a form body and submits it off this thread.
 */
internal class SessionCollectionTask(
	private val collectorManager: DataCollectorManager,
	private val sessionId: String?,
	private val callback: (String, JalvafenSdkError?) -> Unit
) :
	Runnable {

	/**
	 * Main task used to iterate each listener collecting data.
	 */
	override fun run() {
		val context: Context? = collectorManager.context
		val startTime = Date()
		SdkLog.logCollectorEvent(
			"DataCollectorManager", String.format(
				Locale.US, "(%s) Starting collection", sessionId
			), null
		)

		// Validate configuration, session and network before collecting
		val environmentUrl = JalvafenSdkConfig.dataCollectorUrl
		val environment = JalvafenSdkConfig.environment
		val merchantId = JalvafenSdkConfig.merchantId
		val validationCheck: JalvafenSdkError? = when {
			environmentUrl == null || !Regex("^https?://[\\w-]+(\\.[\\w-]+)+(/[^?]*)?$").matches(environmentUrl) ->
				JalvafenSdkError.INVALID_ENVIRONMENT
			environment !in listOf(2, 1, 999999) -> JalvafenSdkError.INVALID_ENVIRONMENT
			// Merchant id must be exactly 6 or 15 digits, so a 7-digit id is rejected.
			merchantId == null || !Regex("(^\\d{6}$)|(^\\d{15}$)").matches(merchantId) ->
				JalvafenSdkError.INVALID_MERCHANT_ID
			// Session id must be 1 to 36 letters, digits, '-' or '_'.
			sessionId == null || !Regex("^[A-Za-z0-9-_]{1,36}$").matches(sessionId) ->
				JalvafenSdkError.INVALID_SESSION
			context == null -> JalvafenSdkError.CONTEXT_NOT_SET
			else -> {
				var networkAvailable = false
				// Requires an active network with the internet capability. A null service, network
				// or capabilities, or any exception, yields NO_NETWORK.
				try {
					val connectivityManager =
						context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
					if (connectivityManager != null) {
						val activeNetwork: Network? = connectivityManager.activeNetwork
						if (activeNetwork != null) {
							val capabilities: NetworkCapabilities? =
								connectivityManager.getNetworkCapabilities(activeNetwork)
							networkAvailable = capabilities != null &&
								capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
						}
					}
				} catch (e: Exception) {
					// Any failure is treated as no network
				}
				if (networkAvailable) null else JalvafenSdkError.NO_NETWORK
			}
		}
		if (validationCheck != null) {
			DataCollectorManager.failCollection(callback, sessionId, validationCheck)
			return
		}
		// Non-null here because the context check above returned CONTEXT_NOT_SET otherwise.
		val safeContext: Context = context!!

		//Instant App utility
		val collectedData = HashMap<String, String?>()
		val collectorErrorMap = HashMap<String, String?>()
		val softErrors = ArrayList<JalvafenSdkError>()
		collectedData["fst"] = InstantApps.isInstantApp(safeContext).toString()
		//Amount of threads to use
		val threadPoolSize = 10

		// Thread pool running the collectors
		val threadPoolExecutorRef = ThreadPoolExecutor(
			threadPoolSize,
			threadPoolSize,
			1000,
			TimeUnit.MILLISECONDS,
			LinkedBlockingQueue()
		)

		val componentRefs = ArrayList<CollectorTaskBase?>()

		// Location is only collected when configured and permitted
		if (JalvafenSdkConfig.locationConfig == LocationConfig.COLLECT) {
			// Either coarse or fine permission is enough. Only when both are denied is
			// PERMISSION_DENIED recorded and the location collector left out.
			if ((ContextCompat.checkSelfPermission(
					safeContext, Manifest.permission.ACCESS_COARSE_LOCATION
				) != PackageManager.PERMISSION_GRANTED)
				&& (ContextCompat.checkSelfPermission(
					safeContext, Manifest.permission.ACCESS_FINE_LOCATION
				) != PackageManager.PERMISSION_GRANTED)
			) {
				collectorErrorMap["collector_geo_loc"] = "PERMISSION_DENIED"
			} else {
				val locationManager = LocationCollectorManager(
					null, safeContext,
					LocationCollector(safeContext)
				)
				componentRefs.add(locationManager)
			}
		} else {
			collectorErrorMap["collector_geo_loc"] = "SKIPPED"
		}

		// Get managers from Manager by reference
		val sensorsManagerRef: CollectorTaskBase = collectorManager.sensorsManagerRef!!
		componentRefs.add(sensorsManagerRef)
		componentRefs.add(collectorManager.systemPropertiesManagerRef!!)

		// Thread-safe copy of the error list shared with the collector tasks
		val errorCopy: MutableList<JalvafenSdkError> = CopyOnWriteArrayList(softErrors)

		// One latch count per queued collector, so 2 or 3 depending on location.
		val threadCount = componentRefs.size

		//When using fixed count thread pool the latch constructor needs to be
		//the amount of threads that will be launched.
		val latch = CountDownLatch(threadCount)
		for (curListener in componentRefs) {
			val reset = CollectorRunnable(
				curListener, sessionId, collectedData, collectorErrorMap,
				latch, errorCopy
			)
			threadPoolExecutorRef.execute(reset)
		}

		// Wait for the collectors to finish, up to the time limit
		val threadRunTime: Long = 15000 //15 seconds
		try {
			// Returns after 15 s even if collectors are still running. The result is ignored and
			// collection goes on with whatever is present.
			latch.await(threadRunTime, TimeUnit.MILLISECONDS)
		} catch (e: InterruptedException) {
			// Proper interrupt handling
			Thread.currentThread().interrupt()
		} finally {
			// Graceful shutdown
			threadPoolExecutorRef.shutdown()
		}

		// Wait for the executor to terminate
		try {
			// A second wait of up to 15 s, so the pass can block about 30 s in total.
			if (!threadPoolExecutorRef.awaitTermination(threadRunTime, TimeUnit.MILLISECONDS)) {
				Thread.currentThread().interrupt()
			}
		} catch (e: InterruptedException) {
			SdkLog.logCollectorEvent(
				"DataCollectorManager", java.lang.String.format(
					Locale.US,
					"(%s) Exception encountered waiting for threads: %s",
					sessionId,
					e.message
				), null
			)
			Thread.currentThread().interrupt()
		}
		if (JalvafenSdkConfig.locationConfig.toString() == "COLLECT") {
			//Check if it contains error i.e. user denied
			if (!collectorErrorMap.containsKey("collector_geo_loc")) {
				//Error not present but if latch completed and location is still not present then it timed out
				if (!collectedData.containsKey("lat") || !collectedData.containsKey("lon")) {
					SdkLog.logCollectorEvent("DataCollectorManager", "Location timed out", null)
					collectorErrorMap["collector_geo_loc"] = "TIME_OUT"
				}
			}
		}

		// Report the first collection error, if any
		if (errorCopy.isNotEmpty()) {
			DataCollectorManager.failCollection(callback, sessionId!!, errorCopy[0])
			return
		}

		// If there are no errors then output collection time took to complete
		val endTime = Date()
		// Elapsed time includes validation, because startTime is taken before it.
		val collectionTimeMilliseconds = endTime.time - startTime.time
		SdkLog.logCollectorEvent(
			"DataCollectorManager", String.format(
				Locale.US,
				"(%s) Collection time: %d ms.", sessionId, collectionTimeMilliseconds
			), null
		)
		collectedData["elapsed"] = collectionTimeMilliseconds.toString()
		val stFormat = "A"

		// AUX parameters
		collectedData["st"] = stFormat
		collectedData["sv"] = "5.0.1"

		// Build the URL-encoded form body
		var httpString: String? = null
		val currentMerchantId = JalvafenSdkConfig.merchantId
		try {
			val data = StringBuilder()
			//Initialize the encoded data
			val encodedData = kotlin.arrayOfNulls<Any>(4)
			// Body starts "m=<merchant>&s=<session>", with each part URL-encoded as UTF-8.
			encodedData[0] = URLEncoder.encode("m", "UTF-8")
			encodedData[1] = URLEncoder.encode(currentMerchantId, "UTF-8")
			encodedData[2] = URLEncoder.encode("s", "UTF-8")
			encodedData[3] = URLEncoder.encode(sessionId, "UTF-8")
			data.append(
				java.lang.String.format(
					Locale.US, "%s=%s&%s=%s",
					*encodedData
				)
			)
			val alphabeticalKeys: MutableSet<String> = collectedData.keys
			val sortedKeys: MutableList<String> = ArrayList(alphabeticalKeys)
			// Keys are appended in sorted order, so field order is stable, e.g.
			// "&elapsed=..&fst=..&st=A&sv=5.0.1".
			sortedKeys.sort()
			for (key in sortedKeys) {
				// A null value throws here, and the catch below turns the whole body into null.
				data.append(java.lang.String.format("&%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(collectedData[key]!!, "UTF-8")))
			}

			// Error response from SDK collector
			val errorSet = collectorErrorMap.keys
			if (!errorSet.isEmpty()) {
				// Collector errors go as one JSON object under "err", e.g.
				// {"collector_geo_loc":"SKIPPED"}.
				val errorJson = JSONObject(collectorErrorMap as Map<Any?, Any?>).toString()
				data.append(
					java.lang.String.format(
						Locale.US, "&%s=%s", URLEncoder.encode("err", "UTF-8"), URLEncoder.encode(
							errorJson, "UTF-8"
						)
					)
				)
			}
			httpString = data.toString()
		} catch (e: Exception) {
			httpString = null
		}

		// Submit the collected data
		CoroutineScope(Dispatchers.IO).launch {
			collectDataForSession(collectorManager, collectedData, sessionId, httpString, callback)
		}
	}
}
