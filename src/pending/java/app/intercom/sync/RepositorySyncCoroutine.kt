/*
 * Picks one repository call by kind: 0 fetches gates, 1 loads local data, any other value does a
 * remote write.
 */
package app.intercom.sync

// Returns whatever the selected source call returns
class RepositorySyncCoroutine(private val kind: Int, private val repository: IntercomRepository) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> repository.gateSource.getGates()
            1 -> repository.localSource.load()
            else -> repository.remoteSource.write()
        }
    }
}
