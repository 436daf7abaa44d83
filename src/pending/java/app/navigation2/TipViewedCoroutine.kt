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
      // tipIndex must be a valid index into tips, or this throws.
      1 -> viewModel.tipsSource.onTipViewed(viewModel.tips[tipIndex].name)
      else -> viewModel.tipsChannel.send(true)
    }
  }
}
