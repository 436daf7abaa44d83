/*
 * Runs one of three gate operations chosen by mode, each applied to the single value passed to
 * invoke: a list for mode 0 and a DbConnection otherwise. The read branch prepares one statement
 * and walks its rows twice. A first pass collects gate ids as keys of a GateBuildingsMap holding
 * empty lists, and BuildingDao.loadBuildings then receives the connection and that map. A second
 * pass, after reset, turns the first row into a GateWithBuildings. Every prepared statement is
 * closed in a finally block, even when binding or reading throws.
 */
package gate.query

import app.dao.BuildingDao
import db.DbConnection
import dbutil.StatementUtil
import gate.buildings.GateBuildingsMap
import ru.dalravel.intercom.core.data.local.entity.BuildingWithFlats
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.data.local.entity.GateWithBuildings

// Mode 0 inserts a collection into a list at gateId, mode 1 loads a gate with its buildings,
// any other mode updates the gate's emergency code update time.
class GateQueryTask(val gateId: Int, val mode: Int, val argument: Any?) : (Any?) -> Any? {
	/**
	 * Fixes mode to 2, which no when branch names, so objects built this way always take the
	 * update branch, with the Long? bound as the new time.
	 */
	constructor(gateId: Int, omGateEmergencyCodeUpdateTime: Long?):this(gateId, 2, omGateEmergencyCodeUpdateTime)
	operator override fun invoke(p1: Any?): Any? {
		return when (mode) {
		// gateId serves as the insertion index, so it must lie in 0..size of the list or addAll
		// throws IndexOutOfBoundsException; addAll's Boolean is returned.
		0 -> (p1 as MutableList<Any?>).addAll(gateId, argument as Collection<Any?>)
		1 -> {
			val _connection = p1 as DbConnection
			// The query filters on one gateId, yet the code below accepts any number of rows and
			// builds its result from the first only.
			val _stmt = _connection.prepare("SELECT * FROM gates WHERE gateId = ?")
			try {
				_stmt.bindLong(1, gateId.toLong())
				// Indices are looked up by name, so the reads below do not depend on the column
				// order of SELECT *.
				val _cursorIndexOfGateId = StatementUtil.getColumnIndex(_stmt, "gateId")
				val _cursorIndexOfName = StatementUtil.getColumnIndex(_stmt, "name")
				val _cursorIndexOfTypeId = StatementUtil.getColumnIndex(_stmt, "typeId")
				val _cursorIndexOfIntercomId = StatementUtil.getColumnIndex(_stmt, "intercomId")
				val _cursorIndexOfKeyReaderId = StatementUtil.getColumnIndex(_stmt, "keyReaderId")
				val _cursorIndexOfSipLogin = StatementUtil.getColumnIndex(_stmt, "sipLogin")
				val _cursorIndexOfCallsMuted = StatementUtil.getColumnIndex(_stmt, "callsMuted")
				val _cursorIndexOfEmergencyCode = StatementUtil.getColumnIndex(_stmt, "emergencyCode")
				val _cursorIndexOfEmergencyCodeUpdateTime = StatementUtil.getColumnIndex(_stmt, "emergencyCodeUpdateTime")
				val _cursorIndexOfStreamUrl = StatementUtil.getColumnIndex(_stmt, "streamUrl")
				val _cursorIndexOfSnapshotUrl = StatementUtil.getColumnIndex(_stmt, "snapshotUrl")
				val _cursorIndexOfIsFavorite = StatementUtil.getColumnIndex(_stmt, "isFavorite")
				val _cursorIndexOfMoanaEnabled = StatementUtil.getColumnIndex(_stmt, "moanaEnabled")
				val _cursorIndexOfMoanaAnalyticsEnabled = StatementUtil.getColumnIndex(_stmt, "moanaAnalyticsEnabled")
				val _collectionBuildings: GateBuildingsMap = GateBuildingsMap(null)
				// First pass: rows with gateId 7 leave the map as {7: empty list}; a repeated id
				// is skipped by containsKey so its list is kept, and a NULL id adds no key.
				while (_stmt.step()) {
					val _tmpKey: Long?
					if (_stmt.isNull(_cursorIndexOfGateId)) {
						_tmpKey = null
					} else {
						_tmpKey = _stmt.getLong(_cursorIndexOfGateId)
					}
					if (_tmpKey != null) {
						if (!_collectionBuildings.containsKey(_tmpKey)) {
							_collectionBuildings.put(_tmpKey, ArrayList<BuildingWithFlats>())
						}

					}

				}
				// Rewinds the statement so the next step reads the first row again; loadBuildings
				// runs between the two passes with the collected keys.
				_stmt.reset()
				(argument as BuildingDao).loadBuildings(_connection, _collectionBuildings)
				val _result: GateWithBuildings?
				if (_stmt.step()) {
					val _tmpGate: GateEntity?
					val _isGateEntryNull: Boolean
					// A row whose every column is NULL yields a null gate, yet a buildings list is
					// still attached below.
					if (_stmt.isNull(_cursorIndexOfGateId) && _stmt.isNull(_cursorIndexOfName) && _stmt.isNull(_cursorIndexOfTypeId) && _stmt.isNull(_cursorIndexOfIntercomId) && _stmt.isNull(_cursorIndexOfKeyReaderId) && _stmt.isNull(_cursorIndexOfSipLogin) && _stmt.isNull(_cursorIndexOfCallsMuted) && _stmt.isNull(_cursorIndexOfEmergencyCode) && _stmt.isNull(_cursorIndexOfEmergencyCodeUpdateTime) && _stmt.isNull(_cursorIndexOfStreamUrl) && _stmt.isNull(_cursorIndexOfSnapshotUrl) && _stmt.isNull(_cursorIndexOfIsFavorite) && _stmt.isNull(_cursorIndexOfMoanaEnabled) && _stmt.isNull(_cursorIndexOfMoanaAnalyticsEnabled)) {
						_isGateEntryNull = true
					} else {
						_isGateEntryNull = false
					}
					if (_isGateEntryNull) {
						_tmpGate = null
					} else {
						val _tmpGateId: Int
						// toInt keeps only the low 32 bits of the stored value, so ids beyond the
						// Int range wrap.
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
						// Flags decode as nonzero to true: 0 gives false, 1 or any other nonzero
						// value gives true.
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
						// Unlike the other flags, isFavorite keeps SQL NULL: NULL gives null, 0
						// gives false, 5 gives true.
						_tmpIsFavorite = _tmp_1?.let { it != 0 }
						val _tmpMoanaEnabled: Boolean
						val _tmp_2: Int
						_tmp_2 = _stmt.getLong(_cursorIndexOfMoanaEnabled).toInt()
						_tmpMoanaEnabled = _tmp_2 != 0
						val _tmpMoanaAnalyticsEnabled: Boolean
						val _tmp_3: Int
						_tmp_3 = _stmt.getLong(_cursorIndexOfMoanaAnalyticsEnabled).toInt()
						_tmpMoanaAnalyticsEnabled = _tmp_3 != 0
						_tmpGate = GateEntity(_tmpGateId,_tmpName,_tmpTypeId,_tmpIntercomId,_tmpKeyReaderId,_tmpSipLogin,_tmpCallsMuted,_tmpEmergencyCode,_tmpEmergencyCodeUpdateTime,_tmpStreamUrl,_tmpSnapshotUrl,_tmpIsFavorite,_tmpMoanaEnabled,_tmpMoanaAnalyticsEnabled)
					}
					val _tmpBuildingsCollection: MutableList<BuildingWithFlats>
					val _tmpKey_1: Long?
					if (_stmt.isNull(_cursorIndexOfGateId)) {
						_tmpKey_1 = null
					} else {
						_tmpKey_1 = _stmt.getLong(_cursorIndexOfGateId)
					}
					if (_tmpKey_1 != null) {
						// The first pass put every non-null gateId into the map, so a missing key
						// throws IllegalStateException; a NULL gateId gets a fresh empty list
						// instead.
						_tmpBuildingsCollection = _collectionBuildings.get(_tmpKey_1) ?: throw IllegalStateException("Required value was null.")
					} else {
						_tmpBuildingsCollection = ArrayList<BuildingWithFlats>()
					}
					_result = GateWithBuildings(_tmpGate,_tmpBuildingsCollection)
				} else {
					_result = null
				}
				_result
			} finally {
				// Runs on success and on any exception, including one from loadBuildings or a
				// column read.
				_stmt.close()
			}
		}
		else -> {
			val _connection_1 = p1 as DbConnection
			val _stmt_1 = _connection_1.prepare("UPDATE gates SET emergencyCodeUpdateTime = ? WHERE gateId = ?")
			// argument must be a Long or null; any other type makes the cast throw
			// ClassCastException before anything is bound.
			try {
				(argument as Long?).let { value->
					if (value == null) {
						// A null time is written as SQL NULL, clearing the stored value rather
						// than skipping the update.
						_stmt_1.bindNull(1)
					} else {
						_stmt_1.bindLong(1, value)
					}
				}
				_stmt_1.bindLong(2, gateId.toLong())
				// One step executes the UPDATE; the code does not check how many rows changed, so
				// an unknown gateId goes unnoticed.
				_stmt_1.step()
			} finally {
				_stmt_1.close()
			}
			// This branch returns Unit, unlike the Boolean of mode 0 and the nullable
			// GateWithBuildings of mode 1.
			Unit
		}
		}
	}

}
