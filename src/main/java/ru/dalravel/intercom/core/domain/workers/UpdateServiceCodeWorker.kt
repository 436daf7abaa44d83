package ru.dalravel.intercom.core.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.dalravel.intercom.core.domain.interactors.GateInteractor

/**
 * A service_code push: the gates' service codes changed, so their update times are fetched again.
 */
class UpdateServiceCodeWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    private val gateInteractor: GateInteractor by inject()

    override suspend fun doWork(): Result = try {
        if (gateInteractor.updateServiceCodes()) Result.success() else Result.retry()
    } catch (e: Exception) {
        Result.retry()
    }
}
