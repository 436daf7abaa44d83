/*
 * Looks up one service on each call and returns it as Any, so callers must cast the result.
 * Several kinds give the same type: 0, 1 and 5 give LocalStorage; 2, 3, 4 and 6 give
 * SessionStorage; 8, 10 and 14 give IntercomRepository; 9 and 13 give LockGateInteractor; 7 and
 * any unlisted kind give ProfileRepository.
 */
package app.push.continuation

import analytics.EventLogger
import data.IntercomRepository
import data.ProfileRepository
import data.SettingsRepository
import app.textutil.p_2
import ru.dalravel.intercom.core.domain.interactors.LockGateInteractor
import storage.LocalStorage
import storage.SessionStorage

// Resolves a dependency from the global Koin container; kind selects the requested type.
class DependencyProvider(private val kind: Int) : () -> Any {
    /**
     * Nothing is cached, so each call repeats the lookup.
     */
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> (p_2.m().b as cs.a_2).d.a(null, LocalStorage::class, null)
            1 -> (p_2.m().b as cs.a_2).d.a(null, LocalStorage::class, null)
            2 -> (p_2.m().b as cs.a_2).d.a(null, SessionStorage::class, null)
            3 -> (p_2.m().b as cs.a_2).d.a(null, SessionStorage::class, null)
            4 -> (p_2.m().b as cs.a_2).d.a(null, SessionStorage::class, null)
            5 -> (p_2.m().b as cs.a_2).d.a(null, LocalStorage::class, null)
            6 -> (p_2.m().b as cs.a_2).d.a(null, SessionStorage::class, null)
            // Kind 7 reads the holder directly and throws IllegalStateException when it is null,
            // while the other branches go through p_2.m().
            7 -> {
                val type = ProfileRepository::class
                val orNull = ur.a_2.b
                if (orNull == null) {
                    throw IllegalStateException("KoinApplication has not been started")
                } else {
                    (orNull.b as cs.a_2).d.a(null, type, null)
                }
            }
            8 -> (p_2.m().b as cs.a_2).d.a(null, IntercomRepository::class, null)
            9 -> (p_2.m().b as cs.a_2).d.a(null, LockGateInteractor::class, null)
            10 -> (p_2.m().b as cs.a_2).d.a(null, IntercomRepository::class, null)
            // Kinds 11 and 12 are the only ones for EventLogger and SettingsRepository.
            11 -> (p_2.m().b as cs.a_2).d.a(null, EventLogger::class, null)
            12 -> (p_2.m().b as cs.a_2).d.a(null, SettingsRepository::class, null)
            13 -> (p_2.m().b as cs.a_2).d.a(null, LockGateInteractor::class, null)
            14 -> (p_2.m().b as cs.a_2).d.a(null, IntercomRepository::class, null)
            else -> (p_2.m().b as cs.a_2).d.a(null, ProfileRepository::class, null)
        }
    }
}
