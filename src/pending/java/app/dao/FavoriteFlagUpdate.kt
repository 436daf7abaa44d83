/*
 * Writes one boolean flag for one row by running a single parameterised UPDATE on the given
 * connection and closing the statement afterwards.
 */
package app.dao

// mode 0 updates a gate's favorite flag, any other mode a key's notification flag
class FavoriteFlagUpdate(
    val targetId: Int,
    val mode: Int,
    val enabled: Boolean) : Function1<o8.a_2, Unit> {
    override fun invoke(connection: o8.a_2): Unit {
        if(mode != 0) {
            // The flag is stored as 1 or 0. Position 1 takes the flag and position 2 takes the id,
            // widened from Int to Long.
            val enabledNorm = if(enabled) 1L else 0L
            val statement = connection.w0("UPDATE rfid_keys SET isNotificationsEnabled = ? WHERE rfidId = ?")
            try {
                statement.g(1,enabledNorm)
                statement.g(2,targetId.toLong())
                // q0 is called once and nothing is read back or counted, so an rfidId that matches
                // no row changes nothing and raises no error.
                statement.q0()
            } finally {
                statement.close()
            }
            return Unit
        }
        val enabledNorm = if(enabled) 1L else 0L
        val statement = connection.w0("UPDATE gates SET isFavorite = ? WHERE gateId = ?")
        try {
            statement.g(1,enabledNorm)
            statement.g(2,targetId.toLong())
            statement.q0()
        } finally {
            statement.close()
        }
        return Unit
    }
}
