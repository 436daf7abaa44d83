/*
 * Binds the fragment's already created view instead of inflating one, so call it only after
 * onCreateView; requireView throws before that.
 */
package ru.dalravel.feature.pass_log

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.dalravel.feature.pass_log.databinding.FragmentPassLogBinding

/** Биндинг для fragment_pass_log.xml */
public class PassLogBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding =
        FragmentPassLogBinding.bind(fragment.requireView())
}
