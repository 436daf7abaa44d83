/*
 * Producer bound to a NavRouteGroupAlt fragment, whose invoke result depends on kind. Kind 0
 * builds and returns an alert dialog titled from chat_unavailable_title. That dialog pairs the
 * call_support string with DialogClickListener kind 1 and the good string with
 * DialogButtonListener(9). Kinds 1 to 3 forward the codes 25, 27 and 128 to the view model's
 * onAction. Kind 4 and any other value dismiss the fragment's dialog, and every branch except kind
 * 0 returns UnitValue.INSTANCE.
 */
package app.dispatch2;

import app.intercom.ui.DialogButtonListener;

import app.intercom.ui2.ContactsInviteViewModel;

import reflect.ReflectProperty;

import ru.dalravel.intercom.R;

import dialog.AlertDialogBuilder;

import androidx.appcompat.app.e_2;

import functions.Producer;

import base.UnitValue;

import model.PhoneFormatter;

import text.TextPattern;

public final class FragmentAction implements Producer {
    public final int kind;

    public final NavRouteGroupAlt fragment;

    public FragmentAction(NavRouteGroupAlt navRouteGroupAlt, int n) {

        this.kind = n;

        this.fragment = navRouteGroupAlt;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;

        UnitValue unit = UnitValue.INSTANCE;

        NavRouteGroupAlt this$0 = this.fragment;

        switch (i) {
            case 0:
                ReflectProperty[] reflectPropertyArr = NavRouteGroupAlt.$$delegatedProperties;
                // requireContext throws if the fragment is not attached, so kind 0 must run while
                // the fragment has a context.
                AlertDialogBuilder builder =
                        new AlertDialogBuilder(

                                this$0.requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog
                        )
                                .setTitle(this$0.getString(R.string.chat_unavailable_title));

                TextPattern phonePattern =
                        ContactsInviteViewModel.PHONE_PATTERN;
                // The message resource gets the formatted phone number as its format argument.
                String str =
                        this$0.getString(
                                R.string.chat_unavailable_message_no_link,

                                PhoneFormatter.format(
                                        "+70000000000"
                                )
                        );

                e_2
                        alertParams = builder.params;

                alertParams.f = str;

                String str2 = this$0.getString(R.string.call_support);
                // DialogClickListener with kind 1 takes its non-zero branch, which dials the
                // support number and dismisses the dialog.
                DialogClickListener dialogClickListener =
                        new DialogClickListener(this$0, 1);

                alertParams.g = str2;
                alertParams.h = dialogClickListener;

                String str3 = this$0.getString(R.string.good);
                DialogButtonListener dialogButtonListener = new DialogButtonListener(9);

                alertParams.i = str3;
                alertParams.j = dialogButtonListener;

                // Returns the built dialog rather than UnitValue, so callers of this Producer must
                // accept either type.
                return builder.create();

            case 1:
                ReflectProperty[] reflectPropertyArr2 = NavRouteGroupAlt.$$delegatedProperties;

                // The codes 25, 27 and 128 are passed as they stand; this class gives them no
                // meaning.
                this$0.getViewModel().onAction(25);

                return unit;
            case 2:
                ReflectProperty[] reflectPropertyArr3 = NavRouteGroupAlt.$$delegatedProperties;

                this$0.getViewModel().onAction(27);

                return unit;
            case 3:
                ReflectProperty[] reflectPropertyArr4 = NavRouteGroupAlt.$$delegatedProperties;

                this$0.getViewModel().onAction(128);

                return unit;
            case 4:
                // Kind 4 and the default branch do the same thing: they dismiss the dialog that
                // NavRouteGroupAlt.getDialog returns.
                NavRouteGroupAlt.getDialog(this$0).dismiss();

                return unit;
            default:
                NavRouteGroupAlt.getDialog(this$0).dismiss();

                return unit;
        }
    }
}
