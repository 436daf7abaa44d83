/*
 * Shows each AddressItem in the list as a dropdown row with its address, plus the border and
 * checkbox views when the item is selected, and reports taps to the callback by apartment id.
 */
package ru.dalravel.intercom.feature.familyaccess.grant_access

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import ru.dalravel.intercom.feature.familyaccess.R

class AddressAdapter(
    private val mContext: Context,
    val resource: Int,
    private val objects: List<AddressItem>,
    private val onAddressSelected: (apartmentId: Int) -> Unit
) : ArrayAdapter<AddressItem>(mContext, resource, objects) {

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when one is given and otherwise inflates a new row. Visibility, text
        // and the click listener are all set again below, so a reused row keeps none of its
        // previous item's state.
        val view = convertView
            ?: LayoutInflater.from(mContext).inflate(R.layout.item_dropdown_apartment, parent, false)

        val item = objects[position]
        view.findViewById<View>(R.id.border)!!.visibility =
            if (item.isSelected) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.checkbox)!!.visibility =
            if (item.isSelected) View.VISIBLE else View.GONE

        view.findViewById<TextView>(R.id.tvApartment)!!.text = item.address

        // Passes item.id, not the position, to the callback. The adapter never changes isSelected
        // itself.
        view.setOnClickListener {
            onAddressSelected(item.id)
        }

        return view
    }
}
