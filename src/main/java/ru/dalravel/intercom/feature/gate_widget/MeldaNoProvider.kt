package ru.dalravel.intercom.feature.gate_widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import meldano.launchOpenGate
import org.koin.java.KoinJavaComponent.get
import ru.dalravel.intercom.core.domain.interactors.GateInteractor
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor

/**
 * The gate widget: shows its gate and opens it with the "ru.dalravel.intercom.OPEN_GATE" action,
 * through OpenGateWorker; a user who is not logged in is told to log in and nothing opens.
 */
class MeldaNoProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { launchOpenGate(context, it) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { interactor.unbindWidgetId(it) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != OPEN_GATE) return
        if (!interactor.isAuthorized()) {
            context.showToastAuth()
            return
        }
        val gateId = intent.getIntExtra("gateId", -1).takeIf { it != -1 } ?: return
        val appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<OpenGateWorker>()
                .setInputData(workDataOf("gateId" to gateId, "appWidgetId" to appWidgetId))
                .build()
        )
    }

    companion object {
        const val OPEN_GATE = "ru.dalravel.intercom.OPEN_GATE"

        val interactor: GateInteractor get() = get(GateInteractor::class.java)
        val lockGateInteractor: LockGateInteractor get() = get(LockGateInteractor::class.java)
    }
}
