/*
 * Dialog click listener tied to a NavRouteGroupAlt fragment, with kind picking the action. Kind 0
 * launches two tasks on the scope taken from the fragment's view model, the second one with the
 * application context, or with null when the fragment has no context. Any other kind dials a fixed
 * number and passes along an action that dismisses the clicked dialog.
 */
package app.dispatch2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.w0_2;

import app.coroutines.SuspendTaskDispatcher;

import functions.Producer;

import reflect.ReflectProperty;

import coroutine.CoroutineLauncher;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final NavRouteGroupAlt fragment;

    public DialogClickListener(NavRouteGroupAlt h2Fragment, int n) {

        this.kind = n;

        this.fragment = h2Fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;

        NavRouteGroupAlt this$0 = this.fragment;

        switch (i2) {
            case 0:
                ReflectProperty[] reflectPropertyArr = NavRouteGroupAlt.$$delegatedProperties;

                ReportSource viewModel = this$0.getViewModel();

                viewModel.getClass();

                CoroutineLauncher.launch(

                        w0_2.i(viewModel), null, null, new DownloadSettingsFragment(viewModel, null, 1), 3
                );

                ReportSource viewModel2 = this$0.getViewModel();

                Context context = this$0.getContext();

                // getContext returns null when the fragment is not attached; the task then
                // receives null instead of this line throwing.
                Context applicationContext = context != null ? context.getApplicationContext() : null;

                viewModel2.getClass();

                CoroutineLauncher.launch(

                        w0_2.i(viewModel2), null, null, new SuspendTaskDispatcher(viewModel2, applicationContext, null, 29), 3
                );

                return;
            // Any kind other than 0 ends up here; the button index i is ignored in both branches.
            default:
                ReflectProperty[] reflectPropertyArr2 = NavRouteGroupAlt.$$delegatedProperties;
                String phone = "+70000000000";

                // DismissDialogAction with kind 0 dismisses the clicked dialog when invoked;
                // dialNumber receives it as its confirm callback.
                Producer onConfirm = new DismissDialogAction(dialogInterface, 0);

                this$0.dialNumber(phone, onConfirm);

                return;
        }
    }
}
