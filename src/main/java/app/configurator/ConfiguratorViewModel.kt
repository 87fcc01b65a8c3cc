/*
 * Holds three observable values for the configurator screens: a Personality, an LteResponse and a
 * string list, each in MutableLiveData, so observers see updates and values outlive configuration
 * changes.
 */
package app.configurator

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lornelix.core.component.bridge_configurator.model.LteResponse
import com.lornelix.core.component.bridge_configurator.model.Personality

class ConfiguratorViewModel(
    application: Application
) : AndroidViewModel(application) {
    val personality = MutableLiveData<Personality>()
    val lteResponse = MutableLiveData<LteResponse>()
    val stringList = MutableLiveData<List<String>>()
}
