package com.zalrolix.repository

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zalrolix.repository.model.BaseABModel
import org.json.JSONObject

/**
 * Holds the "ab_test" block of the app's responses (experiment name to {"ab_result": ...}) and
 * hands out one parsed model per experiment. Product pages add their own experiments with
 * addABTestJSON.
 */
object FPABTestRepository {

    /** The calendar product page is hidden for users in group B of this experiment. */
    private const val HIDE_CALENDAR_PDP = "hide_calendar_pdp"

    @Volatile
    private var ready = false
    private var abTestJson: JSONObject = JSONObject()
    private val modelCache = HashMap<String, ABTestModel>()

    /** Product ids whose A/B result was asked for and has not come back yet. */
    @JvmField
    val pendingABResult: MutableSet<String> = HashSet()

    @JvmStatic
    fun isReady(): Boolean = ready

    @JvmStatic
    fun setIsReady(isReady: Boolean) {
        ready = isReady
    }

    /** Starts again from no experiments; called before a new "ab_test" block is applied. */
    @JvmStatic
    @Synchronized
    fun initDefaultABValues() {
        abTestJson = JSONObject()
        modelCache.clear()
    }

    /** Forgets every experiment and the ready flag, e.g. when the country or language changes. */
    @JvmStatic
    @Synchronized
    fun clearABValues() {
        initDefaultABValues()
        pendingABResult.clear()
        ready = false
    }

    /** Adds the experiments of abTest to the ones held; a null block adds nothing. */
    @JvmStatic
    @Synchronized
    fun setABTestJsonObject(abTest: JSONObject?) {
        if (abTest == null) return
        val keys = abTest.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            abTestJson.put(key, abTest.opt(key))
            modelCache.remove(key)
        }
    }

    /** Stores a product's "ab_test" block under the product id, read back with getABTestModel(productId). */
    @JvmStatic
    @Synchronized
    fun addABTestJSON(productId: String, abTest: JSONObject) {
        abTestJson.put(productId, abTest)
        modelCache.remove(productId)
    }

    /** The model of one experiment, or null when the held block has no object for it. */
    @JvmStatic
    @Synchronized
    fun getABTestModel(experimentName: String?): ABTestModel? {
        if (experimentName.isNullOrEmpty()) return null
        modelCache[experimentName]?.let { return it }
        val json = abTestJson.optJSONObject(experimentName) ?: return null
        val model = try {
            Gson().fromJson(json.toString(), ABTestModel::class.java)
        } catch (e: Exception) {
            return null
        } ?: return null
        if (model.getExperimentName().isNullOrEmpty()) model.setExperimentName(experimentName)
        model.setJsonString(json.toString())
        modelCache[experimentName] = model
        return model
    }

    @JvmStatic
    fun hideCalendarPDP(): Boolean =
        "B".equals(getABTestModel(HIDE_CALENDAR_PDP)?.getAbResult(), ignoreCase = true)

    class ABTestModel : BaseABModel() {
        @SerializedName("experiment_name")
        private var experimentName: String? = null

        @SerializedName("ab_result")
        private var abResult: String? = null

        @SerializedName("color")
        private var color: String? = null

        @Transient
        private var jsonString: String? = null

        fun getExperimentName(): String? = experimentName
        fun setExperimentName(name: String?) { experimentName = name }
        override fun getAbResult(): String? = abResult
        fun setAbResult(result: String?) { abResult = result }
        fun getColor(): String? = color
        fun getJsonString(): String? = jsonString
        fun setJsonString(json: String?) { jsonString = json }
        override fun getAmplitudeExperimentKey(): String? = experimentName
    }
}
