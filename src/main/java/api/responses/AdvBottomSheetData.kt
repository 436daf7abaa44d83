package api.responses

import kotlinx.serialization.Serializable

/**
 * The first six properties have no default and must always be supplied; the rest default to null.
 */
@Serializable(with = AdvBottomSheetDataSerializer::class)
data class AdvBottomSheetData(
    val id: Long,
    val isRead: Boolean,
    val endDate: Long,
    val title: String,
    val description: String,
    val buttonText: String,
    val type: String? = null,
    val typeData: AdvBottomSheetTypeData? = null,
    val titleAlign: String? = null,
    val descriptionAlign: String? = null,
    val image: String? = null,
    val icon: String? = null,
    val bottomData: AdvBottomSheetBottomData? = null
)
