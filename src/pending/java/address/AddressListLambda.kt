/*
 * Renders the address list with the incoming padding applied. It forwards the state's addresses,
 * the item pending deletion and the three callbacks.
 */
package address

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.measurement.c4_2
import app.dto.ApartmentDto

class AddressListLambda(
  val state: RemoveAddressScreenState,
  val onSelect: Function1<ApartmentDto, Unit>,
  val onBack: Function1<ApartmentDto, Unit>,
  val onRetry: Function0<Unit>
) : Function3<PaddingValues, Composer, Int, Unit> {
  override fun invoke(p1: PaddingValues, p2: Composer, p3: Int) {
    var p3 = p3
    if ((p3 and 6) == 0) {
      p3 = p3 or if (p2.changed(p1)) 4 else 2
    }
    // Example: flags of 16 with unchanged padding become 18, which may skip. Changed padding gives
    // 20, which masks to 16, so the body always runs.
    if (p2.shouldExecute((p3 and 19) != 18, p3 and 1)) {
      c4_2.E(
        state.addresses,
        onSelect,
        onBack,
        onRetry,
        Modifier.padding(p1),
        state.itemToDelete,
        p2,
        0
      )
    } else {
      p2.skipToGroupEnd()
    }
  }
}
