/*
 * Both fetch methods make the same two calls to n on the database with the flags false and true.
 * The first passes an ActionScope and the second a ListWriteAction holding this fetcher and the
 * list. Apartments use 7 and 0; buildings use 6 and 1.
 */
package app.dao

import app.meldano.u_2
import f9.n

class RelationFetcher(
    val database: u_2
) {
    val apartmentBatchLoader = BatchLoader(15)

    val hallwayBatchLoader = BatchLoader(16)

    suspend fun fetchApartments(list: ArrayList<Any?>) {
        val scopeAction = ActionScope(7)
        n(this.database, false, true, scopeAction)
        val writeAction = ListWriteAction(this, list, 0)
        n(this.database, false, true, writeAction)
    }

    suspend fun fetchBuildings(list: ArrayList<Any?>) {
        val scopeAction = ActionScope(6)
        n(this.database, false, true, scopeAction)
        val writeAction = ListWriteAction(this, list, 1)
        n(this.database, false, true, writeAction)
    }
}
