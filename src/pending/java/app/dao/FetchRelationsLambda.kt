/*
 * A suspending action that runs fetcher.fetchApartments(list) when kind is 0 and
 * fetchBuildings(list) for any other kind.
 */
package app.dao

class FetchRelationsLambda(
    val fetcher: RelationFetcher,
    val list: ArrayList<Any?>,
    val kind: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (kind == 0) {
            fetcher.fetchApartments(list)
        } else {
            fetcher.fetchBuildings(list)
        }
    }
}
