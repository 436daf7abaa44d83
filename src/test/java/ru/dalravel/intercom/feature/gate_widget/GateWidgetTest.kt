/*
 * Drives the gate widget through Robolectric's shadow AppWidgetManager: each test creates a
 * widget, binds it to a gate, and then acts on it. It binds through SelectGateActivity or
 * UserPrefsSource, and acts through a view click or an OPEN_GATE broadcast to MeldaNoProvider.
 * Outcomes are read from three places: the views the shadow manager renders for the widget id, the
 * gate id stored per widget, and the entries BackendStub adds to passLog. setUp must run first. It
 * installs a synchronous test WorkManager, starts the backend and signs in, loading buildings and
 * config inside signInOnline's block. tearDown stops Koin and the backend so no state carries into
 * the next test.
 */
package ru.dalravel.intercom.feature.gate_widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.feature.gate_widget.select_gate.SelectGateActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * The gate widget under Robolectric, whose AppWidgetManager stands in for the launcher, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GateWidgetTest {

    private lateinit var backend: BackendStub
    /**
     * These are getters, not stored values, so every access resolves the application, the widget
     * shadow and the Koin prefs afresh; Koin is stopped after each test, so an instance kept from
     * an earlier graph would be stale.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val userPrefs get() = getKoin().get<UserPrefsSource>(UserPrefsSource::class)

    @Before
    fun setUp() {
        // WorkManager's test instance runs each enqueued work as the system would, at once.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // start() hands back the stub itself, which is kept so tearDown can stop it and tests can
        // read passLog.
        backend = BackendStub().start()
        // Both calls run inside signInOnline's block, after the sign-in, so the session already
        // exists when buildings and config are requested.
        signInOnline(backend, "79000000001") {
            getKoin().get<BuildingInteractor>(BuildingInteractor::class).refreshAll()
            // The door's lock timeout comes with the config.
            getKoin().get<ConfigInteractor>(ConfigInteractor::class).getConfig()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun configuringAWidgetListsTheGatesAndKeepsTheChosenOne() {
        // The returned id is the key for everything below: the activity extra, the stored gate
        // binding and the rendered widget view.
        val widgetId = widgets.createWidget(MeldaNoProvider::class.java, R.layout.widget_gate)
        // EXTRA_APPWIDGET_ID is the standard extra a widget configuration activity reads to learn
        // which widget it configures.
        val activity = Robolectric.buildActivity(
            SelectGateActivity::class.java,
            Intent(app, SelectGateActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId),
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvGates)!!
        // Reads only the rows currently attached to the RecyclerView (childCount), not the
        // adapter's data, so it reflects what is laid out on screen.
        fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvGateName)!!.text.toString() }
        serveUntil { names().size == 4 }
        assertEquals(listOf("Подъезд 1", "Калитка", "Шлагбаум", "Подъезд 2"), names())

        // Child 1 is the second row, "Калитка", whose gate id the next assertions expect to be 2.
        list.getChildAt(1).performClick()
        // Finishing is the sign that the choice is done; RESULT_OK is what a configuration
        // activity must set for the widget to be kept.
        serveUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, userPrefs.getGateIdByWidgetId(widgetId))
        // The chosen gate must also reach the widget's own views, not only the prefs.
        serveUntil { widgets.getViewFor(widgetId).findViewById<TextView>(R.id.tvGateName)?.text == "Калитка" }
    }

    @Test
    fun theWidgetsOpenButtonOpensItsGateOnTheServerAndShowsItOpenedUntilTheLockEnds() {
        val widgetId = widgets.createWidget(MeldaNoProvider::class.java, R.layout.widget_gate)
        // The binding is stored before onUpdate so the provider finds gate 1 for this widget when
        // it renders.
        userPrefs.bindWidgetIdToGateId(widgetId, 1)
        // onUpdate is called directly on a new provider instance to render this widget id.
        MeldaNoProvider().onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(widgetId))
        serveUntil { widgets.getViewFor(widgetId).findViewById<TextView>(R.id.tvGateName)?.text == "Подъезд 1" }
        // Baseline count, so the check after the click counts only entries added by this press.
        val events = backend.passLog.size

        widgets.getViewFor(widgetId).findViewById<View>(R.id.flOpenDoor)!!.performClick()
        // Exactly one new entry: a second open request would push the size past events + 1 and
        // never match.
        serveUntil { backend.passLog.size == events + 1 }
        // The button goes disabled while the door is shown opened; the next wait sees it enabled
        // again once the lock timeout passes.
        serveUntil { widgets.getViewFor(widgetId).findViewById<View>(R.id.flOpenDoor)?.isEnabled == false }

        // The stand-in's lock timeout is five seconds; then the door is offered again.
        serveUntil { widgets.getViewFor(widgetId).findViewById<View>(R.id.flOpenDoor)?.isEnabled == true }
    }

    @Test
    fun withoutATokenTheWidgetAsksToLogInAndOpensNothing() {
        // The gate is bound but the token is then cleared, so the widget has something to open and
        // no session to open it with.
        val widgetId = widgets.createWidget(MeldaNoProvider::class.java, R.layout.widget_gate)
        userPrefs.bindWidgetIdToGateId(widgetId, 1)
        userPrefs.setToken(null)
        val events = backend.passLog.size

        // The extra keys "gateId" and "appWidgetId" and the OPEN_GATE action are what this
        // broadcast hands the provider; a renamed key would leave the widget without its gate.
        app.sendBroadcast(Intent(app, MeldaNoProvider::class.java).setAction(MeldaNoProvider.OPEN_GATE)
            .putExtra("gateId", 1).putExtra("appWidgetId", widgetId))
        serveUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.widget_log_in) }
        // Half a second gives a stray open request time to reach the backend before the log is
        // compared; the assertion covers only that window.
        Thread.sleep(500)
        assertEquals(events, backend.passLog.size)
    }
}
