package app.allerix;

import android.content.Intent;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens the privacy policy for kind 0 and the user agreement for any other kind.
 */
public final class IntentLauncher implements Function1<Object, Object> {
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
                return Unit.INSTANCE;
            default:
                Intent intent2 = (Intent) obj;
                try {
                    alleRixFragment.startActivity(intent2);
                } catch (Exception e) {
                    Log.e("AlleRix", "Невалидный URI пользовательского соглашения");
                }
                return Unit.INSTANCE;
        }
    }
}
