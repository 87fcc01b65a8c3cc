/*
 * Loads the get-help contact entries for the device's region and exposes them as state, and relays
 * call-permission results and dial requests as one-shot events. fetchContact maps the region from
 * the default locale, fetches documents for it and turns each into a GetHelp. checkCallPermission
 * stores the number before emitting the result, so a collector of permissionResult can then call
 * dialPhoneNumber, which emits the stored number only if it is non-blank.
 */
package com.lornelix.core.ui.sales_assistant.get_help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.model.sales_assistant.Document
import com.lornelix.core.model.sales_assistant.GetHelp
import com.lornelix.core.use_case.sales_assistant.FetchFireStoreDocumentsUseCase
import com.lornelix.core.use_case.sales_assistant.GetRegionCodeUseCase
import com.lornelix.core.use_case.sales_assistant.StringValidator
import com.lornelix.core.util.ThrowableResult
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SalesAssistantGetHelpViewModel(
    private val getRegionCodeUseCase: GetRegionCodeUseCase = GetRegionCodeUseCase(),
    private val downloadFireStoreFileUseCase:  FetchFireStoreDocumentsUseCase = FetchFireStoreDocumentsUseCase(),
    private val validateNonBlankPhoneNumberUseCase:  StringValidator = StringValidator()
) : ViewModel() {

    /**
     * Starts in Loading so the screen shows progress before fetchContact is first called.
     */
    private val mutableContact = MutableStateFlow<ThrowableResult<List<GetHelp>>>(
        ThrowableResult.ThrowableLoading)
    val contact: StateFlow<ThrowableResult<List<GetHelp>>> = mutableContact.asStateFlow()

    /**
     * No replay and no buffer: emit suspends until current collectors receive the value, and a
     * value emitted with no collector is lost.
     */
    private val mutableDialNumber = MutableSharedFlow<String>()
    val dialNumber: SharedFlow<String> = mutableDialNumber.asSharedFlow()
    /**
     * Written only by checkCallPermission; stays null until then, which makes dialPhoneNumber do
     * nothing.
     */
    var phoneNumber: String? = null
        private set

    private val mutablePermissionResult = MutableSharedFlow<Boolean>()
    val permissionResult: SharedFlow<Boolean> = mutablePermissionResult.asSharedFlow()

    /**
     * Any exception from the region lookup, the fetch or the mapping becomes an Error state
     * instead of ending the coroutine.
     */
    fun fetchContact() = viewModelScope.launch {
        mutableContact.value = ThrowableResult.ThrowableLoading
        try {
            val countryCode = detectRegionCode()
            val contactInfo = downloadFireStoreFileUseCase(countryCode)
            mutableContact.value = ThrowableResult.Success(mapToGetHelp(contactInfo))
        } catch (e: Exception) {
            mutableContact.value = ThrowableResult.Error(e)
        }
    }

    private fun detectRegionCode(): GetRegionCodeUseCase.RegionCode {
        val locale = Locale.getDefault()
        // Country is upper-cased before lookup, so a locale country such as "de" is matched as
        // "DE".
        return getRegionCodeUseCase.fromCountryCode(locale.country.uppercase())
    }

    private fun mapToGetHelp(documents: List<Document>): List<GetHelp> =
        documents.map { GetHelp(it.type, it.description) }

    fun checkCallPermission(result: Boolean, number: String) {
        viewModelScope.launch {
            // Assigned before the emit so the number is already in place when collectors react to
            // the permission result.
            this@SalesAssistantGetHelpViewModel.phoneNumber = number
            mutablePermissionResult.emit(result)
        }
    }

    fun dialPhoneNumber() {
        val num = phoneNumber
        // Null and blank numbers are ignored silently; no event is emitted.
        if (num != null && validateNonBlankPhoneNumberUseCase.isNotBlank(num))
            viewModelScope.launch {
                mutableDialNumber.emit(num)
            }
    }
}
