/*
 * Wraps the generated FragmentCreateNewUserBinding.inflate as a three-argument function value, so
 * that binding creation can be passed around like any function.
 */
package com.lornelix.core.ui.users.new_user

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FragmentCreateNewUserBinding

internal class AddNewUserFragmentInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCreateNewUserBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentCreateNewUserBinding = FragmentCreateNewUserBinding.inflate(inflater, parent, attachToParent)

    /**
     * The class keeps no fields, so one shared instance serves all callers.
     */
    companion object {
        val instance = AddNewUserFragmentInflater()
    }
}
