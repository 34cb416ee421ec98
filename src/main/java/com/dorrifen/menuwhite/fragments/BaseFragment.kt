/*
 * Gives fragments the coordinator of their host activity and short access to keyed brand strings.
 * The coordinator getter casts the host to MainActivity, so it throws when the fragment is
 * detached or hosted by another activity.
 */
package com.dorrifen.menuwhite.fragments

import androidx.fragment.app.Fragment
import com.dorrifen.menuwhite.activities.MainActivity
import com.dorrifen.menuwhite.coordinators.BaseCoordinator
import com.dorrifen.sdk.resources.StringResourceManager
import com.dorrifen.sdk.resources.StringResourceParameter

open class BaseFragment : Fragment() {
    /** The host activity's coordinator. */
    val activeCoordinator: BaseCoordinator
        get() = (requireActivity() as MainActivity).coordinator

    fun getString(key: String, vararg params: StringResourceParameter): String =
        StringResourceManager.get().getString(key, *params)
}
