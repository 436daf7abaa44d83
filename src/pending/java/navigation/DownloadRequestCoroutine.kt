/*
 * Packages one of two back-stack edits as a no-argument function, chosen by which constructor
 * built it. The two-argument constructor picks case 0, which removes the stored entry from
 * entrySet. The three-argument constructor picks case 1, which rewrites backStackState under
 * argsHolder.lock.
 */
package navigation

internal class DownloadRequestCoroutine private constructor(
    private val caseId: Int,
    @JvmField
    val argsHolder: NavBackStack,
    @JvmField
    val attemptCount: DownloadFailure,
) : () -> Unit {
    constructor(
        argsHolder: NavBackStack,
        attemptCount: DownloadFailure,
    ) : this(
        0,
        argsHolder,
        attemptCount
    )

    constructor(
        argsHolder: NavBackStack,
        attemptCount: DownloadFailure,
        flag: Boolean,
    ) : this(
        1,
        argsHolder,
        attemptCount
    )

    override fun invoke() {
        when (caseId) {
            0 -> {
                val entries = argsHolder.entrySet
                // Minus builds a new collection without the entry and assigns it back, so nothing
                // is removed in place.
                entries.value = entries.value - attemptCount
            }

            else -> {
                synchronized(argsHolder.lock) {
                    // Keeps everything below the given entry
                    val backStack = argsHolder.backStackState
                    // If the entry is absent the whole list is kept; if it is first, the list
                    // becomes empty.
                    backStack.value = backStack.value.takeWhile { it != attemptCount }
                }
            }
        }
    }
}
