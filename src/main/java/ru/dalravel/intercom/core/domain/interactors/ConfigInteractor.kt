/*
 * Reads the subscriber config from the server and turns it into local state. getConfig writes the
 * trial, lock timeout and logging flag into preferences, and trialFlow re-emits from the trial
 * values it wrote. The seen flags of tooltips live as one JSON string in remoteConfigPrefs, which
 * is read and rewritten whole on each change. updateReviewConfig fetches the review config into
 * the same store, getReviewConfig reads it back, and updateReviewConfigLocally writes a copy
 * changed on the device over it. startTrial relies on getConfig to pick up the trial's new state
 * once the server has accepted it.
 */
package ru.dalravel.intercom.core.domain.interactors

import app.dto.ConfigDto
import app.dto.Trial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.json.JSONObject
import ru.dalravel.intercom.core.data.prefs.RemoteConfigPrefsSource
import ru.dalravel.intercom.core.data.prefs.UserPrefsSource
import ru.dalravel.intercom.core.data.remote.model.requests.ReviewRequest
import ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigButtons
import ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigCommentPlaceholder
import ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigData
import ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigResponse
import ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigTexts
import ru.dalravel.intercom.core.data.remote.source.ConfigRemote
import ru.dalravel.intercom.core.domain.model.ReviewConfigDto
import ru.dalravel.intercom.core.domain.model.TrialDto

class ConfigInteractor(
    val userPrefs: UserPrefsSource,
    val api: ConfigRemote,
    val remoteConfigPrefs: RemoteConfigPrefsSource,
    val userConfigPrefs: UserPrefsSource,
) {

    /**
     * The tooltips shown once; each is stored under its name.
     */
    enum class Tooltips {
        /**
         * The constant's name is the JSON key under which its seen flag is kept, so renaming a
         * constant makes a stored tooltip count as unseen again.
         */
        BTN_GENERATE_CODE,
        BTN_JOURNAL,
    }

    /**
     * Emits again whenever any of the three stored values changes, for example after getConfig
     * writes a new id or days count.
     */
    val trialFlow: Flow<TrialDto?> =
        combine(
            remoteConfigPrefs.getTrialIdFlow(),
            remoteConfigPrefs.isTrialActivatedFlow(),
            remoteConfigPrefs.getTrialRemainDaysFlow(),
        ) { trialId, isActivated, remainDays ->
            // No trial while the server has named none.
            if (trialId == -1) null else TrialDto(trialId, isActivated, remainDays)
        }

    suspend fun getConfig(): ConfigDto {
        val config = api.getSubscriberConfig()

        // The whole response is stored before any field is read, including when it is null.
        userConfigPrefs.setUserConfig(config)

        val featLogging = config?.data?.featRemoteLogging
        // The server sends the timeout as text: "30" gives 30, while a missing or non-numeric
        // value gives 0, which is then stored as the gate lock timeout.
        val lockTimeout = config?.data?.openDoorLockTimeout?.toIntOrNull() ?: 0
        val isFirstEnter = config?.subscriber?.firstEnter
        val trial =
            config?.trial?.let { trial ->
                Trial(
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

        remoteConfigPrefs.setShowTooltipsForTrial(trial?.isActive == true)
        // The id and the days are written only when the server sends them, so a response without
        // them leaves the previous stored values and trialFlow keeps its last trial.
        trial?.id?.let { remoteConfigPrefs.setTrialId(it) }
        trial?.expireDays?.let { remoteConfigPrefs.setTrialRemainDays(it) }

        userPrefs.featRemoteLogging = featLogging == true
        remoteConfigPrefs.setLockGateTimeout(lockTimeout)
        return ConfigDto(featLogging, lockTimeout, isFirstEnter, trial)
    }

    fun isTrialActivated(): Boolean = remoteConfigPrefs.isTrialActivated()

    /** Starts the trial on the server, then reads it back active with its days. */
    suspend fun startTrial(trialId: Int) {
        // A null response, or one whose isSuccess is not true, throws before the config is read
        // again.
        if (api.startTrialPeriod(trialId)?.isSuccess != true) throw IllegalStateException("Trial was not started")
        // Reloading the config writes the trial's new state to preferences, which trialFlow then
        // emits.
        getConfig()
    }

    /** The trial is offered once per start of the app. */
    var isTrialOfferShown = false

    /** The end of the trial is told once. */
    fun onTrialEndShown() = remoteConfigPrefs.setTrialActivated(false)

    fun getTrialId(): Int = remoteConfigPrefs.getTrialId()

    fun getReviewConfig(): ReviewConfigDto? {
        val reviewConfigResponse = remoteConfigPrefs.getReviewConfig() ?: return null

        // The nested Texts, CommentPlaceholder and Buttons objects are built even when the stored
        // response has no data or texts, so texts is never null here and only its fields are.
        return ReviewConfigDto(
            ratingEnabled = reviewConfigResponse.data?.ratingEnabled,
            counterThreshold = reviewConfigResponse.data?.counterThreshold,
            randomizerEnabled = reviewConfigResponse.data?.randomizerEnabled,
            requireComment = reviewConfigResponse.data?.requireComment,
            ratingAvailable = reviewConfigResponse.data?.ratingAvailable,
            texts =
                reviewConfigResponse.data?.texts.let { texts ->
                    ReviewConfigDto.Texts(
                        headerText = texts?.headerText,
                        ratingTitle = texts?.ratingTitle,
                        improvementQuestion = texts?.improvementQuestion,
                        commentTitle = texts?.commentTitle,
                        commentPlaceholder =
                            texts?.commentPlaceholder.let { p ->
                                ReviewConfigDto.CommentPlaceholder(
                                    optional = p?.optional,
                                    required = p?.required,
                                )
                            },
                        buttons =
                            texts?.buttons.let { b ->
                                ReviewConfigDto.Buttons(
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
            // Anything that is not a valid JSON object string, such as nothing stored yet, falls
            // back to an empty object, so every tooltip counts as unseen.
            JSONObject(remoteConfigPrefs.getTooltips())
        } catch (e: Exception) {
            JSONObject()
        }
    }

    fun isTooltipRequired(
        flag: Tooltips,
        isTrial: Boolean = true,
    ): Boolean {
        // True when the name is absent or stored as false; only a stored true marks the tooltip as
        // seen.
        val flagCheck =
            !getTooltips().has(flag.name) ||
                !getTooltips().getBoolean(flag.name)

        // With the default isTrial, a tooltip is also held back unless getConfig found an active
        // trial.
        return if (isTrial) {
            flagCheck &&
                remoteConfigPrefs.isShowTooltipsForTrial()
        } else flagCheck
    }

    fun setTooltipSeen(tooltip: Tooltips, isSeen: Boolean = true) {
        // The stored object is read, changed under this one name and written back whole, so the
        // flags of the other tooltips are kept.
        remoteConfigPrefs.setTooltips(getTooltips().put(tooltip.name, isSeen).toString())
    }

    suspend fun updateReviewConfig() {
        val config = api.getReviewConfig()
        remoteConfigPrefs.setReviewConfig(config)
    }

    /**
     * Stores a config changed on the device, e.g. with the rating no longer offered.
     */
    fun updateReviewConfigLocally(config: ReviewConfigDto) {
        // The reverse of getReviewConfig, with success always set to true; unlike there, a null
        // texts, placeholder or buttons stays null in the stored copy.
        remoteConfigPrefs.setReviewConfig(
            ReviewConfigResponse(
                success = true,
                data = ReviewConfigData(
                    ratingEnabled = config.ratingEnabled,
                    counterThreshold = config.counterThreshold,
                    randomizerEnabled = config.randomizerEnabled,
                    requireComment = config.requireComment,
                    ratingAvailable = config.ratingAvailable,
                    texts = config.texts?.let { texts ->
                        ReviewConfigTexts(
                            headerText = texts.headerText,
                            ratingTitle = texts.ratingTitle,
                            improvementQuestion = texts.improvementQuestion,
                            commentTitle = texts.commentTitle,
                            commentPlaceholder = texts.commentPlaceholder?.let {
                                ReviewConfigCommentPlaceholder(optional = it.optional, required = it.required)
                            },
                            buttons = texts.buttons?.let {
                                ReviewConfigButtons(submit = it.submit, next = it.next, cancel = it.cancel)
                            },
                        )
                    },
                ),
            )
        )
    }

    fun getReviewCounter(): Int = remoteConfigPrefs.getReviewCounter()

    fun setReviewCounter(count: Int) = remoteConfigPrefs.setReviewCounter(count)

    suspend fun submitReview(rating: Int, comment: String? = null, tags: List<String>? = null) {
        // The response is not read, so only a thrown exception tells the caller that the review
        // was not sent.
        api.submitRating(ReviewRequest(grade = rating, comment = comment, tag = tags))
    }
}
