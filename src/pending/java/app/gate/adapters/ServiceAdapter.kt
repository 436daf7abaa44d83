/*
 * Shows a list of Services rows, leaving item comparison to the diffCallback given to the
 * constructor. Each holder is built only after checking that item_service contains both required
 * text views. Binding writes the service name into the content view.
 */
package app.gate.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.audio.i
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.d_2
import binding.ItemServiceBinding
import app.dto.Services
import ru.dalravel.intercom.R

class ServiceAdapter (
    diffCallback: d_2
) : ListAdapter<Services, RowViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_service, parent, false)
        // Every required child view has to be present, as with generated view bindings
        var missingId = R.id.markedOrder
        // markedOrder is only checked for presence and is not kept. If either view is missing, the
        // exception names the first one absent; for example, markedOrder present and tvService
        // absent names tvService.
        if (i.j(R.id.markedOrder, view) as TextView? != null) {
            missingId = R.id.tvService
            val serviceName = i.j(R.id.tvService, view) as TextView?
            if (serviceName != null) {
                val layout = view as LinearLayout
                return RowViewHolder(ItemServiceBinding(1, serviceName, layout))
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        (binding.content as TextView).text = item.name
    }
 }
