/*
 * Click listener that casts a star-projected listener back to take MiveNorItem and calls it with
 * its fixed item on each click.
 */
package app.mivenor

import android.view.View

class ItemClickListener(
	listener: Function1<*, Unit>,
	private val item: MiveNorItem,
	private val type: Int,
) : View.OnClickListener {

	@Suppress("UNCHECKED_CAST")
	private val listener = listener as Function1<MiveNorItem, Unit>

	override fun onClick(v: View) {
		if (type == 0) {
			listener.invoke(item)
		} else {
			listener.invoke(item)
		}
	}
}
