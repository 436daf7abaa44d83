package ru.dalravel.intercom.feature.tutorial

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import app.navigation2.PageChangeListener
import app.navigation2.TipAdapter
import app.navigation2.TipDto
import app.navigation2.TipsSuspendLambda
import app.navigation2.TutorialBackCallback
import app.navigation2.TutorialViewModel
import com.google.android.material.tabs.TabLayoutMediator
import dev.androidbroadcast.vbpd.viewBinding
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.tutorial.databinding.FragmentTutorialBinding

/**
 * The tutorial's tips page by page with a dot per tip; each tip's button does what its TipDto
 * says (the first one's leads into the next tip), and past the last tip or on back the screen
 * leaves as TipsSuspendLambda says.
 */
class TutorialFragment : Fragment(R.layout.fragment_tutorial) {

    private val binding by viewBinding(FragmentTutorialBinding::bind)
    val viewModel: TutorialViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            vpTips.adapter = TipAdapter(TipDiff).apply { submitList(viewModel.tips.toList()) }
            vpTips.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = viewModel.setCurrentPage(position)
            })
            // After the page callback, so a dot left behind compares with the page already set.
            tlDots.addOnTabSelectedListener(PageChangeListener(0, this@TutorialFragment))
            TabLayoutMediator(tlDots, vpTips) { _, _ -> }.attach()
            btnNext.setOnClickListener { viewModel.tips.getOrNull(viewModel.currentPage.value)?.buttonCallback?.invoke() }
            ivClose.setOnClickListener { findNavController().navigateUp() }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, TutorialBackCallback(0, this))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.tipsFlow.collect { viewModel.setCurrentPage(viewModel.currentPage.value + 1) } }
                launch { collectTips(viewModel.pageFlow, 0) }
                launch {
                    viewModel.currentPage.collect { page ->
                        val tip = viewModel.tips.getOrNull(page)
                        if (tip == null) {
                            runTips(true, 1)
                        } else {
                            binding.vpTips.currentItem = page
                            binding.btnNext.setText(tip.buttonText)
                        }
                    }
                }
            }
        }
    }

    private suspend fun collectTips(flow: Flow<Boolean>, kind: Int) = flow.collect { runTips(it, kind) }

    /** Runs [TipsSuspendLambda] of [kind] with [value], as a collector of the tips' flows runs it. */
    private suspend fun runTips(value: Boolean, kind: Int) {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            TipsSuspendLambda(this, continuation, kind).invoke(value, continuation)
        }
    }

    /** Tips are the same item by name, the same contents when equal (TipDiffCallback's tip rule). */
    private object TipDiff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as TipDto).name == (newItem as TipDto).name

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
