/*
 * Tip data: a name, a drawable id, button text and action.
 */
package app.navigation2

data class TipDto(
    val name: String,
    val imageResId: Int,
    val buttonText: Int,
    val buttonCallback: TipsNextAction
)
