/*
 * Calls the owner's primaryBatchLoader.r with the connection and list when kind is 0, and
 * secondaryBatchLoader.r otherwise.
 */
package app.dao

import o8.a_2

class ConnectionDispatcher(
    val owner: RelationDaoPair,
    val list: ArrayList<Any?>,
    val kind: Int
) : Function1<a_2, Unit> {
    override fun invoke(connection: a_2) {
        when (kind) {
            0 -> owner.primaryBatchLoader.r(connection, list)
            else -> owner.secondaryBatchLoader.r(connection, list)
        }
    }
}
