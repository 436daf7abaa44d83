package app.intercom.sync

import dto.ButtonsDto
import dto.CommentPlaceholderDto
import app.dto.ConfigDto
import app.dto.ReviewConfigDto
import dto.ReviewTextsDto
import dto.TrialDto
import kotlinx.coroutines.flow.combine
import org.json.JSONObject
import app.apartment.SettingsRepository
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource

class RemoteConfigSync(
    val userPrefs: UserPrefsSource,
    val api: SettingsRepository,
    val remoteConfigPrefs: RemoteConfigPrefsSource,
    val userConfigPrefs: UserPrefsSource,
) {
    /**
     * Emits only after all three prefs flows have emitted, then again whenever any one of them
     * changes.
     */
    val trialStateFlow =
        combine(
            remoteConfigPrefs.getTrialIdFlow(),
            remoteConfigPrefs.isTrialActivatedFlow(),
            remoteConfigPrefs.getTrialRemainDaysFlow(),
        ) { trialId, isActivated, remainDays ->
            Triple(trialId, isActivated, remainDays)
        }

    suspend fun refreshTrialConfig(): ConfigDto {
        val config = api.getSubscriberConfig()

        // The raw config is saved before any mapping, even when the response is null.
        userConfigPrefs.setUserConfig(config)

        val featLogging = config?.data?.featRemoteLogging
        // A missing or non-numeric timeout is stored as 0; for example, "15" gives 15 and "abc"
        // gives 0.
        val lockTimeout = config?.data?.openDoorLockTimeout?.toIntOrNull() ?: 0
        val isFirstEnter = config?.subscriber?.firstEnter
        val trial =
            config?.trial?.let { trial ->
                TrialDto(
                    id = trial.id,
                    isAvailable = trial.isAvailable,
                    isActive = trial.isActive,
                    expireDays = trial.expireDays,
                )
            }

        trial?.let { t ->
            if (t.isAvailable == false && t.isActive == true) {
                remoteConfigPrefs.setTrialActivated(true)
            }
        }

        // This is written on every refresh, so a missing trial turns trial tooltips off. Trial id
        // and remaining days below keep their previous values when absent.
        remoteConfigPrefs.setShowTooltipsForTrial(trial?.isActive == true)
        trial?.id?.let { remoteConfigPrefs.setTrialId(it) }
        trial?.expireDays?.let { remoteConfigPrefs.setTrialRemainDays(it) }

        // A missing flag is stored as false, while the returned ConfigDto keeps it as null.
        userPrefs.setFeatRemoteLogging(featLogging == true)
        remoteConfigPrefs.setLockGateTimeout(lockTimeout)
        return ConfigDto(featLogging, lockTimeout, isFirstEnter, trial)
    }

    fun mapReviewConfig(): ReviewConfigDto? {
        val reviewConfigResponse = remoteConfigPrefs.getReviewConfig() ?: return null

        return ReviewConfigDto(
            ratingEnabled = reviewConfigResponse.data?.ratingEnabled,
            counterThreshold = reviewConfigResponse.data?.counterThreshold,
            randomizerEnabled = reviewConfigResponse.data?.randomizerEnabled,
            requireComment = reviewConfigResponse.data?.requireComment,
            ratingAvailable = reviewConfigResponse.data?.ratingAvailable,
            texts =
                reviewConfigResponse.data?.texts.let { texts ->
                    ReviewTextsDto(
                        headerText = texts?.headerText,
                        ratingTitle = texts?.ratingTitle,
                        improvementQuestion = texts?.improvementQuestion,
                        commentTitle = texts?.commentTitle,
                        commentPlaceholder =
                            texts?.commentPlaceholder.let { p ->
                                CommentPlaceholderDto(
                                    optional = p?.optional,
                                    required = p?.required,
                                )
                            },
                        buttons =
                            texts?.buttons.let { b ->
                                ButtonsDto(
                                    submit = b?.submit,
                                    next = b?.next,
                                    cancel = b?.cancel,
                                )
                            },
                    )
                },
        )
    }

    fun getTooltips(): JSONObject {
        return try {
            JSONObject(remoteConfigPrefs.getTooltips())
        } catch (e: Exception) {
            JSONObject()
        }
    }

    fun shouldShowTooltip(
        flag: Tooltip,
        isTrial: Boolean,
    ): Boolean {
        // The tooltip is shown unless its name is stored with a true value.
        val flagCheck =
            !getTooltips().has(flag.name) ||
                !getTooltips().getBoolean(flag.name)

        return if (isTrial) {
            // During a trial, the per-trial switch set in refreshTrialConfig must also be on.
            flagCheck &&
                remoteConfigPrefs.isShowTooltipsForTrial()
        } else flagCheck
    }

    suspend fun refreshReviewConfig() {
        val config = api.getReviewConfig()
        remoteConfigPrefs.setReviewConfig(config)
    }
}
