package ru.dalravel.intercom.feature.tutorial

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.tutorial.databinding.FragmentTutorialBinding

/**
 * The tutorial's tips page by page; its button turns the page, and past the last tip it closes.
 */
class TutorialFragment : Fragment(R.layout.fragment_tutorial) {

    private val binding by viewBinding(FragmentTutorialBinding::bind)
    private val viewModel: TutorialViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            vpTips.adapter = TipAdapter(viewModel.tips)
            vpTips.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = viewModel.setCurrentPage(position)
            })
            btnNext.setOnClickListener { viewModel.onNextClick() }
            ivClose.setOnClickListener { findNavController().navigateUp() }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBack()
            findNavController().navigateUp()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.currentPage.collect { page ->
                    if (viewModel.isFinished) {
                        findNavController().navigateUp()
                    } else {
                        binding.vpTips.currentItem = page
                        binding.btnNext.setText(viewModel.buttonText(page))
                    }
                }
            }
        }
    }
}
