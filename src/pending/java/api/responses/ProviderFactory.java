/*
 * Produces one of many unrelated values on demand, picked by an integer id that is fixed at
 * construction. invoke() switches on providerId. Ids 0 to 15 build a new CollectionSerializer
 * around an element serializer. Ids 16 and 17 look up SQLite session methods by reflection, 18
 * builds an empty object descriptor named kotlin.Unit, and 19 always fails. Ids 20 to 28 return
 * shared entries, new ArrayLists or element descriptors, and any other id returns a new z0_2. This
 * class caches nothing, so each call for a building id allocates a new object.
 */
package api.responses;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import app.builtins.BuiltinSerializer;
import app.builtins.CollectionSerializer;
import app.builtins.ObjectSerializer;
import app.collections.ArrayUtils;
import app.elements.ArrayElement;
import app.elements.LiteralElement;
import app.elements.NullElement;
import app.elements.ObjectElement;
import app.elements.PrimitiveElement;
import app.functions.Producer;
import app.lang.SynchronizedLazy;
import app.locals.DefaultEntry;
import app.locals.FallbackEntry;
import app.locals.LocalDefaults;
import app.runtime.LocalValue;
import app.runtime.RuntimeErrors;
import app.serialization.Descriptor;
import app.serialization.DescriptorKind;
import app.serialization.SerialDescriptorBuilder;
import app.serialization.SerialDescriptorImpl;
import app.sqlite.SQLiteMethods;
import app.text.CollectionUtilsKt;
import app.util.BundleUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kotlin.KotlinNothingValueException;

public final class ProviderFactory implements Producer {
    /**
     * Chooses the branch that invoke() takes; for example, new ProviderFactory(1).invoke() returns
     * a CollectionSerializer over HallwaySerializer.INSTANCE.
     */
    public final int providerId;

    public ProviderFactory(int i) {
        this.providerId = i;
    }

    /**
     * This constructor always sets id 18, so invoke() returns the kotlin.Unit object descriptor.
     */
    public ProviderFactory(ObjectSerializer objectSerializer) {
        this.providerId = 18;
    }

    @Override
    public final Object invoke() {
        int i = this.providerId;
        // For ids 16 and 17 this stays null when reflection throws, so those ids return null on
        // failure.
        Object result = null;
        switch (i) {
            case 0:
                // Ids 0, 2, 3 and 8 first pass the element serializer through
                // BundleUtils.nullable, while the other list ids use the element serializer
                // directly.
                return new CollectionSerializer(BundleUtils.nullable(AvailableGatesBuildingSerializer.INSTANCE), 0);
            case 1:
                return new CollectionSerializer(HallwaySerializer.INSTANCE, 0);
            case 2:
                return new CollectionSerializer(BundleUtils.nullable(BuildingResponseSerializer.INSTANCE), 0);
            case 3:
                return new CollectionSerializer(BundleUtils.nullable(StreamResponseSerializer.INSTANCE), 0);
            case 4:
                return new CollectionSerializer(BuiltinSerializer.INSTANCE, 0);
            case 5:
                return new CollectionSerializer(AlleRixServicesSerializer.INSTANCE, 0);
            case 6:
                return new CollectionSerializer(MoanaEventTypeSerializer.INSTANCE, 0);
            case 7:
                return new CollectionSerializer(MoanaEventsEventSerializer.INSTANCE, 0);
            case 8:
                return new CollectionSerializer(BundleUtils.nullable(OfficeResponseServiceSerializer.INSTANCE), 0);
            case 9:
                return new CollectionSerializer(ContactSerializer.INSTANCE, 0);
            case 10:
                return new CollectionSerializer(PassLogResponseItemSerializer.INSTANCE, 0);
            case 11:
                return new CollectionSerializer(StreamTypeSerializer.INSTANCE, 0);
            case 12:
                return new CollectionSerializer(RfidKeySerializer.INSTANCE, 0);
            case 13:
                return new CollectionSerializer(ServiceCodesResponseSerializer.INSTANCE, 0);
            case 14:
                return new CollectionSerializer(SupportContactsItemSerializer.INSTANCE, 0);
            case 15:
                return new CollectionSerializer(TimelineEventSerializer.INSTANCE, 0);
            case 16:
                try {
                    // getThreadSession is not a public SQLiteDatabase method, so setAccessible is
                    // needed before it can be invoked; any Throwable, such as a missing method or
                    // denied access, leaves result null.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    declaredMethod.setAccessible(true);
                    result = declaredMethod;
                } catch (Throwable unused) {
                }
                return result;
            case 17:
                try {
                    // Reads the lazily initialized Method held in
                    // SQLiteMethods.threadSessionMethod; the class searched for beginTransaction
                    // is that method's return type.
                    Method method = (Method) ((SynchronizedLazy) SQLiteMethods.threadSessionMethod).getValue();
                    // A null method or a null return type skips the lookup and returns null;
                    // beginTransaction must match the parameters (int, SQLiteTransactionListener,
                    // int, CancellationSignal) exactly.
                    if (method != null) {
                        Class<?> returnType = method.getReturnType();
                        if (returnType != null) {
                            result = returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                } catch (Throwable unused2) {
                }
                return result;
            case 18:
                DescriptorKind kind = DescriptorKind.OBJECT;
                Descriptor[] elements = new Descriptor[0];
                // With the constant name and OBJECT kind, neither check throws; they reject a
                // blank serial name and CLASS kind.
                if (CollectionUtilsKt.isBlank("kotlin.Unit")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                if (kind.equals(DescriptorKind.CLASS)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                SerialDescriptorBuilder serialDescriptorBuilder = new SerialDescriptorBuilder("kotlin.Unit");
                // The element count is read from the new builder, and the element list comes from
                // an empty array.
                return new SerialDescriptorImpl("kotlin.Unit", kind, serialDescriptorBuilder.elementNames.size(), ArrayUtils.toList(elements), serialDescriptorBuilder);
            case 19:
                // Id 19 never returns a value; the throw after fail keeps the branch from falling
                // through if fail returns normally.
                RuntimeErrors.fail("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 20:
                LocalValue local = LocalDefaults.local;
                return DefaultEntry.INSTANCE;
            case 21:
                return FallbackEntry.INSTANCE;
            case 22:
                // Ids 22 and 23 each return a new empty ArrayList on every call, never a shared
                // list.
                return new ArrayList();
            case 23:
                return new ArrayList();
            case 24:
                // Ids 24 to 28 each return the static descriptor held by the matching element
                // class.
                return PrimitiveElement.descriptor;
            case 25:
                return NullElement.descriptor;
            case 26:
                return LiteralElement.descriptor;
            case 27:
                return ObjectElement.descriptor;
            case 28:
                return ArrayElement.descriptor;
            default:
                // Any id outside 0 to 28, including negative ids, gets a new z0_2 instance.
                return new androidx.lifecycle.z0_2();
        }
    }
}
