package app.navigation2

import kotlinx.coroutines.CoroutineScope

public class TipViewedCoroutine(
  public val kind: Int,
  public val viewModel: TutorialViewModel,
  public val tipIndex: Int,
) : suspend (CoroutineScope) -> Unit {
  public override suspend fun invoke(scope: CoroutineScope) {
    when(kind) {
      0 -> viewModel.pageChannel.send(true)
      // The page after the last tip (the tips' end) marks none.
      1 -> viewModel.tips.getOrNull(tipIndex)?.let { viewModel.tipsSource.onTipViewed(it.name) }
      else -> viewModel.tipsChannel.send(true)
    }
  }
}
