/*
 * Click handler shared by several views of one fragment, which picks its behaviour from the mode
 * given at construction. Modes 0 and 1 both navigate up from the fragment's navigation controller.
 * Any other mode logs event 145 through the fragment's view model and then starts an intent for
 * the android.settings.SETTINGS action.
 */
package onboarding.ui;

import android.content.Intent;
import android.view.View;

import navigation.NavigationHelper;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final SamsungOnboardingFragment fragment;

    public ActionClickListener(SamsungOnboardingFragment samsungOnboardingFragment, int mode) {
        this.mode = mode;
        this.fragment = samsungOnboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        SamsungOnboardingFragment samsungOnboardingFragment = this.fragment;
        switch (i) {
            case 0:
                {
                    NavigationHelper.findNavController(samsungOnboardingFragment).navigateUp();
                    return;
                }
            case 1:
                {
                    NavigationHelper.findNavController(samsungOnboardingFragment).navigateUp();
                    return;
                }
            default:
                {
                    // The event is logged before the try block, so it is recorded even when
                    // starting the activity fails.
                    samsungOnboardingFragment.getViewModel().logEvent(145);
                    try {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        intent.setFlags(268435456);
                        samsungOnboardingFragment.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
        }
    }
}
