package app.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Reads the repository's stored data. With [kind] 0 every value is kept in the
 * repository's cache; otherwise only the first value is returned.
 */
class CollectContinuation(private val repository: GroupRepository, private val kind: Int) :
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val data = repository.dataStore.data
                val cache = repository.cache
                // This returns only once the data flow completes; until then every emitted value
                // replaces the cache's content.
                data.collect(EmitAdapter(0, cache))
                Unit
            }
            else -> repository.dataStore.data.first()
        }
    }
}
