/*
 * Formats notification times and sends a user's notify period to NotifyApi, reporting progress
 * through a LiveData of Result. setNotifyAccess posts Loading, then runs the request on the io
 * scheduler. It posts either Success, carrying the same period array, or Error, carrying a fixed
 * message. The subscription is added to the base class's disposables. formatTime is a pure helper
 * that does not touch that state.
 */
package com.lornelix.core.ui.profile.view.notify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.NotifyApi
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import com.lornelix.core.util.Result.Error as ResultError
import com.lornelix.core.util.Result.ResultLoading
import com.lornelix.core.util.Result.Success as ResultSuccess
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class NotifyViewModel(val client: NotifyApi = NotifyApi(CoreHolder.getInstance().networkManager)) :
    BaseViewModel() {

    /**
     * Success carries the submitted period array and Error carries a message string.
     */
    private val mutableResult = MutableLiveData<Result<Array<String>, String>>()
    val result: LiveData<Result<Array<String>, String>> = mutableResult

    /**
     * Hours must parse as an integer or toInt throws. With 24-hour format and exactly "PM", "3"
     * and "30" give "15:30", and with "AM" an hour of "12" becomes 0; otherwise hours are kept,
     * giving "3:30 PM". trim drops the space left
     * when period is omitted.
     */
    fun formatTime(hours: String, minutes: String, period: String, useTwentyFourHourFormat: Boolean): String {
        val hourFormatted = if (period == "PM" && useTwentyFourHourFormat) {
            // The modulo runs before the addition, so a PM hour of 12 maps back to 12 rather than
            // 24.
            hours.toInt() % NotifyIntervals.HALF_DAY_HOURS + NotifyIntervals.HALF_DAY_HOURS
        } else if (period == "AM" && useTwentyFourHourFormat) {
            hours.toInt() % NotifyIntervals.HALF_DAY_HOURS
        } else {
            // In 12-hour mode, or when period is not exactly "AM" or "PM", hours pass through
            // unchanged, even values such as 0 or 15.
            hours.toInt()
        }
        // Minutes are inserted exactly as given, with no padding or range check.
        return "$hourFormatted:$minutes ${if (useTwentyFourHourFormat) "" else period}".trim()
    }


    fun setNotifyAccess(
        userId: String,
        notifyPeriod: Array<String>
    ) {

        // postValue works from any thread. Loading is posted before the request starts so
        // observers can show progress.
        mutableResult.postValue(ResultLoading)

        // subscribeOn puts the request on io wherever it sits in the chain, while observeOn
        // delivers both callbacks on the main thread.
        client.notifyAccess(userId, notifyPeriod)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // The response body is ignored, and Success echoes the period that was
                    // requested.
                    mutableResult.postValue(ResultSuccess(notifyPeriod))
                },
                {
                    // Every failure collapses into one fixed message, and the throwable is
                    // discarded.
                    mutableResult.postValue(ResultError("Sorry, couldn't change notify access"))
                }
            ).addTo(disposables)
    }
}
