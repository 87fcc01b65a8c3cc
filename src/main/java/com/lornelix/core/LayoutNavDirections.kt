/*
 * Packs an optional layout and a login flag into the arguments of the layouts-home action. It is
 * exposed through one companion factory whose defaults are a null layout and false.
 */
package com.lornelix.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.hanwha.android.R
import java.io.Serializable

class LayoutNavDirections private constructor() {
  private data class OpenLayoutsHomeAction(
      val layout: LayoutV3? = null,
      val nowLogIn: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_open_layouts_home

    override val arguments: Bundle get() {
      val result = Bundle()
      // The branch depends only on the declared type of LayoutV3. A null layout is written under
      // the key as null. If neither interface matches, the key is not written at all, while
      // nowLogIn is always added.
      if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
        result.putParcelable("layout", this.layout)
      } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
        result.putSerializable("layout", this.layout as Serializable?)
      }
      result.putBoolean("nowLogIn", this.nowLogIn)
      return result
    }

    override fun toString(): String {
      return "ActionOpenLayoutsHome(layout=$layout, nowLogIn=$nowLogIn)"
    }
  }

  companion object {
    public fun openLayoutsHome(layout: LayoutV3? = null, nowLogIn: Boolean = false): NavDirections = OpenLayoutsHomeAction(layout, nowLogIn)
  }
}
