package com.lornelix.core.ui.sales_assistant.support_ticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.model.sales_assistant.Country
import com.lornelix.core.use_case.sales_assistant.CreateSupportTicketUseCase
import com.lornelix.core.use_case.sales_assistant.GetFirestoreCountriesUseCase
import com.lornelix.core.use_case.sales_assistant.GetFirestoreStringListUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class SupportTicketViewModel(
    private val getCountries: GetFirestoreCountriesUseCase = GetFirestoreCountriesUseCase(),
    private val getFirestoreStringList: GetFirestoreStringListUseCase = GetFirestoreStringListUseCase(),
    private val createTicket: CreateSupportTicketUseCase = CreateSupportTicketUseCase(),
    private val locale: Locale = Locale.getDefault(),
) : ViewModel() {

    data class State(
        val countries: List<Country> = emptyList(),
        val products: List<String> = emptyList(),
        val contactMethods: List<String> = emptyList(),
        val selectedCountry: Country? = null,
        val selectedProduct: String? = null,
        val selectedContactMethod: String? = null,
        val isPrivacyPolicySelected: Boolean = false,
        val company: String = "",
        val phone: String = "",
        val issue: String = "",
    ) {
        /**
         * Whitespace counts as text here: a phone of " " passes isNotEmpty, but "" fails. All
         * seven checks must hold, so one null selection or one empty field gives false.
         */
        val isReadyToSubmit: Boolean
            get() = isPrivacyPolicySelected &&
                selectedProduct != null &&
                selectedCountry != null &&
                selectedContactMethod != null &&
                company.isNotEmpty() &&
                phone.isNotEmpty() &&
                issue.isNotEmpty()
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * There is no replay or buffer, so emit waits for every current collector, and a result
     * emitted while nobody collects is lost.
     */
    private val _errors: MutableSharedFlow<Outcome<Exception?>> = MutableSharedFlow()
    val errors: SharedFlow<Outcome<Exception?>> =
        _errors.asSharedFlow()

    /**
     * The three fetches start at once and may finish in any order; each copies only its own fields
     * into the state.
     */
    init {
        fetchCountries()
        fetchProducts()
        fetchContactMethod()
    }

    fun fetchCountries() = viewModelScope.launch {
        // If another update lands while the fetch is suspended, update runs this block again and
        // calls the use case again.
        _state.update { state ->
            val allCountries = getCountries().orEmpty()
            // The default selection is looked up in the unsorted list
            val selectedCountry = allCountries.firstOrNull { it.code == locale.country }

            // The sort by name does not change which country was picked.
            state.copy(countries = allCountries.sortedBy { it.name },
                selectedCountry = selectedCountry)
        }
    }

    fun fetchProducts() = viewModelScope.launch {
        _state.update {
            val allProducts = getFirestoreStringList(PRODUCTS_KEY).orEmpty()
            it.copy(products = allProducts)
        }
    }

    fun fetchContactMethod() = viewModelScope.launch {
        _state.update {
            val allContactMethods = getFirestoreStringList(CONTACT_METHOD_KEY).orEmpty()
            it.copy(contactMethods = allContactMethods)
        }
    }

    /**
     * The returned Job lets a caller wait for or cancel the submission.
     */
    fun createSupportTicket(): Job {
        // The state is read before launching, so edits made after this call do not reach the
        // ticket.
        val currentState = state.value
        return viewModelScope.launch {
            // Missing selections are sent as empty strings, and the country is sent by name rather
            // than by code.
            val result = createTicket.createSupportTicket(
                phone = currentState.phone,
                company = currentState.company,
                country = currentState.selectedCountry?.name.orEmpty(),
                product = currentState.selectedProduct.orEmpty(),
                contact = currentState.selectedContactMethod.orEmpty(),
                content = currentState.issue
            )
            // Every result is emitted, whether the ticket was created or not.
            _errors.emit(result)
        }
    }

    /**
     * An unknown code, or a call made before the countries have loaded, clears the selection to
     * null.
     */
    fun selectCountry(countryCode: String) {
        _state.update { currentState ->
            currentState.copy(
                selectedCountry = currentState.countries.firstOrNull { it.code == countryCode }
            )
        }
    }

    /**
     * The function may run more than once under concurrent updates, so it should only build a new
     * State from the one it is given.
     */
    fun updateState(func: (State) -> State) {
        _state.update { currentState -> func(currentState) }
    }

    companion object {
        /**
         * These keys name the lists passed to getFirestoreStringList.
         */
        const val PRODUCTS_KEY = "products"
        const val CONTACT_METHOD_KEY = "contact_method" }
}
