/*
 * Provides two row controls for one RFID key item as two-argument composables. Variant 0 draws a
 * size-20 icon button whose click goes through a ClickLambda. Variant 1 draws a switch that shows
 * the key's notificationsEnabled flag, using a fully specified set of colors. Both variants read
 * the changed flags from the second argument and skip to the group end when shouldExecute
 * declines. Both also keep their callback in the composer's remembered slot, so the same object is
 * reused while onEvent and item stay unchanged.
 */
package app.intercom.ui3;

import base.UnitValue;

import clicks.ClickLambda;

import com.google.android.gms.internal.measurement.j4_2;

import functions.Function1;
import functions.Function2;
import functions.Producer;

import graphics.Colors;
import graphics.GraphicsHelpers;

import layout.LayoutModifiers;

import material.ColorScheme;
import material.ColorSchemes;
import material.IconButtons;
import material.SwitchColors;
import material.Switches;

import model.RfidKeyItem;

import ru.dalravel.intercom.R;

import runtime.ComposeScope;
import runtime.ComposerImpl;
import runtime.CompositionLocalKey;
import runtime.RememberMarker;

import toggles.CheckedChangeLambda;

import tokens.SwitchTokens;

import ui.Modifier;
import ui.ModifierCompanion;

public final class RfidScreenComposable implements Function2 {
    public final int variant;
    public final RfidKeyItem item;
    public final Function1 onEvent;

    /**
     * Argument order picks the variant: (item, onEvent) builds the switch, variant 1.
     */
    public RfidScreenComposable(RfidKeyItem item, Function1 onEvent) {
        this.variant = 1;
        this.item = item;
        this.onEvent = onEvent;
    }

    /**
     * (onEvent, item) builds the icon button, variant 0.
     */
    public RfidScreenComposable(Function1 onEvent, RfidKeyItem item) {
        this.variant = 0;
        this.onEvent = onEvent;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                ComposeScope composeScope = (ComposeScope) obj;
                int intValue = (Integer) obj2;
                // Flags whose low two bits are 2 make shouldRun false; any other value, such as 0
                // or 3, makes it true. The switch branch uses the same test.
                boolean shouldRun = (intValue & 3) != 2;
                int skipBit = intValue & 1;
                ComposerImpl composer = (ComposerImpl) composeScope;
                if (composer.shouldExecute(skipBit, shouldRun)) {
                    Function1 onEvent = this.onEvent;
                    boolean onEventChanged = composer.changed(onEvent);
                    RfidKeyItem item = this.item;
                    // The non-short-circuit | makes both changed calls run every time, even when
                    // onEvent has already changed.
                    boolean changed = onEventChanged | composer.changed(item);
                    Object remembered = composer.rememberedValue();
                    // The click lambda is rebuilt and stored only when onEvent or item changed, or
                    // when the slot still holds RememberMarker.EMPTY, as on first composition;
                    // otherwise the stored instance is passed again.
                    if (changed || remembered == RememberMarker.EMPTY) {
                        remembered = new ClickLambda(3, onEvent, item);
                        composer.updateRememberedValue(remembered);
                    }
                    IconButtons.iconButton(
                        (Producer) remembered,
                        LayoutModifiers.size(20),
                        false,
                        null,
                        null,
                        ProgressUpdate.iconContent,
                        composer,
                        1572912,
                        60);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ComposeScope composeScope = (ComposeScope) obj;
                int intValue = (Integer) obj2;
                boolean shouldRun = (intValue & 3) != 2;
                int skipBit = intValue & 1;
                ComposerImpl composer = (ComposerImpl) composeScope;
                if (composer.shouldExecute(skipBit, shouldRun)) {
                    RfidKeyItem item = this.item;
                    // The switch position comes straight from the item's key on each composition;
                    // this branch keeps no checked state of its own.
                    boolean checked = item.key.notificationsEnabled;
                    // The six enabled thumb, track and border colors come from app color
                    // resources. The checked and unchecked borders both use
                    // separator_primary_alpha, so the border looks the same in either position.
                    long checkedThumbColor = j4_2.i(composer, R.color.icon_contrast);
                    long uncheckedThumbColor = j4_2.i(composer, R.color.icon_medium);
                    long checkedTrackColor = j4_2.i(composer, R.color.background_accent);
                    long uncheckedTrackColor = j4_2.i(composer, R.color.background_field);
                    long checkedBorderColor = j4_2.i(composer, R.color.separator_primary_alpha);
                    long uncheckedBorderColor = j4_2.i(composer, R.color.separator_primary_alpha);
                    // The icon colors come from SwitchTokens rather than from app resources.
                    long checkedIconColor = ColorSchemes.fromToken(SwitchTokens.selectedIconColor, composer);
                    long uncheckedIconColor = ColorSchemes.fromToken(SwitchTokens.unselectedIconColor, composer);
                    // The disabled colors follow one pattern: a token color is given its matching
                    // token opacity, then composited over the surface of the ColorScheme read from
                    // LOCAL_COLOR_SCHEME. The only exception is the checked border, which stays
                    // Colors.TRANSPARENT.
                    long disabledHandleColor = Colors.withAlpha(
                        ColorSchemes.fromToken(SwitchTokens.disabledSelectedHandleColor, composer),
                        SwitchTokens.disabledSelectedHandleOpacity);
                    CompositionLocalKey colorSchemeLocal = ColorSchemes.LOCAL_COLOR_SCHEME;
                    long disabledCheckedThumbColor = GraphicsHelpers.compositeOver(disabledHandleColor,
                        ((ColorScheme) composer.consume(colorSchemeLocal)).surface);
                    long disabledTrackColor = ColorSchemes.fromToken(SwitchTokens.disabledSelectedTrackColor, composer);
                    // The same disabledTrackOpacity is used for the checked track, the unchecked
                    // track and the unchecked track outline.
                    float disabledTrackOpacity = SwitchTokens.disabledTrackOpacity;
                    long disabledCheckedTrackColor = GraphicsHelpers.compositeOver(
                        Colors.withAlpha(disabledTrackColor, disabledTrackOpacity),
                        ((ColorScheme) composer.consume(colorSchemeLocal)).surface);
                    long disabledCheckedBorderColor = Colors.TRANSPARENT;
                    long disabledCheckedIconColor = GraphicsHelpers.compositeOver(
                        Colors.withAlpha(ColorSchemes.fromToken(SwitchTokens.disabledSelectedIconColor, composer),
                            SwitchTokens.disabledSelectedIconOpacity),
                        ((ColorScheme) composer.consume(colorSchemeLocal)).surface);
                    long disabledUncheckedThumbColor = GraphicsHelpers.compositeOver(
                        Colors.withAlpha(ColorSchemes.fromToken(SwitchTokens.disabledUnselectedHandleColor, composer),
                            SwitchTokens.disabledUnselectedHandleOpacity),
                        ((ColorScheme) composer.consume(colorSchemeLocal)).surface);
                    long disabledUncheckedTrackColor = GraphicsHelpers.compositeOver(
                        Colors.withAlpha(ColorSchemes.fromToken(SwitchTokens.disabledUnselectedTrackColor, composer),
                            disabledTrackOpacity),
                        ((ColorScheme) composer.consume(colorSchemeLocal)).surface);
                    long disabledUncheckedBorderColor = GraphicsHelpers.compositeOver(
                        Colors.withAlpha(ColorSchemes.fromToken(SwitchTokens.disabledUnselectedTrackOutlineColor, composer),
                            disabledTrackOpacity),
                        ((ColorScheme) composer.consume(colorSchemeLocal)).surface);
                    long disabledUncheckedIconColor = GraphicsHelpers.compositeOver(
                        Colors.withAlpha(ColorSchemes.fromToken(SwitchTokens.disabledUnselectedIconColor, composer),
                            SwitchTokens.disabledUnselectedIconOpacity),
                        ((ColorScheme) composer.consume(colorSchemeLocal)).surface);
                    // The sixteen colors are passed in groups: the checked thumb, track, border
                    // and icon, then the same four for unchecked, then disabled checked and
                    // disabled unchecked in that same order.
                    SwitchColors colors = new SwitchColors(
                        checkedThumbColor,
                        checkedTrackColor,
                        checkedBorderColor,
                        checkedIconColor,
                        uncheckedThumbColor,
                        uncheckedTrackColor,
                        uncheckedBorderColor,
                        uncheckedIconColor,
                        disabledCheckedThumbColor,
                        disabledCheckedTrackColor,
                        disabledCheckedBorderColor,
                        disabledCheckedIconColor,
                        disabledUncheckedThumbColor,
                        disabledUncheckedTrackColor,
                        disabledUncheckedBorderColor,
                        disabledUncheckedIconColor);
                    Modifier modifier = LayoutModifiers.height(GraphicsHelpers.graphicsLayer(ModifierCompanion.INSTANCE,
                        0.0F, 0.0F, null, 524284), 23);
                    Function1 onEvent = this.onEvent;
                    // This follows the same remember rule as the icon button: a new
                    // CheckedChangeLambda is built only when onEvent or item changed or nothing is
                    // stored yet.
                    boolean changed = composer.changed(onEvent) | composer.changed(item);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == RememberMarker.EMPTY) {
                        remembered = new CheckedChangeLambda(8, onEvent, item);
                        composer.updateRememberedValue(remembered);
                    }
                    // The switch moves only when a new item value arrives, because checked is read
                    // from the item. The remembered lambda, which holds onEvent and item, is what
                    // receives the toggle.
                    Switches.switchControl(checked, (Function1) remembered, modifier, false, colors, composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
