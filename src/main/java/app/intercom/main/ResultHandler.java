package app.intercom.main;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalravel.intercom.main.MainActivity;

/**
 * Update callback. callbackType selects the branch: 0 runs the first flow, and any other value
 * runs the default branch.
 */
public final class ResultHandler implements Function1 {
    public final MainActivity activity;
    public final AppUpdateManager updateManager;
    public final int callbackType;

    public ResultHandler(AppUpdateManager updateManager, MainActivity activity, int callbackType) {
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
                 MainActivity activity = this.activity;
                 AppUpdateInfo info = (AppUpdateInfo) obj;
                 // The update flow starts only for availability 3 (an update already in progress).
                 // Any other value just returns Unit.
                 if(info.updateAvailability() == 3){
                   try {
                       AppUpdateOptions requestCoroutine = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build();
                       this.updateManager.startUpdateFlow(info, activity, requestCoroutine);
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                 }
                 Unit unitValue = Unit.INSTANCE;
                 return unitValue;
             }
             default -> {
                 MainActivity activity = this.activity;
                 AppUpdateManager updateManager = this.updateManager;
                 AppUpdateInfo info = (AppUpdateInfo) obj;
                 // The flow starts only when availability is 2 (update available) and a flexible
                 // update is allowed. The listener is registered before the flow starts.
                 boolean isStaticEvent = info.updateAvailability() == 2;
                 AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build();
                 if (isStaticEvent && info.isUpdateTypeAllowed(options)) {
                     try{
                         updateManager.registerListener(activity.updateListener);
                         updateManager.startUpdateFlow(info, activity, options);
                     }catch (Exception e){
                         e.printStackTrace();
                     }
                 }

                 // This check runs even when no flow was started, so install status 11 (downloaded)
                 // still calls onUpdateDownloaded.
                 int i = info.installStatus();
                 if (i == 11) {
                     activity.onUpdateDownloaded();
                 }
                 Unit unitValue = Unit.INSTANCE;
                 return unitValue;
             }
         }
    }
}
