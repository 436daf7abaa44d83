/*
 * Keeps a locally stored advertisement bottom sheet in step with a remote source and exposes it as
 * a live query. fetchAdvBottomSheet pulls the remote response, maps it to one entity plus design
 * rows, and saves both inside a single database transaction. observeAdvBottomSheet builds a flow
 * over both tables for the chosen theme. Failures in fetching and refreshing are caught rather
 * than thrown.
 */
package app.intercom.sync

import android.util.Log
import androidx.room.withTransaction
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException
import app.player.ui.AdvBottomSheetQuery
import app.dao.AuthPrefs
import app.dao.AuthPrefsImpl
import mv.SingletonA
import api.responses.AdvBottomSheetResponse
import ru.dalravel.intercom.core.data.local.IntercomDatabase
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetEntity
import uv.ApiModule
import app.dto.DesignMapper
import app.dto.Theme
import xf.ChannelFactory

class AdvBottomSheetRepositoryImpl(
    val database: IntercomDatabase,
    val localDataSource: AuthPrefs,
    val remoteDataSource: SingletonA
) : ApiModule {

    private fun AdvBottomSheetResponse.toAdvEntityOrNull(): AdvBottomSheetEntity? {
        // With no ad data this returns null, and that null is still passed to
        // saveAdvBottomSheetWithDesigns with the designs.
        val advData = advData ?: return null
        // endDate is scaled by 1000, so 120 becomes 120000, putting it on the same millisecond
        // scale as Date().time in observeAdvBottomSheet.
        return AdvBottomSheetEntity(
            id = advData.id,
            isRead = advData.isRead,
            endDate = advData.endDate * 1000,
            title = advData.title,
            description = advData.description,
            buttonText = advData.buttonText,
            type = advData.type,
            typeDataUrl = advData.typeData?.url,
            typeDataScreen = advData.typeData?.screen,
            typeDataSelectedServices = advData.typeData?.selected_services,
            titleAlign = advData.titleAlign,
            descriptionAlign = advData.descriptionAlign,
            imageUrl = advData.image,
            iconUrl = advData.icon
        )
    }

    override suspend fun fetchAdvBottomSheet() {
        try {
            val result = remoteDataSource.fetch()
            val adv = result.toAdvEntityOrNull()
            val designs = DesignMapper.map(result)

            database.withTransaction {
                localDataSource.saveAdvBottomSheetWithDesigns(adv, designs)
            }
        } catch (th: Throwable) {
            // Rethrowing keeps coroutine cancellation working; any other failure is only logged.
            if (th is CancellationException) throw th
            Log.d("getAdv", th.toString())
        }
    }

    override fun observeAdvBottomSheet(theme: Theme): MappedFlow {
        // The time is taken once, so each re-emission still queries against the moment the flow
        // was built.
        val now = Date().time
        val designTheme = when (theme) {
            Theme.LIGHT -> AdvBottomSheetDesignEntity.Theme.LIGHT
            Theme.DARK -> AdvBottomSheetDesignEntity.Theme.DARK
        }
        // localDataSource must be an AuthPrefsImpl, or this cast throws.
        val dao = localDataSource as AuthPrefsImpl
        // Re-emits whenever either table changes
        val flow = ChannelFactory.createFlow(
            dao.db,
            false,
            arrayOf("adv_bottom_sheet", "adv_bottom_sheet_design"),
            AdvBottomSheetQuery(now, dao, designTheme)
        )
        return MappedFlow(flow, 0)
    }

    override suspend fun refreshCache(currentDate: Long) {
        try {
            remoteDataSource.refresh(currentDate)
        } catch (th: Throwable) {
            // Unlike fetchAdvBottomSheet, this catches cancellation too.
            th.printStackTrace()
        }
    }
}
