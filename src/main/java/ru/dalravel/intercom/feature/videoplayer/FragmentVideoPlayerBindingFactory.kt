package ru.dalravel.intercom.feature.videoplayer

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.dalravel.intercom.feature.videoplayer.databinding.FragmentVideoPlayerBinding

/** Binds the video player layout to the fragment's already created view. */
class FragmentVideoPlayerBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // Only valid while the fragment has a view; requireView throws IllegalStateException
        // before creation or after destruction.
        return FragmentVideoPlayerBinding.bind(fragment.requireView())
    }
}
