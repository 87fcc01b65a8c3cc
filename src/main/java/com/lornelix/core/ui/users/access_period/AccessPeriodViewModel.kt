package com.lornelix.core.ui.users.access_period

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.AccessHelper
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.users.AccessPeriodItem
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.model.users.TimePeriod
import com.lornelix.core.use_case.users.UpdateUserAccessPeriodUseCase
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.TimeZone

/**
 * State of the user access period screen: the selected access hours and, for custom hours, the
 * periods per week day (0 is Monday, as in the adapter's day picker).
 */
class AccessPeriodViewModel(
    private val updateUserAccessPeriod: UpdateUserAccessPeriodUseCase = UpdateUserAccessPeriodUseCase(),
    private val sessionManager: SessionManager = SessionManager,
) : ViewModel() {

    enum class AccessHours(
        val key: Int,
        @StringRes val labelRes: Int,
        @StringRes val customLabelRes: Int?,
    ) {
        HOURS_24(0, R.string.Hours24, R.string.AccessPeriodAllDay),
        WORK_HOURS(1, R.string.WorkHours, null),
        NON_WORK_HOURS(2, R.string.NonWorkHours, R.string.AccessPeriodNotWorking),
        CUSTOM_HOURS(3, R.string.CustomHours, null),
    }

    data class UiState(
        val hours: AccessHours? = null,
        val loginSchedule: LoginSchedule? = null,
        val periods: List<AccessPeriodItem> = emptyList(),
        val is24Hour: Boolean = true,
        val isLoading: Boolean = false,
        val hasChanges: Boolean = false,
    ) {
        // Save is offered once something was changed and no save is running.
        val textButtonEnabled: Boolean
            get() = hasChanges && !isLoading
    }

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    // Emits true when a save starts and false once the server took it; nothing on failure.
    private val savingEvents = MutableSharedFlow<Boolean>()
    val isSaving: SharedFlow<Boolean> = savingEvents.asSharedFlow()

    val accessHourOptions: List<AccessHours> = AccessHours.entries

    // The account's work hours ("0800", "1700") and work days ("1111100", Monday first).
    private val workHours: Array<String>?
        get() = sessionManager.account?.workHours?.takeIf { it.size > 1 }
            ?: sessionManager.user?.accountWorkHours

    private val workDays: String?
        get() = sessionManager.account?.workDays ?: sessionManager.user?.accountWorkDays

    fun updateState(action: (UiState) -> UiState) {
        mutableState.value = action(state.value)
    }

    fun toAccessHours(key: Int): AccessHours? = accessHourOptions.firstOrNull { it.key == key }

    fun selectHours(index: Int) = updateState(UpdateAccessTypeSelected(index, this))

    fun accessHoursFor(schedule: LoginSchedule): AccessHours? =
        AccessHelper.inferAccessHours(schedule, workHours)

    fun customItemsFor(schedule: LoginSchedule): List<AccessPeriodItem> =
        schedule.days().flatMapIndexed { day, periods ->
            periods.orEmpty().map { AccessPeriodItem(day, it.start, it.end) }
        }

    /**
     * A new period on Monday over the account's work hours.
     */
    fun addPeriod() {
        val (start, end) = AccessHelper.toTimeRange(workHours)
        updateState(UpdateAccessList(AccessPeriodItem(0, start, end)))
    }

    fun deleteItem(item: AccessPeriodItem) = updateState(RemoveAccessItem(item))

    fun selectDay(day: Int, item: AccessPeriodItem) = replaceItem(item) { it.copy(dayOfWeek = day) }

    fun selectStartHour(hour: String, item: AccessPeriodItem) = replaceItem(item) { it.copy(from = hour) }

    fun selectEndHour(hour: String, item: AccessPeriodItem) = replaceItem(item) { it.copy(to = hour) }

    private fun replaceItem(item: AccessPeriodItem, change: (AccessPeriodItem) -> AccessPeriodItem) =
        updateState { s ->
            s.copy(
                periods = s.periods.map { if (it === item) change(it) else it },
                hasChanges = true,
            )
        }

    /**
     * First and last work day of the account as string resources, e.g. Monday to Friday.
     */
    fun customHoursRange(): Pair<Int, Int>? = AccessHelper.getWorkDayRange(workDays)

    fun timeZoneLabel(): String = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)

    /**
     * The schedule the selection stands for: the custom periods grouped by day, or the schedule
     * built from the account's work hours. Null while no hours are selected.
     */
    fun currentSchedule(): LoginSchedule? {
        val s = state.value
        return when (val hours = s.hours) {
            null -> null
            AccessHours.CUSTOM_HOURS -> {
                val byDay = s.periods.groupBy { it.dayOfWeek }
                val day = { index: Int -> byDay[index].orEmpty().map { TimePeriod(it.from, it.to) } }
                LoginSchedule(day(0), day(1), day(2), day(3), day(4), day(5), day(6))
            }
            else -> AccessHelper.buildLoginSchedule(hours, workHours ?: emptyArray())
        }
    }

    fun defaultSchedule(): LoginSchedule? =
        AccessHelper.buildLoginSchedule(AccessHours.HOURS_24, workHours ?: emptyArray())

    fun saveSchedule(userId: String) {
        viewModelScope.launch {
            updateState(SetProgressLoader(true))
            savingEvents.emit(true)
            val outcome = updateUserAccessPeriod(userId, currentSchedule() ?: defaultSchedule())
            updateState(SetProgressLoader(false))
            if (outcome is Outcome.Idle) {
                updateState { it.copy(hasChanges = false) }
                savingEvents.emit(false)
            }
        }
    }

    private fun LoginSchedule.days() = listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)
}
