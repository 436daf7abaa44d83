/*
 * Launches a MeldaNoWorker built from the given id and context on AppScope.INSTANCE through
 * CoroutineLauncher; as a SourceProvider it returns the Koin holder from TextViewHelper.
 */
package meldano;

import android.content.Context;

import app.meldano.MeldaNoWorker;

import app.textutil.TextViewHelper;

import model2.SourceProvider;

import app.flow3.KoinApplicationHolder;

import coroutine.AppScope;
import coroutine.CoroutineLauncher;

public final class GateLauncher implements SourceProvider {

    public static void launchWorker(GateLauncher launcher, Context context, int id) {
        // Fails with NullPointerException when launcher is null, before any worker is built.
        launcher.getClass();
        MeldaNoWorker worker = new MeldaNoWorker(id, context, 4, null);
        CoroutineLauncher.launch(AppScope.INSTANCE, null, null, worker, 3);
    }

    @Override
    public final KoinApplicationHolder getSource() {
        return TextViewHelper.getKoinInstance();
    }
}
