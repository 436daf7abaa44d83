/*
 * Runs one of many small jobs, chosen by kind, using target and source when invoked as a
 * zero-argument lambda or Producer. Most kinds cast target to a fragment or dialog and get a
 * ViewModelStore from source, either by invoking it as an owner producer or by reading the
 * fragment or receiver it holds. They pass i5.t the view model class, that store, the target's
 * default creation extras and its scopeFor(), and return the result. The other kinds return Unit
 * or a delegated result: they forward a Throwable, copy a supplied value, finish a job, create a
 * logger, or store a metrics event. A target or source of the wrong type for the kind throws
 * ClassCastException at the cast.
 */
package app.player.ui

import address.SelectAddressDialog
import adv.AdvBottomSheet
import adv.SessionViewModel
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentValues
import androidx.lifecycle.ViewModelStoreOwner
import archive.ArchiveOwnerProducer
import app.download.ArchiveViewModel
import app.download.SelectItemDialog
import archive.SelectItemOwnerProducer
import app.download.SelectItemViewModel
import app.download.SelectTimeDialog
import telrorex.TelroRexViewModel
import telrorex.InvitedUsersFragment
import com.google.android.gms.internal.measurement.i5
import com.vk.push.common.Logger
import app.tasks4.CompletionListener
import app.tasks4.ListenerRegistration
import app.intercom.ui2.ContactsInviteViewModel
import container.ContainerFragment
import container.ContainerViewModel
import datepicker.ArchiveDatePickerDialog
import app.dispatch2.AccessManagementSheet
import app.dispatch2.ChatViewModel
import app.dispatch2.DispatchLambda
import dispatch.FragmentHolder
import app.dispatch2.NavRouteGroupAlt
import dispatch.OwnerProducer
import app.dispatch2.ReportSource
import duration.IntervalUnit
import duration.PeriodicHelper
import duration.TimeUnits
import emergency.EmergencyCodeBottomSheetDialog
import emergency.EmergencyViewModel
import event.MetricsEvent
import executors.DispatcherHolder
import executors.LockHolder
import functions.Producer
import ui.home.GatesViewModel
import ui.home.HolderProvider
import ui.home.HomeFragment
import java.util.UUID
import kotlin.jvm.internal.Lambda
import markup.MarkupNode
import app.core4.AppContextHolder
import metrics.MetricsCallback
import metrics.MetricsDbHelper
import metrics.MetricsHolder
import owner.FragmentOwnerProducer
import requeststate.flow.PlaybackSpeedDialog
import app.call.viewmodel.PhoneNumberViewModel
import app.call.viewmodel.ProfileDetailsFragment
import review.sheet.ModelMapper
import review.sheet.ReviewBottomSheet
import ru.rustore.sdk.metrics.MetricsException
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment
import ru.dalravel.intercom.feature.video_player.impl.downloadBottomSheet.DownloadDialog
import runner.ReceiverRunner
import scope.scopeFor
import serialization.MetricsSerializer
import sources.DeferredSource
import sources.DispatchedSource
import subscriptions.Subscriptions
import app.testenv.ApiEndpointViewModel
import app.testenv.TestEnvFragment
import text.CharsetHolder
import values.ValueSupplier
import welcome.ui.ScreenRouter
import welcome.ui.WelcomeFragment

/**
 * The same id is used to look for an existing pending job and to build the new one, so any pending
 * job with this id stops a new one from being scheduled.
 */
private const val METRICS_JOB_ID = 88123556

/**
 * Merged lambda: [kind] selects which view model is resolved or which callback is run
 * with [target] and [source].
 */
class LazyDispatcher(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val source: Any?) :
    Lambda<Any?>(0), Producer<Any?> {
    /**
     * The value of the chosen branch is the result: what i5.t returns for view-model kinds, Unit
     * or the delegate's return value for the rest.
     */
    override fun invoke(): Any? = when (kind) {
        // The store comes from the owner that the producer returns, not from the fragment itself,
        // while the extras and scope still come from the fragment, so the two can belong to
        // different owners.
        0 -> {
            val fragment = target as VideoPlayerFragment
            i5.t(
                ArchiveViewModel::class,
                ((source as PlayerOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        // get() is called again on every invocation, so the value copied into field a is whatever
        // the supplier holds at that moment.
        1 -> {
            (target as kotlin.jvm.internal.b0_2<Any?>).a = (source as ValueSupplier<*>).get()
            Unit
        }

        2 -> {
            val fragment = target as ArchiveDatePickerDialog
            i5.t(
                VideoPlayerViewModel::class,
                ((source as FragmentOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        // Unlike kind 2, the store is read from the producer's fragment property, cast to
        // AdvBottomSheet, without invoking the producer.
        3 -> {
            val fragment = target as AdvBottomSheet
            i5.t(
                SessionViewModel::class,
                ((source as FragmentOwnerProducer).fragment as AdvBottomSheet).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        // The store belongs to the DispatchLambda's receiver, which must be an
        // AccessManagementSheet or the cast fails.
        4 -> {
            val fragment = target as AccessManagementSheet
            i5.t(
                ChatViewModel::class,
                ((source as DispatchLambda).receiver as AccessManagementSheet).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        // Kinds 5 and 6 take the same target and the same store from the holder's fragment, and
        // differ only in the view model class passed.
        5 -> {
            val fragment = target as NavRouteGroupAlt
            i5.t(
                ReportSource::class,
                (source as FragmentHolder).fragment.viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        6 -> {
            val fragment = target as NavRouteGroupAlt
            i5.t(
                ContactsInviteViewModel::class,
                (source as FragmentHolder).fragment.viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        // A null source is passed on as null, so a run that completes without error reaches
        // onComplete with no Throwable.
        7 -> {
            (target as CompletionListener).onComplete(source as Throwable?)
            Unit
        }

        // Same as kind 7, except the listener is read from the registration at call time.
        8 -> {
            (target as ListenerRegistration).listener.onComplete(source as Throwable?)
            Unit
        }

        9 -> {
            val fragment = target as TestEnvFragment
            i5.t(
                ApiEndpointViewModel::class,
                ((source as DispatchLambda).receiver as TestEnvFragment).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        // Kinds 10 and 11 both invoke the ArchiveOwnerProducer on each call, once for each view
        // model class.
        10 -> {
            val fragment = target as DownloadDialog
            i5.t(
                ArchiveViewModel::class,
                ((source as ArchiveOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        11 -> {
            val fragment = target as DownloadDialog
            i5.t(
                VideoPlayerViewModel::class,
                ((source as ArchiveOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        12 -> {
            val fragment = target as SelectItemDialog
            i5.t(
                ArchiveViewModel::class,
                ((source as SelectItemOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        // Kind 12 invokes the producer to get an owner, while this kind reads the producer's
        // fragment store directly.
        13 -> {
            val fragment = target as SelectItemDialog
            i5.t(
                SelectItemViewModel::class,
                (source as SelectItemOwnerProducer).fragment.viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        14 -> {
            val fragment = target as SelectTimeDialog
            i5.t(
                ArchiveViewModel::class,
                ((source as DispatchLambda).invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        // Setup runs only while flag a is false, but every call inserts a row. For example, the
        // first call subscribes, schedules the job, sets a and inserts one row, and the second
        // call only inserts.
        15 -> {
            val target = target as androidx.media3.exoplayer.audio.z_2
            if (!target.a) {
                // A DeferredSource wraps DispatchLambda kind 9 bound to this target. It is then
                // paired with the dispatcher from DispatcherHolder and subscribed with two
                // MetricsCallback instances that differ only by their int argument, 0 and 1.
                val lambda = DispatchLambda(9, target)
                val deferred = DeferredSource(lambda)
                DispatcherHolder.lazyInstance
                synchronized(LockHolder.lock) {}
                val dispatcher = DispatcherHolder.lazyDispatcher.value
                Subscriptions.subscribe(
                    DispatchedSource(deferred, dispatcher),
                    MetricsCallback(target, 0),
                    MetricsCallback(target, 1),
                )

                // Schedules the daily upload job unless one with the same id is already pending.
                val context = (target.d as AppContextHolder).context
                val scheduler = context.getSystemService(JobScheduler::class.java)
                // allPendingJobs is scanned by id only, so a pending job with this id blocks
                // rescheduling even if its period or settings differ.
                if (!scheduler.allPendingJobs.any { it.id == METRICS_JOB_ID }) {
                    val name = ComponentName(context, SendMetricsEventJobService::class.java)
                    val builder = JobInfo.Builder(METRICS_JOB_ID, name)
                    PeriodicHelper.instance
                    // The period is 1440 minutes, one day. setPersisted(true) keeps the job across
                    // reboots, which JobScheduler allows only when the app holds
                    // RECEIVE_BOOT_COMPLETED.
                    scheduler
                        .schedule(
                            builder
                                .setPeriodic(PeriodicHelper.toMillis(TimeUnits.toDuration(1440, IntervalUnit.MINUTES)))
                                .setPersisted(true)
                                .build(),
                        )
                }
                // The flag is set only after subscription and scheduling return. If either throws,
                // a stays false and the next call repeats the setup.
                target.a = true
            }

            // Stores the serialized event under a fresh uuid in the metrics table.
            val holder = target.c as MetricsHolder
            val event = source as MetricsEvent
            // The database is reached through target.c, then its inner holder, then that holder's
            // MetricsDbHelper, and each step is a cast that fails on the wrong type.
            val metrics = holder.inner as MetricsHolder
            // A fresh random UUID for each call means two identical events are stored as two
            // separate rows.
            val uuid = UUID.randomUUID().toString()
            // The serialized event is encoded with CharsetHolder.charset and stored as bytes in
            // the metrics_event column.
            val bytes = MetricsSerializer.serialize(event).toByteArray(CharsetHolder.charset)
            val database = (metrics.inner as MetricsDbHelper).database
            val values = ContentValues()
            values.put("uuid", uuid)
            values.put("metrics_event", bytes)
            val insert =
                try {
                    // If the insert throws, setTransactionSuccessful is never reached and the
                    // error is rethrown as MetricsDbError. The finally block still ends the
                    // transaction, which then rolls back.
                    database.value.beginTransactionNonExclusive()
                    val rowId = database.value.insert("metrics_event_table", null, values)
                    database.value.setTransactionSuccessful()
                    rowId
                } catch (e: Throwable) {
                    throw MetricsException.MetricsDbError(e)
                } finally {
                    database.value.endTransaction()
                }
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so this check
            // raises SaveMetricsEventError, with a message like "Saving error
            // MetricsEventUuid(value=<uuid>)".
            if (insert == -1L) {
                val message = "Saving error " + "MetricsEventUuid(value=$uuid)"
                throw MetricsException.SaveMetricsEventError(message, null)
            }
            Unit
        }

        // Returns whatever createLogger returns for the given MarkupNode.
        16 -> (target as Logger).createLogger(source as MarkupNode)
        17 -> {
            val fragment = target as ProfileDetailsFragment
            i5.t(
                PhoneNumberViewModel::class,
                ((source as DispatchLambda).receiver as ProfileDetailsFragment).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        18 -> {
            val target = target as SendMetricsEventJobService
            val job = source as JobParameters
            // jobFinished is called only while c is false, with needsReschedule false, so the
            // scheduler is told not to retry this run.
            if (!target.c) {
                target.jobFinished(job, false)
            }
            Unit
        }

        19 -> {
            val fragment = target as ContainerFragment
            i5.t(
                ContainerViewModel::class,
                ((source as DispatchLambda).receiver as ContainerFragment).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        // Delegates to the static run, passing the runner as target and the e_2 value as source.
        20 -> ReceiverRunner.run(target as ReceiverRunner, source as kotlin.jvm.internal.e_2)
        21 -> {
            val fragment = target as HomeFragment
            i5.t(
                GatesViewModel::class,
                (source as HolderProvider).holder.viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        22 -> {
            val fragment = target as HomeFragment
            // This local source shadows the field, so the holder's store is read from the cast
            // value.
            val source = source as HolderProvider
            i5.t(
                ContactsInviteViewModel::class,
                source.holder.viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        23 -> {
            val fragment = target as PlaybackSpeedDialog
            i5.t(
                VideoPlayerViewModel::class,
                ((source as DispatchLambda).invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        24 -> {
            val fragment = target as SelectAddressDialog
            i5.t(
                GatesViewModel::class,
                ((source as OwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        25 -> {
            val fragment = target as EmergencyCodeBottomSheetDialog
            i5.t(
                EmergencyViewModel::class,
                ((source as DispatchLambda).receiver as EmergencyCodeBottomSheetDialog).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        26 -> {
            val fragment = target as InvitedUsersFragment
            i5.t(
                TelroRexViewModel::class,
                ((source as DispatchLambda).receiver as InvitedUsersFragment).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        27 -> {
            val fragment = target as telrorex.SelectAddressDialog
            i5.t(
                TelroRexViewModel::class,
                ((source as OwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        28 -> {
            val fragment = target as ReviewBottomSheet
            i5.t(
                ModelMapper::class,
                ((source as DispatchLambda).receiver as ReviewBottomSheet).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }

        else -> {
            // Every kind outside 0 to 28, including negative values such as -1 or values such as
            // 29, lands here and expects a WelcomeFragment target.
            val fragment = target as WelcomeFragment
            i5.t(
                ScreenRouter::class,
                ((source as DispatchLambda).receiver as WelcomeFragment).viewModelStore,
                fragment.defaultViewModelCreationExtras,
                fragment.scopeFor(),
            )
        }
    }
}
