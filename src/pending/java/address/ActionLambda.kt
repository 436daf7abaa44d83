/*
 * Runs one of several Compose or scroll callbacks, chosen by kind, and uses the three captured
 * values as that body's inputs. For the composable kinds, Compose calls invoke with the composer
 * and the changed flags. Kinds 1 and 5 build a whole screen and cache view model callbacks in the
 * composer's remembered slots, so recomposition reuses them. The last branch treats p1 as a new
 * absolute scroll position. The captures must match the types the chosen kind casts to, or invoke
 * throws ClassCastException.
 */
package address

import actions.HostAction
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.measurement.c4_2
import common.CommonComponents
import app.dto.ApartmentDto
import host.ScreenHost
import keys.KeyEntry
import keys.KeySection
import keys.RfidKeysState
import kotlin.jvm.internal.Ref
import lambdas.ComposableBlock
import lambdas.ComposableLambdas
import messages.MessageHost
import messages.MessageHostState
import rfidkeys.MessageHostContent
import rfidkeys.RfidKeysComponents
import rfidkeys.RfidKeysViewModel
import scroll.ScrollLogic
import scroll.ScrollSession

// Lambdas merged into one class; kind selects the body.
@Suppress("UNCHECKED_CAST")
class ActionLambda(val rfidKeysFragment: Any?, val action: Any?, val onAction: Any?, val kind: Int) :
  (Any?, Any?) -> Unit {

  // changed is not used
  constructor(rfidKeysFragment: Any?, onAction: Modifier, action: Function<*>, changed: Int, kind: Int) :
    this(rfidKeysFragment, action, onAction, kind)

  // changed is not used
  constructor(rfidKeysFragment: Any?, action: Function<*>, onAction: Modifier, changed: Int, kind: Int) :
    this(rfidKeysFragment, action, onAction, kind)

  /**
   * p2 is read only by kinds 1 and 5 as the changed flags. The other composable kinds pass a fixed
   * constant through updateChangedFlags instead, and the scroll branch ignores p2.
   */
  override fun invoke(p1: Any?, p2: Any?) {
    when (kind) {
      0 -> c4_2.F(
        rfidKeysFragment as ApartmentDto,
        action as Function1<Any?, Unit>,
        onAction as Modifier,
        p1 as Composer,
        updateChangedFlags(1)
      )

      1 -> {
        val viewModelLazy = (rfidKeysFragment as RemoveAddressFragment).viewModel
        val host = action as ScreenHost
        val screenState: State<*> = onAction as MutableState<*>
        val a = p1 as Composer
        val changedFlags = p2 as Int
        // The body runs unless the low two flag bits equal 2, meaning the inputs are unchanged,
        // and the composer can skip. When it skips, skipToGroupEnd keeps the previous output.
        if (a.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
          val value = (viewModelLazy as Lazy<*>).value as RemoveAddressViewModel
          val changed = a.changed(value)
          // Remembered slots are positional, so these four remember steps must run in the same
          // order on every composition.
          var rememberedValue: Any? = a.rememberedValue()
          // Composer.Empty marks a slot with nothing stored yet. A new bound reference is stored
          // on first composition or when the view model instance changes; otherwise the screen
          // gets the same cached callback.
          if (changed || rememberedValue === Composer.Empty) {
            rememberedValue = value::onRemoveAddressClick
            a.updateRememberedValue(rememberedValue)
          }
          val rememberedValue2 = rememberedValue
          val value1 = (viewModelLazy as Lazy<*>).value as RemoveAddressViewModel
          val changed2 = a.changed(value1)
          var rememberedValue3: Any? = a.rememberedValue()
          if (changed2 || rememberedValue3 === Composer.Empty) {
            rememberedValue3 = value1::onConfirmDelete
            a.updateRememberedValue(rememberedValue3)
          }
          val rememberedValue4 = rememberedValue3
          val value2 = (viewModelLazy as Lazy<*>).value as RemoveAddressViewModel
          val changed3 = a.changed(value2)
          var rememberedValue5: Any? = a.rememberedValue()
          if (changed3 || rememberedValue5 === Composer.Empty) {
            rememberedValue5 = value2::onDismissDelete
            a.updateRememberedValue(rememberedValue5)
          }
          val rememberedValue6 = rememberedValue5
          // Reading the state's value during composition makes this scope recompose when the
          // screen state changes.
          val value3 = screenState.value as RemoveAddressScreenState
          val changed4 = a.changed(host)
          var rememberedValue7: Any? = a.rememberedValue()
          if (changed4 || rememberedValue7 === Composer.Empty) {
            // The back action is keyed only on the host instance, not on the view model.
            rememberedValue7 = HostAction(3, host)
            a.updateRememberedValue(rememberedValue7)
          }
          // The screen gets a null modifier and zero changed flags, so it has to compare its
          // inputs itself.
          c4_2.G(
            rememberedValue7 as Function0<Unit>,
            value3,
            rememberedValue2 as Function1<ApartmentDto, Unit>,
            rememberedValue4 as Function1<ApartmentDto, Unit>,
            rememberedValue6 as Function0<Unit>,
            null,
            a,
            0
          )
        } else {
          a.skipToGroupEnd()
        }
      }

      2 -> RfidKeysComponents.keyEntry(
        rfidKeysFragment as KeyEntry,
        action as Function1<Any?, Unit>,
        onAction as Modifier,
        p1 as Composer,
        updateChangedFlags(385)
      )

      3 -> RfidKeysComponents.keySection(
        rfidKeysFragment as KeySection,
        onAction as Modifier,
        action as Function1<Any?, Unit>,
        p1 as Composer,
        updateChangedFlags(1)
      )

      4 -> RfidKeysComponents.keysContent(
        rfidKeysFragment as RfidKeysState,
        onAction as Modifier,
        action as Function1<Any?, Unit>,
        p1 as Composer,
        updateChangedFlags(1)
      )

      5 -> {
        val viewModel = rfidKeysFragment as RfidKeysViewModel
        val keysState = action as State<*>
        val hostState = onAction as MessageHostState
        val a2 = p1 as Composer
        val changedFlags = p2 as Int
        if (a2.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
          val value = keysState.value as RfidKeysState
          val changed = a2.changed(viewModel)
          var rememberedValue: Any? = a2.rememberedValue()
          // handleAction is cached until a different view model instance arrives, as in kind 1.
          if (changed || rememberedValue === Composer.Empty) {
            rememberedValue = viewModel::handleAction
            a2.updateRememberedValue(rememberedValue)
          }
          // The message host content is made through rememberBlock with a fixed integer key and is
          // passed along with the current keys state.
          RfidKeysComponents.rfidKeysScreen(
            value,
            null,
            rememberedValue as Function1<Any?, Unit>,
            ComposableLambdas.rememberBlock(-987981822, MessageHostContent(hostState), a2),
            a2,
            3072
          )
        } else {
          a2.skipToGroupEnd()
        }
      }

      6 -> MessageHost.host(
        rfidKeysFragment as MessageHostState,
        onAction as Modifier,
        action as ComposableBlock,
        p1 as Composer,
        updateChangedFlags(391)
      )

      7 -> CommonComponents.titleBar(
        updateChangedFlags(1),
        onAction as Modifier,
        rfidKeysFragment as String,
        action as Function0<Unit>,
        p1 as Composer
      )

      else -> {
        // Scrolls by the change since the last value and adds what was consumed
        val previous = rfidKeysFragment as Ref.FloatRef
        val logic = action as ScrollLogic
        val session = onAction as ScrollSession
        val floatValue = p1 as Float
        // Example: previous 10 and a new position of 25 give a delta of 15. That delta may have
        // its sign flipped before it becomes an offset.
        val offset = logic.toOffset(logic.reverseIfNeeded(floatValue - previous.element))
        val sessionLogic = session.logic
        val consumed = logic.reverseIfNeeded(
          logic.toFloat(sessionLogic.dispatchScroll(sessionLogic.scrollScope, offset, 1))
        )
        // Only consumed distance is added. If 12 of the 15 is consumed, previous becomes 22, and a
        // following position of 25 dispatches the remaining 3.
        previous.element += consumed
      }
    }
  }
}
