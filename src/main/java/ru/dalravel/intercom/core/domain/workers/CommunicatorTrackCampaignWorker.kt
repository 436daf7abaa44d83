/*
 * Sends one campaign-tracking event in the background from three strings in its input data. It
 * maps the environment name to an Environment value and fills missing values with defaults. The
 * tracker comes from Koin and is cast to CampaignTrackerImpl before use. Any exception, including
 * a failed cast, ends the work with Result.failure, so WorkManager does not retry it.
 */
package ru.dalravel.intercom.core.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import environment.Environment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.CampaignTracker
import trackingimpl.CampaignTrackerImpl

class CommunicatorTrackCampaignWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams),
    KoinComponent {

    /**
     * A missing timestamp falls back to the time this worker is constructed, not the time of the
     * original event.
     */
    private val timestamp = inputData.getString(TIMESTAMP_INPUT_DATA) ?: System.currentTimeMillis().toString()
    private val environment: Environment
    private val internalMessageId = inputData.getString(INTERNAL_MESSAGE_ID_INPUT_DATA) ?: ""

    init {
        // Missing or unknown values fall back to production
        environment = when (inputData.getString(ENVIRONMENT_INPUT_DATA)?.lowercase()) {
            "prod" -> Environment.PROD
            "dev" -> Environment.DEV
            "preprod" -> Environment.PREPROD
            else -> Environment.PROD
        }
    }

    /**
     * Koin's inject is lazy, so the tracker is resolved on its first use in doWork.
     */
    private val tracker: CampaignTracker by inject()

    override suspend fun doWork(): Result {
        return try {
            (tracker as CampaignTrackerImpl).trackCampaign(environment, internalMessageId, timestamp)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        const val TIMESTAMP_INPUT_DATA = "timestamp"
        const val ENVIRONMENT_INPUT_DATA = "environment"
        const val INTERNAL_MESSAGE_ID_INPUT_DATA = "internal_message_id"
    }
}
