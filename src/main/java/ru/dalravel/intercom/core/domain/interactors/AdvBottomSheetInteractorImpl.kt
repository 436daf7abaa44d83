/*
 * Keeps a local copy of the adv bottom sheet and serves it from the database. updateAdv replaces
 * the stored sheet and its designs with the remote response inside one Room transaction, then
 * returns the same database flow as getAdv. getAdv queries the DAO with the current time and
 * theme, mapping each emission with the caller's default theme.
 */
package ru.dalravel.intercom.core.domain.interactors

import android.util.Log
import androidx.room.withTransaction
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.dao.AdvBottomSheetDao
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetEntity
import ru.dalravel.intercom.core.data.remote.contracts.AdvRemote
import ru.dalravel.intercom.core.data.remote.model.responses.AdvBottomSheetResponse
import ru.dalravel.intercom.core.domain.contracts.AdvBottomSheetInteractor
import ru.dalravel.intercom.core.domain.model.AdvBottomSheetDto
import ru.dalravel.intercom.core.domain.model.AdvThemeDto
import ru.dalravel.intercom.core.domain.model.AdvThemeDto.Companion.toAdvThemeList
import ru.dalravel.intercom.core.domain.model.DefaultThemeDto
import ru.dalravel.intercom.core.domain.model.toDto
import ru.dalravel.intercom.core.domain.model.toEntity

class AdvBottomSheetInteractorImpl(
    private val database: IntercomDatabase,
    private val dao: AdvBottomSheetDao,
    private val remote: AdvRemote
) : AdvBottomSheetInteractor {

    override suspend fun updateAdv(
        theme: AdvThemeDto.Theme,
        defaultTheme: DefaultThemeDto
    ): Flow<AdvBottomSheetDto?> {
        // On a remote failure the locally cached data is returned
        try {
            // Errors from this request, the conversions or the transaction all land in the catch
            // below, leaving the stored rows as they were.
            val advBottomSheetResponse = remote.getAdvBottomSheet()
            val advBottomSheetEntity = advBottomSheetResponse.toEntity()
            val advBottomSheetDesignListDto = advBottomSheetResponse.toAdvThemeList()
            createAdvBottomSheetWithDesign(
                advBottomSheetEntity,
                advBottomSheetDesignListDto
            )
        } catch (e: Throwable) {
            Log.d("getAdv", "$e")
        }
        // Runs after both success and failure, so callers always get the database flow rather than
        // the raw response.
        return getAdv(theme, defaultTheme)
    }

    override suspend fun getAdv(
        theme: AdvThemeDto.Theme,
        defaultTheme: DefaultThemeDto
    ): Flow<AdvBottomSheetDto?> {
        // Date().time is evaluated once per call, so the returned flow keeps that timestamp for as
        // long as it is collected.
        return dao.getAdvBottomSheet(
            Date().time,
            when (theme) {
                AdvThemeDto.Theme.LIGHT -> AdvBottomSheetDesignEntity.Theme.LIGHT
                AdvThemeDto.Theme.DARK -> AdvBottomSheetDesignEntity.Theme.DARK
            }
        ).map { it.toDto(defaultTheme) }
    }

    override suspend fun setRead(id: Long) {
        // Failures are only printed, and the cached isRead flag is not changed here.
        try {
            remote.setAdvIsRead(id)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Null when the response has no advData; the transaction then only clears both tables.
     */
    private fun AdvBottomSheetResponse.toEntity(): AdvBottomSheetEntity? {
        return advData?.let {
            AdvBottomSheetEntity(
                id = it.id,
                isRead = it.isRead,
                endDate = it.endDate * 1000,
                title = it.title,
                description = it.description,
                buttonText = it.buttonText,
                type = it.type,
                url = it.typeData?.url,
                screen = it.typeData?.screen,
                selectedServices = it.typeData?.selectedServices,
                titleAlign = it.titleAlign,
                descriptionAlign = it.descriptionAlign,
                image = it.image,
                icon = it.icon
            )
        }
    }

    private suspend fun createAdvBottomSheetWithDesign(
        advBottomSheetEntity: AdvBottomSheetEntity?,
        designEntityDtoList: List<AdvThemeDto>?
    ) {
        // If any insert throws, the whole transaction rolls back, the old rows stay and the error
        // reaches updateAdv's catch.
        database.withTransaction {
            dao.clearAdvBottomSheetDesign()
            dao.clearAdvBottomSheet()
            advBottomSheetEntity?.let {
                // The returned row id is passed to every design's toEntity, so designs are written
                // only after a sheet exists.
                val advBottomSheetId = dao.insertAdvBottomSheet(it)
                designEntityDtoList?.forEach { design ->
                    dao.insertAdvBottomSheetDesign(
                        design.toEntity(advBottomSheetId)
                    )
                }
            }
        }
    }

}
