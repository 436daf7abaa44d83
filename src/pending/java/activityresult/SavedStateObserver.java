/*
 * Lifecycle observer that ties one registry key to a callback and a contract, using state held in
 * the shared ActivityResultRegistry. On ON_START it registers a LaunchedEntry in the registry's
 * callbacks map. It then hands the callback any result already waiting for that key, first from
 * pendingResults and then from pendingBundle. On ON_STOP it removes the callback entry, on
 * ON_DESTROY it unregisters the key, and it ignores every other event.
 */
package activityresult;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import compat.ResultKt;

import app.intent.ActivityResultContract;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SavedStateObserver implements LifecycleEventObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public SavedStateObserver(ActivityResultRegistry activityResultRegistry, String str,
         ActivityResultCallback activityResultCallback, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = str;
        this.callback = activityResultCallback;
        this.contract = activityResultContract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        ActivityResultRegistry activityResultRegistry = this.registry;
        Map callbackMap = activityResultRegistry.callbacks;
        Lifecycle.Event startEvent = Lifecycle.Event.ON_START;
        String str = this.key;
        if (startEvent != event) {
            if (Lifecycle.Event.ON_STOP == event) {
                callbackMap.remove(str);
                return;
            } else {
                if (Lifecycle.Event.ON_DESTROY == event) {
                    activityResultRegistry.unregister(str);
                    return;
                }
                return;
            }
        }
        Bundle bundle = activityResultRegistry.pendingBundle;
        LinkedHashMap linkedHashMap = activityResultRegistry.pendingResults;
        ActivityResultContract activityResultContract = this.contract;
        ActivityResultCallback activityResultCallback = this.callback;
        // A fresh entry is put on every start, including after an ON_STOP has removed the previous
        // one, and before any waiting result is delivered.
        callbackMap.put(str, new LaunchedEntry(activityResultContract, activityResultCallback));
        // The code checks containsKey instead of testing get for null, so a key stored with a null
        // value is still delivered to the callback, as null.
        if (linkedHashMap.containsKey(str)) {
            Object obj = linkedHashMap.get(str);
            // The entry is removed before the callback runs, so each queued result is handed over
            // once, and the raw object is passed on without parsing.
            linkedHashMap.remove(str);
            activityResultCallback.onResult(obj);
        }
        // A saved result arrives as an ActivityResult in the bundle and goes through
        // contract.parseResult with its data and result code; null means nothing is stored under
        // the key.
        ActivityResult activityResult = (ActivityResult) ResultKt.getParcelable(bundle, str, ActivityResult.class);
        if (activityResult != null) {
            // Dropping the bundle entry first keeps a later ON_START from delivering the same
            // result a second time.
            bundle.remove(str);
            activityResultCallback.onResult(activityResultContract.parseResult(activityResult.data, activityResult.resultCode));
        }
    }
}
