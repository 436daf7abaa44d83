/*
 * Producer that dismisses the dialog it was built with and returns UnitValue.INSTANCE. Every
 * branch of invoke dismisses the same dialog, so kind does not change the outcome.
 */
package app.dispatch2;

import android.content.DialogInterface;

import reflect.ReflectProperty;

import ui.home.HomeFragment;

import requeststate.RequestStateFragment;

import functions.Producer;

import base.UnitValue;

public final class DismissDialogAction implements Producer {
    public final int kind;

    public final DialogInterface dialog;

    /**
     * The dialog comes first and kind second; the dialog must be non-null, because every branch
     * calls dismiss on it.
     */
    public DismissDialogAction(DialogInterface dialogInterface, int n) {

        this.kind = n;

        this.dialog = dialogInterface;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;

        UnitValue unit = UnitValue.INSTANCE;

        DialogInterface dialogInterface = this.dialog;

        switch (i) {
            case 0:
                ReflectProperty[] reflectPropertyArr = NavRouteGroupAlt.$$delegatedProperties;

                dialogInterface.dismiss();

                return unit;
            case 1:
                ReflectProperty[] reflectPropertyArr2 = HomeFragment.$$delegatedProperties;

                dialogInterface.dismiss();

                return unit;
            default:
                ReflectProperty[] reflectPropertyArr3 = RequestStateFragment.$$delegatedProperties;

                dialogInterface.dismiss();

                return unit;
        }
    }
}
