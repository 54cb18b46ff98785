package com.zalrolix.fpa.repository

import com.zalrolix.ucd.model.Upselling
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import java.util.concurrent.ConcurrentHashMap

/**
 * The upgrade jobs of the upgrades page: for each job id, the item's upgrade choices as they were
 * before the job applied its upgrade, so that leaving the page can put them back.
 */
object UpgradeRepository {

    private class Kept(val itemId: String, val upsellings: List<Upselling>)

    private val kept = ConcurrentHashMap<String, Kept>()

    /**
     * Keeps the item's choices before job [jobId] changes them; the first call of a job wins, so
     * applying again keeps the choices from before the job. Without a job id nothing is kept.
     */
    fun keepForReset(jobId: String, itemId: String, upsellings: List<Upselling>) {
        if (jobId.isEmpty()) return
        kept.putIfAbsent(jobId, Kept(itemId, upsellings.map { it.copy() }))
    }

    /** Puts back the item's choices from before job [jobId]; nothing happens when the job kept none. */
    suspend fun resetUpgrade(jobId: String) {
        val before = kept.remove(jobId) ?: return
        UCDTemplateRepository.updateTemplate(before.itemId) { config ->
            config?.customerConfig?.upsellings?.apply {
                clear()
                addAll(before.upsellings.map { it.copy() })
            }
            config
        }
    }
}
