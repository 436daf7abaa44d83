/*
 * Packs many unrelated one-argument callbacks into one function type. caseIndex picks a branch,
 * and captured and context hold the two values that branch closed over, each cast to the type the
 * branch expects. The UI branches (0 to 11) update a dialog, fill lazy lists, place a node, hook
 * window-insets listeners, release rect requests, track saveable keys, forward apartment
 * selections, start snackbar work and pass on push results. The database branches (12 and up) take
 * a DbConnection, as the argument or, in case 24, as context. They either write entities through a
 * DAO adapter, fetch buildings, or read one gate by SIP login together with its buildings. A value
 * of the wrong type makes the branch's first cast throw.
 */
package app.intercom.ui

import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.k0_2

import app.collection.GateBuildingsMap

import app.composable.ComposableLambda

import app.coroutines.CompletableImpl
import app.coroutines.TaskBuilders
import app.coroutines.TaskScope
import app.coroutines.lambda.SuspendBlock

import app.dao.AdvBottomSheetDao
import app.dao.AdvSectionDao
import app.dao.AuthDao
import app.dao.BiometricDao
import app.dao.ClientAdvDao
import app.dao.ClientDao
import app.dao.DownloadDao
import app.dao.FaceControlsDao
import app.dao.GateDao
import app.dao.GetGatesDao
import app.dao.HouseAdvDao
import app.dao.LockGateDao
import app.dao.PushTokenDao
import app.dao.RemoteLogDao

import app.db.ConnectionInfo
import app.db.columns.Columns

import app.compose.lambdas.SnackbarEvent

import app.intercom.lists.KeyLambda
import app.intercom.lists.ListItemContent

import app.intercom.ui3.ComposableItemLambda
import app.intercom.ui3.ThemedComposables

import app.interval.ListInterval

import app.keys.KeySelector

import app.lazy.ConstantLambda
import app.lazy.LazyListContent
import app.lazy.SingleItemContent

import app.lazylayout.LazySaveableHolder
import ui.lazy.RectRequesterElement
import ui.lazy.RectRequesterNode

import app.layout.DisposeHandle
import app.layout.InsetsHolder
import app.layout.OffsetNode

import app.material.MessageHost

import app.push.ListLambda
import app.push.PushClient
import app.push.PushHandler

import app.runtime.EffectScope

import app.saveable.SaveableHolder
import app.saveable.SaveableRegistry

import app.selectors.SelectorLambda

import app.sqlite.DbConnection

import app.tasks.TaskResult

import app.types.TypeLambda

import app.ui.layout.PlaceableNode
import app.ui.layout.Placement

import app.ui.node.Coordinates

import app.view.ViewAnimationCompat
import app.view.ViewInsetsCompat

import com.skydoves.balloon.compose.BalloonComposeView
import com.skydoves.balloon.compose.i

import model.ApartmentEntry
import model.ApartmentSelected
import model.ApartmentsState

import java.util.ArrayList

import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetEntity
import ru.dalravel.intercom.core.data.local.entity.DownloadEntity
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.GateWithBuildings
import ru.dalravel.intercom.core.data.local.entity.LockGateEntity
import ru.dalravel.intercom.core.data.local.entity.RemoteLogEntity

/**
 * Each instance is fixed to one branch by caseIndex. captured and context mean different things in
 * each branch, so the code that builds an instance must pass objects that match the chosen case.
 */
class RoomDaoFunction(
    val caseIndex: Int,
    val captured: Any?,
    val context: Any?,
) : (Any?) -> Any? {
    /**
     * Runs the branch for caseIndex and returns its result. That is Unit for branches that only
     * act, a DisposeHandle in cases 3 and 6, a new holder in case 7, a row id in case 12, and a
     * gate with its buildings, or null, in case 22.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val dialog = captured as AlertDialog
                val fragment = context as k0_2
                val it = value as Long?
                if (it != null && it == 0L) {
                    // Only a value of exactly 0 cancels the dialog; null and non-zero values leave
                    // it open.
                    dialog.cancel()
                }
                // The message is set on every call, after any cancel, with the raw value (null
                // included) as the format argument; for 5 the please_try_again_in text is
                // formatted with 5.
                val text = fragment.getString(R.string.please_try_again_in, it)
                dialog.setMessage(text)
                Unit
            }
            1 -> {
                val items = captured as List<*>
                val onEvent = context as (Any?) -> Any?
                val scope = value as LazyListContent
                // A single interval covers the whole list. Its count is the list size, the key and
                // content-type lambdas read from the same list, and every row's content gets
                // onEvent. An empty list adds an interval of 0 items.
                val selector = SelectorLambda(2)
                val count = items.size
                val key = KeyLambda(0, selector, items)
                val contentType = ListLambda(1, items)
                val itemContent = ListItemContent(items, onEvent)
                val content = ComposableLambda(802480018, itemContent, true)
                scope.intervals.addInterval(count, ListInterval(key, contentType, content))
                Unit
            }
            2 -> {
                val node = captured as OffsetNode
                val placeable = context as PlaceableNode
                val placement = value as Placement
                // rtlAware chooses placeRelative over place. In both cases node.x and node.y are
                // first rounded to whole pixels by the placement.
                if (node.rtlAware) {
                    Placement.placeRelative(placement, placeable, placement.roundToPx(node.x), placement.roundToPx(node.y))
                } else {
                    Placement.place(placement, placeable, placement.roundToPx(node.x), placement.roundToPx(node.y))
                }
                Unit
            }
            3 -> {
                val holder = captured as InsetsHolder
                val view = context as View
                // The listener comes from the holder, so every call on that holder uses the same
                // listener instance.
                val listener = holder.insetsListener
                // The first access attaches the insets listeners to the view.
                if (holder.accessCount == 0) {
                    // The one listener serves three hooks: insets dispatch, the view's
                    // attach-state changes and the insets animation callback.
                    ViewInsetsCompat.setOnApplyWindowInsetsListener(view, listener)
                    // Insets are re-requested only on a view already in a window, so the newly set
                    // listener gets the current insets right away.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewAnimationCompat.setWindowInsetsAnimationCallback(view, listener)
                }
                // The count rises on every call, so setup runs only while it is 0. For example,
                // three calls see 0, 1 and 2, and only the first one attaches anything. The
                // returned DisposeHandle is built from the same holder and view.
                holder.accessCount++
                DisposeHandle(0, holder, view)
            }
            4 -> {
                i(captured as BalloonComposeView, context as Coordinates, value as EffectScope)
            }
            5 -> {
                val this_ = captured as RectRequesterNode
                val it = context as RectRequesterElement
                // Both references are cleared after use. A repeated call then finds null, and the
                // safe calls skip the release and the completion.
                this_.handle?.release()
                this_.handle = null
                // The pending request is completed with Unit before it is dropped, so anything
                // waiting on it can go on.
                it.pendingRequest?.complete(Unit)
                it.pendingRequest = null
                Unit
            }
            6 -> {
                val this_ = captured as LazySaveableHolder
                // The key passed in context is added to composedKeys, and a DisposeHandle over the
                // holder and that key is returned.
                this_.composedKeys.add(context)
                DisposeHandle(1, this_, context)
            }
            7 -> {
                val registry = captured as SaveableRegistry
                val holder = context as SaveableHolder
                val restored = value as Map<*, *>
                // The restored map arrives as the argument, so each call builds a new
                // LazySaveableHolder over the same registry and parent holder.
                LazySaveableHolder(registry, restored, holder)
            }
            8 -> {
                val onEvent = captured as (Any?) -> Any?
                val entry = context as ApartmentEntry
                // Only the apartment inside the entry is sent on, wrapped in ApartmentSelected.
                onEvent(ApartmentSelected(entry.apartment))
                Unit
            }
            9 -> {
                val scope = captured as TaskScope
                val host = context as MessageHost
                val event = value as SnackbarEvent
                // Returns Unit as soon as the block holding host and event is handed to
                // TaskBuilders.launch on scope; this branch never waits for the snackbar work.
                TaskBuilders.launch(scope, null, null, SuspendBlock(host, event, null, 22), 3)
                Unit
            }
            10 -> {
                val state = captured as ApartmentsState
                val onEvent = context as (Any?) -> Any?
                val scope = value as LazyListContent
                // One header row per apartment, followed by its keys unless collapsed.
                state.apartments?.forEachIndexed { index, item ->
                    val id = item.apartment.id
                    // Each apartment gets a header interval of exactly one item, keyed by the
                    // apartment id. For example, apartment A (expanded, 3 keys) and apartment B
                    // (collapsed) give intervals of 1, 3 and 1 items, 5 rows in all. A null
                    // apartments list adds nothing.
                    val header = ThemedComposables(0, item, onEvent)
                    val headerContent = ComposableLambda(-1139723176, header, true)
                    val intervals = scope.intervals
                    val headerKey = ConstantLambda(0, id)
                    val headerType = TypeLambda(8)
                    val headerItem = SingleItemContent(0, headerContent)
                    val headerItemContent = ComposableLambda(-857469575, headerItem, true)
                    intervals.addInterval(1, ListInterval(headerKey, headerType, headerItemContent))
                    if (!item.apartment.isCollapsed) {
                        val keys = item.keys
                        val selector = KeySelector(12)
                        val count = keys.size
                        val keyLambda = KeyLambda(4, selector, keys)
                        val keyType = ListLambda(3, keys)
                        // Every key row's content gets the keys list, the apartment's index, the
                        // whole state and onEvent.
                        val keyItem = ComposableItemLambda(keys, index, state, onEvent)
                        val keyContent = ComposableLambda(2039820996, keyItem, true)
                        intervals.addInterval(count, ListInterval(keyLambda, keyType, keyContent))
                    }
                }
                Unit
            }
            11 -> {
                val pending = captured as CompletableImpl
                val pushHandler = context as PushHandler
                val it = value as TaskResult
                // The pending completable is cancelled before the result is passed on. The handler
                // is cast to PushClient, so a handler of any other type makes this branch throw.
                pending.cancel(null)
                (pushHandler as PushClient).handleResult(it)
                Unit
            }
            // Insert returning the new row id, or -1 when nothing was inserted
            12 -> {
                val dao = captured as AdvBottomSheetDao
                val entity = context as AdvBottomSheetEntity?
                val txConnection = value as DbConnection
                // The insert and the row-id query that follows both run on the txConnection passed
                // in.
                val adapter = dao.insertAdapter
                if (entity != null) {
                    txConnection.prepare("INSERT OR REPLACE INTO `adv_bottom_sheet` (`id`,`isRead`,`endDate`,`title`,`description`,`buttonText`,`type`,`typeDataUrl`,`typeDataScreen`,`typeDataSelectedServices`,`titleAlign`,`descriptionAlign`,`image`,`icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)").use { statement ->
                        adapter.bind(statement, entity)
                        statement.step()
                    }
                    // In SQLite last_insert_rowid is kept per connection. It is therefore read on
                    // txConnection straight after the insert, and only when changedRows reports
                    // that a row was written.
                    if (ConnectionInfo.changedRows(txConnection) != 0) {
                        txConnection.prepare("SELECT last_insert_rowid()").use { statement ->
                            statement.step()
                            statement.getLong(0)
                        }
                    } else {
                        -1L
                    }
                } else {
                    -1L
                }
            }

            13 -> {
                val dao = captured as AdvBottomSheetDao
                val entity = context as AdvBottomSheetDesignEntity
                val txConnection = value as DbConnection
                // A single design row is written through its own adapter; unlike case 12, no row
                // id comes back.
                dao.designInsertAdapter.insert(txConnection, entity)
                Unit
            }

            14 -> {
                val dao = captured as AdvSectionDao
                val items = context as ArrayList<*>
                val txConnection = value as DbConnection
                // The whole list goes to insertAll on the given connection. Cases 14 to 19, 21,
                // 23, 25, 26 and the final else do the same with other DAOs and return Unit.
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            15 -> {
                val dao = captured as AuthDao
                val items = context as ArrayList<*>
                val txConnection = value as DbConnection
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            16 -> {
                val dao = captured as BiometricDao
                val items = context as ArrayList<*>
                val txConnection = value as DbConnection
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            17 -> {
                val dao = captured as ClientDao
                val items = context as List<*>
                val txConnection = value as DbConnection
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            18 -> {
                val dao = captured as ClientAdvDao
                val items = context as List<*>
                val txConnection = value as DbConnection
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            19 -> {
                val dao = captured as DownloadDao
                val items = context as ArrayList<*>
                val txConnection = value as DbConnection
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            20 -> {
                val dao = captured as DownloadDao
                val entity = context as DownloadEntity
                val txConnection = value as DbConnection
                // Cases 13, 20, 27 and 28 write a single entity with insert instead of insertAll.
                // How a key clash is handled is left to the adapter.
                dao.insertAdapter.insert(txConnection, entity)
                Unit
            }

            21 -> {
                val dao = captured as FaceControlsDao
                val items = context as List<*>
                val txConnection = value as DbConnection
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            // Gate by SIP login, together with its buildings
            22 -> {
                // captured holds the SIP login already normalized; it is bound as text to the
                // query's one placeholder.
                val normalizedSipLogin = captured as String
                val dao = context as GateDao
                val txConnection = value as DbConnection
                val _sql = "SELECT * FROM gates WHERE sipLogin = ?"
                val _stmt = txConnection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindText(_argIndex, normalizedSipLogin)
                    // Column positions are resolved by name once, before any row is read, and
                    // reused on every step.
                    val _cursorIndexOfGateId = Columns.indexOrThrow(_stmt, "gateId")
                    val _cursorIndexOfName = Columns.indexOrThrow(_stmt, "name")
                    val _cursorIndexOfTypeId = Columns.indexOrThrow(_stmt, "typeId")
                    val _cursorIndexOfIntercomId = Columns.indexOrThrow(_stmt, "intercomId")
                    val _cursorIndexOfKeyReaderId = Columns.indexOrThrow(_stmt, "keyReaderId")
                    val _cursorIndexOfSipLogin = Columns.indexOrThrow(_stmt, "sipLogin")
                    val _cursorIndexOfCallsMuted = Columns.indexOrThrow(_stmt, "callsMuted")
                    val _cursorIndexOfEmergencyCode = Columns.indexOrThrow(_stmt, "emergencyCode")
                    val _cursorIndexOfEmergencyCodeUpdateTime = Columns.indexOrThrow(_stmt, "emergencyCodeUpdateTime")
                    val _cursorIndexOfStreamUrl = Columns.indexOrThrow(_stmt, "streamUrl")
                    val _cursorIndexOfSnapshotUrl = Columns.indexOrThrow(_stmt, "snapshotUrl")
                    val _cursorIndexOfIsFavorite = Columns.indexOrThrow(_stmt, "isFavorite")
                    val _cursorIndexOfIsMoanaEnabled = Columns.indexOrThrow(_stmt, "moanaEnabled")
                    val _cursorIndexOfIsMoanaAnalyticsEnabled = Columns.indexOrThrow(_stmt, "moanaAnalyticsEnabled")
                    // First pass: every non-null gateId among the matched rows becomes a key with
                    // an empty list, so the map handed to fetchBuildings holds every matched gate.
                    // Rows with a null gateId add nothing.
                    val _collectionRelation = GateBuildingsMap(null)
                    while (_stmt.step()) {
                        val _tmpKey: Long?
                        if (_stmt.isNull(_cursorIndexOfGateId)) {
                            _tmpKey = null
                        } else {
                            _tmpKey = _stmt.getLong(_cursorIndexOfGateId)
                        }
                        if (_tmpKey != null) {
                            if (!_collectionRelation.containsKey(_tmpKey)) {
                                _collectionRelation.put(_tmpKey, ArrayList<Any?>())
                            }
                        }
                    }
                    // reset rewinds the statement so that the step below reads the first row
                    // again, after the buildings have been loaded.
                    _stmt.reset()
                    dao.fetchBuildings(txConnection, _collectionRelation)
                    // Only the first matching row becomes the result. With two matches both ids
                    // are keys in the map, but only the first gate is returned. No match returns
                    // null.
                    if (_stmt.step()) {
                        val _tmpGate: GateEntity?
                        if (_stmt.isNull(_cursorIndexOfGateId) && _stmt.isNull(_cursorIndexOfName) && _stmt.isNull(_cursorIndexOfTypeId) && _stmt.isNull(_cursorIndexOfIntercomId) && _stmt.isNull(_cursorIndexOfKeyReaderId) && _stmt.isNull(_cursorIndexOfSipLogin) && _stmt.isNull(_cursorIndexOfCallsMuted) && _stmt.isNull(_cursorIndexOfEmergencyCode) && _stmt.isNull(_cursorIndexOfEmergencyCodeUpdateTime) && _stmt.isNull(_cursorIndexOfStreamUrl) && _stmt.isNull(_cursorIndexOfSnapshotUrl) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfIsMoanaEnabled) && _stmt.isNull(_cursorIndexOfIsMoanaAnalyticsEnabled)) {
                            _tmpGate = null
                        } else {
                            val _tmpGateId: Int
                            // Integer columns come back as Long and are narrowed with toInt, which
                            // keeps only the low 32 bits.
                            _tmpGateId = _stmt.getLong(_cursorIndexOfGateId).toInt()
                            val _tmpName: String?
                            if (_stmt.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _stmt.getText(_cursorIndexOfName)
                            }
                            val _tmpTypeId: Int?
                            if (_stmt.isNull(_cursorIndexOfTypeId)) {
                                _tmpTypeId = null
                            } else {
                                _tmpTypeId = _stmt.getLong(_cursorIndexOfTypeId).toInt()
                            }
                            val _tmpIntercomId: Int?
                            if (_stmt.isNull(_cursorIndexOfIntercomId)) {
                                _tmpIntercomId = null
                            } else {
                                _tmpIntercomId = _stmt.getLong(_cursorIndexOfIntercomId).toInt()
                            }
                            val _tmpKeyReaderId: Int?
                            if (_stmt.isNull(_cursorIndexOfKeyReaderId)) {
                                _tmpKeyReaderId = null
                            } else {
                                _tmpKeyReaderId = _stmt.getLong(_cursorIndexOfKeyReaderId).toInt()
                            }
                            val _tmpSipLogin: String?
                            if (_stmt.isNull(_cursorIndexOfSipLogin)) {
                                _tmpSipLogin = null
                            } else {
                                _tmpSipLogin = _stmt.getText(_cursorIndexOfSipLogin)
                            }
                            val _tmpCallsMuted: Boolean
                            val _tmp: Int
                            _tmp = _stmt.getLong(_cursorIndexOfCallsMuted).toInt()
                            // Booleans are stored as integers: any non-zero value reads as true,
                            // so 2 gives true and only 0 gives false.
                            _tmpCallsMuted = _tmp != 0
                            val _tmpEmergencyCode: Int?
                            if (_stmt.isNull(_cursorIndexOfEmergencyCode)) {
                                _tmpEmergencyCode = null
                            } else {
                                _tmpEmergencyCode = _stmt.getLong(_cursorIndexOfEmergencyCode).toInt()
                            }
                            val _tmpEmergencyCodeUpdateTime: Long?
                            if (_stmt.isNull(_cursorIndexOfEmergencyCodeUpdateTime)) {
                                _tmpEmergencyCodeUpdateTime = null
                            } else {
                                _tmpEmergencyCodeUpdateTime = _stmt.getLong(_cursorIndexOfEmergencyCodeUpdateTime)
                            }
                            val _tmpStreamUrl: String?
                            if (_stmt.isNull(_cursorIndexOfStreamUrl)) {
                                _tmpStreamUrl = null
                            } else {
                                _tmpStreamUrl = _stmt.getText(_cursorIndexOfStreamUrl)
                            }
                            val _tmpSnapshotUrl: String?
                            if (_stmt.isNull(_cursorIndexOfSnapshotUrl)) {
                                _tmpSnapshotUrl = null
                            } else {
                                _tmpSnapshotUrl = _stmt.getText(_cursorIndexOfSnapshotUrl)
                            }
                            val _tmpIsFavorite: Boolean?
                            val _tmp_1: Int?
                            if (_stmt.isNull(_cursorIndexOfIsFavorite)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getLong(_cursorIndexOfIsFavorite).toInt()
                            }
                            // isFavorite has three states: NULL gives null, 0 gives false and any
                            // other value gives true. callsMuted and the two moana flags have no
                            // null case.
                            _tmpIsFavorite = if (_tmp_1 == null) null else _tmp_1 != 0
                            val _tmpIsMoanaEnabled: Boolean
                            val _tmp_2: Int
                            _tmp_2 = _stmt.getLong(_cursorIndexOfIsMoanaEnabled).toInt()
                            _tmpIsMoanaEnabled = _tmp_2 != 0
                            val _tmpIsMoanaAnalyticsEnabled: Boolean
                            val _tmp_3: Int
                            _tmp_3 = _stmt.getLong(_cursorIndexOfIsMoanaAnalyticsEnabled).toInt()
                            _tmpIsMoanaAnalyticsEnabled = _tmp_3 != 0
                            _tmpGate = GateEntity(_tmpGateId, _tmpName, _tmpTypeId, _tmpIntercomId, _tmpKeyReaderId, _tmpSipLogin, _tmpCallsMuted, _tmpEmergencyCode, _tmpEmergencyCodeUpdateTime, _tmpStreamUrl, _tmpSnapshotUrl, _tmpIsFavorite, _tmpIsMoanaEnabled, _tmpIsMoanaAnalyticsEnabled)
                        }
                        val _tmpKey_1: Long?
                        if (_stmt.isNull(_cursorIndexOfGateId)) {
                            _tmpKey_1 = null
                        } else {
                            _tmpKey_1 = _stmt.getLong(_cursorIndexOfGateId)
                        }
                        val _tmpCollection: List<*>
                        if (_tmpKey_1 != null) {
                            val _item = _collectionRelation.get(_tmpKey_1)
                            // The first pass put an entry in the map for this gateId, so the list
                            // is expected to be there; checkNotNull throws IllegalStateException
                            // if it is missing. A null gateId gives an empty list.
                            _tmpCollection = checkNotNull(_item) as List<*>
                        } else {
                            _tmpCollection = ArrayList<Any?>()
                        }
                        GateWithBuildings(_tmpGate, _tmpCollection)
                    } else {
                        null
                    }
                } finally {
                    // The statement is closed in finally, both on a normal return and on any
                    // exception from binding, reading or fetchBuildings.
                    _stmt.close()
                }
            }

            23 -> {
                val dao = captured as GateDao
                val items = context as ArrayList<*>
                val txConnection = value as DbConnection
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            24 -> {
                val dao = captured as GateDao
                val txConnection = context as DbConnection
                val _collectionRelation = value as GateBuildingsMap
                // Passes the given connection and a map of the same GateBuildingsMap type that
                // case 22 builds to the DAO's fetchBuildings.
                dao.fetchBuildings(txConnection, _collectionRelation)
                Unit
            }

            25 -> {
                val dao = captured as GetGatesDao
                val items = context as List<*>
                val txConnection = value as DbConnection
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            26 -> {
                val dao = captured as HouseAdvDao
                val items = context as List<*>
                val txConnection = value as DbConnection
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }

            27 -> {
                val dao = captured as LockGateDao
                val entity = context as LockGateEntity
                val txConnection = value as DbConnection
                dao.insertAdapter.insert(txConnection, entity)
                Unit
            }

            28 -> {
                val dao = captured as RemoteLogDao
                val entity = context as RemoteLogEntity
                val txConnection = value as DbConnection
                dao.insertAdapter.insert(txConnection, entity)
                Unit
            }

            else -> {
                val dao = captured as PushTokenDao
                val items = context as ArrayList<*>
                val txConnection = value as DbConnection
                // Any caseIndex not matched above, including negative or out-of-range values, ends
                // up in this PushTokenDao insert.
                dao.insertAdapter.insertAll(txConnection, items)
                Unit
            }
        }
    }
}
