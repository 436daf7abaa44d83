/*
 * Stores server-given settings in SharedPreferences and mirrors the three trial values into
 * StateFlows. A change listener re-reads a trial value whenever its key is written, through this
 * class or not, so the flows follow the stored values. Other keys are read straight from
 * preferences on each call. The review config is kept as JSON and decoded on read.
 */
package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import ru.dalravel.intercom.core.data.remote.model.responses.ReviewConfigResponse

/**
 * Settings the server hands out: trial state, tooltips, review prompt and the door lock timeout.
 */
class RemoteConfigPrefsSource(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(REMOTE_CONFIG_PREFERENCES, Context.MODE_PRIVATE)
    /**
     * Held in a field because SharedPreferences keeps its listeners only weakly; without this
     * reference the listener could be collected and the flows would stop updating.
     */
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            KEY_TRIAL_ID -> _trialIdFlow.value = getTrialId()
            KEY_TRIAL_ACTIVATED -> _trialActivatedFlow.value = isTrialActivated()
            KEY_TRIAL_REMAIN_DAYS -> _trialRemainDaysFlow.value = getTrialRemainDays()
            // A null key comes from clearing the preferences, when any key may have changed, so
            // all three flows are re-read; after clear they fall back to -1, false and 0.
            null -> {
                _trialIdFlow.value = getTrialId()
                _trialActivatedFlow.value = isTrialActivated()
                _trialRemainDaysFlow.value = getTrialRemainDays()
            }
        }
    }
    private val _trialIdFlow: MutableStateFlow<Int>
    private val _trialActivatedFlow: MutableStateFlow<Boolean>
    private val _trialRemainDaysFlow: MutableStateFlow<Int>

    init {
        prefs.registerOnSharedPreferenceChangeListener(changeListener)
        // Each flow starts from the stored value, so a collector sees the current state at once.
        _trialIdFlow = MutableStateFlow(getTrialId())
        _trialActivatedFlow = MutableStateFlow(isTrialActivated())
        _trialRemainDaysFlow = MutableStateFlow(getTrialRemainDays())
    }

    /**
     * -1 while the server has named no trial.
     */
    fun getTrialId(): Int = prefs.getInt(KEY_TRIAL_ID, -1)

    fun setTrialId(id: Int) = prefs.edit { putInt(KEY_TRIAL_ID, id) }

    /**
     * asStateFlow hands out a read-only view, so only the listener can change the value.
     */
    fun getTrialIdFlow(): Flow<Int> = _trialIdFlow.asStateFlow()

    fun isTrialActivated(): Boolean = prefs.getBoolean(KEY_TRIAL_ACTIVATED, false)

    fun setTrialActivated(isActivated: Boolean) = prefs.edit { putBoolean(KEY_TRIAL_ACTIVATED, isActivated) }

    fun isTrialActivatedFlow(): Flow<Boolean> = _trialActivatedFlow.asStateFlow()

    fun getTrialRemainDays(): Int = prefs.getInt(KEY_TRIAL_REMAIN_DAYS, 0)

    fun setTrialRemainDays(days: Int) = prefs.edit { putInt(KEY_TRIAL_REMAIN_DAYS, days) }

    fun getTrialRemainDaysFlow(): Flow<Int> = _trialRemainDaysFlow.asStateFlow()

    fun isShowTooltipsForTrial(): Boolean = prefs.getBoolean(KEY_SHOW_TOOLTIPS_FOR_TRIAL, false)

    fun setShowTooltipsForTrial(isShow: Boolean) = prefs.edit { putBoolean(KEY_SHOW_TOOLTIPS_FOR_TRIAL, isShow) }

    /**
     * A JSON object of tooltip name to "seen".
     */
    fun getTooltips(): String = prefs.getString(KEY_TOOLTIPS, null) ?: "{}"

    fun setTooltips(tooltips: String) = prefs.edit { putString(KEY_TOOLTIPS, tooltips) }

    /**
     * Null when nothing is stored or the stored JSON no longer decodes, so a broken value never
     * throws here.
     */
    fun getReviewConfig(): ReviewConfigResponse? = prefs.getString(KEY_REVIEW_CONFIG, null)?.let {
        runCatching { json.decodeFromString(ReviewConfigResponse.serializer(), it) }.getOrNull()
    }

    /**
     * A null config stores a null string, which SharedPreferences treats as removing the key.
     */
    fun setReviewConfig(config: ReviewConfigResponse?) = prefs.edit {
        putString(KEY_REVIEW_CONFIG, config?.let { json.encodeToString(ReviewConfigResponse.serializer(), it) })
    }

    fun getReviewCounter(): Int = prefs.getInt(KEY_REVIEW_COUNTER, 0)

    fun setReviewCounter(count: Int) = prefs.edit { putInt(KEY_REVIEW_COUNTER, count) }

    /**
     * Seconds during which a gate just opened stays locked.
     */
    fun getLockGateTimeout(): Int = prefs.getInt(KEY_LOCK_GATE_TIMEOUT, 0)

    fun setLockGateTimeout(timeout: Int) = prefs.edit { putInt(KEY_LOCK_GATE_TIMEOUT, timeout) }

    /**
     * commit writes to disk before returning, unlike the other setters, which apply
     * asynchronously.
     */
    fun clear() = prefs.edit(commit = true) { clear() }

    companion object {
        private const val REMOTE_CONFIG_PREFERENCES = "remoteConfigPreferences"
        private const val KEY_TRIAL_ID = "trialId"
        private const val KEY_TRIAL_ACTIVATED = "isTrialActivated"
        private const val KEY_TRIAL_REMAIN_DAYS = "trialRemainDays"
        private const val KEY_SHOW_TOOLTIPS_FOR_TRIAL = "showTooltipsForTrial"
        private const val KEY_TOOLTIPS = "tooltips"
        private const val KEY_REVIEW_CONFIG = "reviewConfig"
        private const val KEY_REVIEW_COUNTER = "reviewCounter"
        private const val KEY_LOCK_GATE_TIMEOUT = "lockGateTimeout"
        /**
         * ignoreUnknownKeys lets a stored review config with extra fields still decode.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }
}
