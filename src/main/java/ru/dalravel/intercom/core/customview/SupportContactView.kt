/*
 * Builds the support card's rows afresh on each setContent call: old rows are removed, the title
 * goes first, then one tappable row per usable contact. Each tap first reports the contact to the
 * caller and then acts by its type. The chat action is whichever listener was set last.
 */
package ru.dalravel.intercom.core.customview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ru.dalravel.intercom.core.domain.model.SupportContactDto

/**
 * The support card: its title, then one row per enabled contact; a phone row dials, a telegram
 * row opens its link and the chat row runs the chat listener.
 */
class SupportContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Read when a row is tapped, not when rows are built, so a listener set after setContent still
     * applies.
     */
    var onChatClick: () -> Unit = {}

    init {
        orientation = VERTICAL
    }

    fun setOnChatClickListener(listener: () -> Unit) {
        onChatClick = listener
    }

    fun setContent(dto: SupportContactDto, onContactClick: (SupportContactDto.Item) -> Unit) {
        removeAllViews()
        addView(TextView(context).apply { text = dto.title })
        // An isEnabled of null counts as enabled; a contact with no type gets no row.
        dto.contacts.filter { it.isEnabled != false && it.type != null }.forEach { item ->
            addView(TextView(context).apply {
                text = item.description ?: item.value
                setOnClickListener {
                    onContactClick(item)
                    // Any type other than phone and telegram, the chat type included, runs
                    // onChatClick.
                    when (item.type) {
                        SupportContactDto.Type.CALL_PHONE ->
                            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.value}")))
                        SupportContactDto.Type.TELEGRAM ->
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.value)))
                        else -> onChatClick()
                    }
                }
            })
        }
    }
}
