/*
 * Drop-down adapter that draws each address row, marks the selected one and passes row clicks to
 * the onSelected callback.
 */
package app.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ru.dalravel.intercom.R

class ApartmentDropdownAdapter(
    private val context: FragmentActivity,
    private val items: List<AddressItem>,
    private val onSelected: (AddressItem) -> Unit
) : ArrayAdapter<AddressItem>(context, R.layout.item_dropdown_apartment, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when given, so each field below must be set again for the new
        // item.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_dropdown_apartment, parent, false)

        val item = items[position]
        val border = view.findViewById<View>(R.id.border)
        // Border and checkbox appear only when isSelected is true and are set to GONE otherwise,
        // so a reused row keeps no old highlight.
        border.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        val checkbox = view.findViewById<View>(R.id.checkbox)
        checkbox.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvApartment).text = item.address

        // The listener is set again on every bind so it holds this position's item, not the one a
        // recycled row showed before.
        view.setOnClickListener {
            onSelected(item)
        }

        return view
    }
}
