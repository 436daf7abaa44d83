/*
 * Acts as a one-argument callback that receives an AppUpdateInfo and decides whether to start a
 * flexible in-app update flow hosted by the given MainActivity. The constructor's callbackType
 * picks the branch inside invoke. A value of 0 resumes an update already in progress. Any other
 * value starts a new flexible update and also reports one that is already downloaded. Every path
 * returns Unit, so the caller never sees a different result, even when starting the flow fails.
 */
package app.intercom.main;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalravel.intercom.main.MainActivity;

public final class ResultHandler implements Function1 {
    public final MainActivity activity;
    public final AppUpdateManager updateManager;
    /**
     * Only 0 gets its own branch; every other int, for example 1 or -5, takes the default branch.
     */
    public final int callbackType;

    public ResultHandler(AppUpdateManager updateManager, MainActivity activity, int callbackType) {
        this.callbackType = callbackType;
        this.updateManager = updateManager;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
         switch (this.callbackType) {
             case 0 -> {
                 MainActivity activity = this.activity;
                 // The cast runs outside the try, so a result that is not an AppUpdateInfo throws
                 // ClassCastException out of invoke instead of being printed.
                 AppUpdateInfo info = (AppUpdateInfo) result;
                 // The update flow starts only for an update already in progress. Any other value
                 // just returns Unit.
                 if(info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                   // Any exception from building the options or starting the flow is printed and
                   // swallowed, and Unit is still returned.
                   try {
                       AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build();
                       this.updateManager.startUpdateFlow(info, activity, options);
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                 }
                 return Unit.INSTANCE;
             }
             default -> {
                 MainActivity activity = this.activity;
                 AppUpdateManager updateManager = this.updateManager;
                 AppUpdateInfo info = (AppUpdateInfo) result;
                 // The flow starts only when an update is available and a flexible update is
                 // allowed. The listener is registered before the flow starts.
                 boolean isUpdateAvailable = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
                 AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build();
                 if (isUpdateAvailable && info.isUpdateTypeAllowed(options)) {
                     try{
                         // Registering first puts the activity's listener in place before the flow
                         // begins. If registerListener throws, startUpdateFlow is skipped, and
                         // either failure is only printed.
                         updateManager.registerListener(activity.updateListener);
                         updateManager.startUpdateFlow(info, activity, options);
                     }catch (Exception e){
                         e.printStackTrace();
                     }
                 }

                 // This check runs even when no flow was started, so a downloaded update still calls
                 // onUpdateDownloaded.
                 if (info.installStatus() == InstallStatus.DOWNLOADED) {
                     activity.onUpdateDownloaded();
                 }
                 return Unit.INSTANCE;
             }
         }
    }
}
