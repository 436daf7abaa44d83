/*
 * Turns a fragment into its FragmentMapBinding by binding the fragment's existing root view.
 */
package ru.dalravel.intercom.feature.office_map.main

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.dalravel.intercom.feature.office_map.databinding.FragmentMapBinding

internal class MapBindingFactory : Function1<Fragment, ViewBinding> {

    /**
     * Call only once the fragment's view exists, because requireView throws otherwise.
     */
    override fun invoke(fragment: Fragment) = FragmentMapBinding.bind(fragment.requireView())
}
