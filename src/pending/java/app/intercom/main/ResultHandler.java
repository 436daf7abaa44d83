package app.intercom.main;

import android.app.PendingIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import ru.dalravel.intercom.main.MainActivity;

import update.DownloadRequestCoroutine;
import update.UpdateInfo;
import update.UpdateManager;

/**
 * Update callback. callbackType selects the branch: 0 runs the first flow, and any other value
 * runs the default branch.
 */
public final class ResultHandler implements Function1 {
    public final MainActivity activity;
    public final UpdateManager updateManager;
    public final int callbackType;

    public ResultHandler(UpdateManager updateManager, MainActivity activity, int callbackType) {
        this.callbackType = callbackType;
        this.updateManager = updateManager;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
         // A new callback type needs its own case, because every value other than 0 falls into the
         // default branch.
         switch (this.callbackType) {
             case 0 -> {
                 KProperty[] properties = MainActivity.delegatedProperties;
                 MainActivity activity = this.activity;
                 UpdateInfo info = (UpdateInfo) obj;
                 // The update flow starts only for availability 3. Any other value just returns
                 // Unit.
                 if(info.availability == 3){
                   try {
                       DownloadRequestCoroutine requestCoroutine = DownloadRequestCoroutine.newBuilder().build();
                       UpdateManager.startUpdateFlow(info, activity, requestCoroutine);
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                 }
                 Unit unitValue = Unit.INSTANCE;
                 return unitValue;
             }
             default -> {
                 KProperty[] properties = MainActivity.delegatedProperties;
                 MainActivity activity = this.activity;
                 UpdateManager updateManager = this.updateManager;
                 UpdateInfo info = (UpdateInfo) obj;
                 // The flow starts only when availability is 2 and a pending intent is present.
                 // The listener is registered before the flow starts.
                 boolean isStaticEvent = info.availability == 2;
                 DownloadRequestCoroutine.newBuilder().build();
                 PendingIntent pendingIntent = info.pendingIntent;
                 if (isStaticEvent && (pendingIntent == null ? null : pendingIntent) != null) {
                     try{
                         updateManager.registerListener(activity.updateListener);
                         UpdateManager.startUpdateFlow(info, activity, DownloadRequestCoroutine.newBuilder().build());
                     }catch (Exception e){
                         e.printStackTrace();
                     }
                 }

                 // This check runs even when no flow was started, so install status 11 still calls
                 // onUpdateDownloaded.
                 int i = info.installStatus;
                 if (i == 11) {
                     activity.onUpdateDownloaded();
                 }
                 Unit unitValue = Unit.INSTANCE;
                 return unitValue;
             }
         }
    }
}
