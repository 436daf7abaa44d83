/*
 * Writes a list of items through the dao on a connection: mode 0 uses insertAdapter, and any other
 * mode uses replaceAdapter.
 */
package app.dao

import o8.DbConnection

public class ListWriteAction(
  public val dao: EntityListDao,
  public val items: List<*>,
  public val mode: Int,
) : Function1<DbConnection, Unit> {
  override fun invoke(connection: DbConnection) {
    when (mode) {
      0 -> dao.insertAdapter.insertAll(connection, items)
      else -> dao.replaceAdapter.insertAll(connection, items)
    }
  }
}
