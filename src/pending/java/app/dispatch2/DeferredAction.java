/*
 * Runs one of four deferred jobs, picked by kind, when invoke is called through the Producer
 * interface. Kinds 0 and 2 and any other value take a fragment as target and three strings as
 * arguments. Kind 0 and the default branch launch a coroutine task through CoroutineLauncher, on a
 * scope taken from the view model (kind 0) or the fragment (default). Kind 2 calls
 * HomeFragment.launchAction directly. Kind 1 moves a work item to the foreground: it looks up the
 * WorkSpec by UUID, moves the pending worker under the ForegroundProcessor lock, then sends a
 * notify intent to SystemForegroundService.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.lifecycle.w0_2;
import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.impl.model.WorkSpec;

import app.push.tasks.PushTaskCoroutine;
import app.push.worker.PushSuspendTask;

import compat.ServiceStarter;

import foreground.ForegroundDispatcher;

import java.util.UUID;

import functions.Producer;

import ui.home.HomeFragment;

import model.GenerationalId;

import reflect.ReflectProperty;

import requeststate.RequestStateFragment;

import navigation.NavigationHelper;

import base.UnitValue;

import work.Logger;
import work.NotificationInfo;

import workimpl.ForegroundProcessor;
import workimpl.PassTypeItem;

import workutil.ForegroundUpdater;
import workutil.WakeLockFactory;

import coroutine.CoroutineLauncher;

public final class DeferredAction implements Producer {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and every other value falls
     * to the default branch.
     */
    public final int kind;

    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    /**
     * Object the chosen branch acts on; its expected type depends on kind: NavRouteGroupAlt,
     * ForegroundUpdater, HomeFragment or RequestStateFragment.
     */
    public final Object target;

    /**
     * Argument order differs from field order: target comes first, the three arguments next and
     * kind last.
     */
    public DeferredAction(Object obj, Object obj2, Object obj3, Object obj4, int n) {

        this.kind = n;

        this.target = obj;

        this.arg1 = obj2;

        this.arg2 = obj3;

        this.arg3 = obj4;
    }

    @Override
    public final Object invoke() {
        // Each branch casts target and arguments to the types it expects, so a wrong type shows up
        // only here, as a ClassCastException.
        switch (this.kind) {
            case 0:
                NavRouteGroupAlt h2Fragment = (NavRouteGroupAlt) this.target;

                String str = (String) this.arg1;

                String str2 = (String) this.arg2;

                String str3 = (String) this.arg3;

                ReflectProperty[] reflectPropertyArr = NavRouteGroupAlt.$$delegatedProperties;

                ReportSource viewModel = h2Fragment.getViewModel();

                viewModel.getClass();

                // Hands arg3, the view model, arg1 and arg2, in that order, to a PushSuspendTask
                // and launches it on the scope from w0_2.i(viewModel).
                CoroutineLauncher.launch(

                        w0_2.i(viewModel), null, null, new PushSuspendTask(str3, viewModel, str, str2, null, 4), 3
                );
                break;
            case 1:
                // Kind 1 expects a ForegroundUpdater as target, the work UUID as arg1, a
                // NotificationInfo as arg2 and a Context as arg3.
                ForegroundUpdater processor = (ForegroundUpdater) this.target;

                UUID uuid = (UUID) this.arg1;

                NotificationInfo foregroundInfo = (NotificationInfo) this.arg2;

                Context context = (Context) this.arg3;

                // The UUID's string form is the key for the WorkSpec lookup and for pendingWorkers
                // and foregroundWorkers below.
                String workSpecId = uuid.toString();

                WorkSpec workSpec = processor.workSpecDao.getWorkSpec(workSpecId);
                // Fails fast when no WorkSpec exists for the id or when workSpec.b.a() is true;
                // nothing is moved and no intent is sent in either case.
                if (workSpec == null || workSpec.b.a()) {
                    throw new IllegalStateException(

                            "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                    );
                }
                // The cast assumes the updater's processor is a ForegroundProcessor; any other
                // implementation fails here.
                ForegroundProcessor foregroundProcessor = (ForegroundProcessor) processor.processor;

                // Holding the lock makes removing from pendingWorkers, creating the wake lock and
                // adding to foregroundWorkers one step, so two calls for the same id cannot both
                // take the worker.
                synchronized (foregroundProcessor.lock) {
                    Logger.get().info(ForegroundProcessor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                    // remove moves each id at most once: a second call, or an id that is not
                    // pending, gets null and skips the service start.
                    PassTypeItem passTypeItem = (PassTypeItem) foregroundProcessor.pendingWorkers.remove(workSpecId);
                    if (passTypeItem != null) {
                        // The wake lock is created and acquired only when none is held yet, so
                        // later moved workers reuse it.
                        if (foregroundProcessor.wakeLock == null) {
                            (foregroundProcessor.wakeLock = WakeLockFactory.create(foregroundProcessor.context)).acquire();
                        }
                        foregroundProcessor.foregroundWorkers.put(workSpecId, passTypeItem);
                        Intent startIntent = ForegroundDispatcher.startIntent(
                                foregroundProcessor.context, NavigationHelper.generationalIdOf(passTypeItem.workSpec), foregroundInfo
                        );
                        Context context2 = foregroundProcessor.context;
                        // From API 26 the service is started through
                        // ServiceStarter.startForeground; older versions use a plain startService.
                        if (Build.VERSION.SDK_INT >= 26) {
                            ServiceStarter.startForeground(context2, startIntent);
                        } else {
                            context2.startService(startIntent);
                        }
                    }
                }
                // Runs after the lock is released and even when no pending worker was found, so
                // the notify intent is sent whenever the WorkSpec check passes.
                GenerationalId generationalId = NavigationHelper.generationalIdOf(workSpec);
                String str4 = ForegroundDispatcher.TAG;
                Intent intent =
                        new Intent(

                                context, SystemForegroundService.class
                        );
                // Notification id, service type and notification come from arg2; the workspec id
                // and generation come from the WorkSpec's GenerationalId.
                intent.setAction("ACTION_NOTIFY");
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId);
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.serviceType);
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification);
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId);
                intent.putExtra("KEY_GENERATION", generationalId.generation);
                context.startService(intent);

                // This branch returns null, while the other branches return UnitValue.INSTANCE.
                return null;
            case 2:
                // Kind 2 calls launchAction directly with the three strings in their argument
                // order.
                HomeFragment h2Fragment2 = (HomeFragment) this.target;

                String str5 = (String) this.arg1;

                String str6 = (String) this.arg2;

                String str7 = (String) this.arg3;

                ReflectProperty[] reflectPropertyArr2 = HomeFragment.$$delegatedProperties;

                h2Fragment2.launchAction(str5, str6, str7);
                break;
            default:
                // Any kind other than 0, 1 or 2 lands here and treats target as a
                // RequestStateFragment.
                RequestStateFragment d2Fragment = (RequestStateFragment) this.target;

                String str8 = (String) this.arg1;

                String str9 = (String) this.arg2;

                String str10 = (String) this.arg3;

                ReflectProperty[] reflectPropertyArr3 = RequestStateFragment.$$delegatedProperties;

                // Same pattern as kind 0, but on the scope from w0_2.g(fragment), with a
                // PushTaskCoroutine and the value 22.
                CoroutineLauncher.launch(

                        w0_2.g(d2Fragment), null, null, new PushTaskCoroutine(str10, d2Fragment, str8, str9, null, 22), 3
                );
                break;
        }

        // Kinds 0 and 2 and the default branch return UnitValue.INSTANCE here.
        return UnitValue.INSTANCE;
    }
}
