package app.allerix;

import android.content.Intent;
import android.util.Log;

import wn.z_2;

/**
 * Opens the privacy policy for kind 0 and the user agreement for any other kind.
 */
public final class IntentLauncher implements mo.c_2 {
    public final AlleRixFragment fragment;
    public final int kind;

    public IntentLauncher(AlleRixFragment alleRixFragment, int i) {
        this.kind = i;
        this.fragment = alleRixFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        AlleRixFragment alleRixFragment = this.fragment;
        switch (kind) {
            case 0:
                Intent intent = (Intent) obj;
                // Launch failures, such as no activity handling the intent, are logged and
                // swallowed so the fragment keeps running.
                try {
                    alleRixFragment.startActivity(intent);
                } catch (Exception e) {
                    Log.e("AlleRix", "Невалидный URI политики конфиденциальности");
                }
                // Returns Unit whether or not the launch succeeded.
                return z_2.a;
            default:
                Intent intent2 = (Intent) obj;
                try {
                    alleRixFragment.startActivity(intent2);
                } catch (Exception e) {
                    Log.e("AlleRix", "Невалидный URI пользовательского соглашения");
                }
                return z_2.a;
        }
    }
}
