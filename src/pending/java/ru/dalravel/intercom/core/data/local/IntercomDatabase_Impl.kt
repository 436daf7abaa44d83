/*
 * Extends IntercomDatabase with seventeen accessor objects. Each field is built by
 * LazyFactory.create from a DaoProvider given this database and a distinct number from 0 to 16.
 * Each typed accessor reads exactly one field and casts its value to the interface it returns. d
 * hands 21 table names to a SuspendWorker run through TaskRunner after calling super.a() and
 * super.b(). f passes the same 21 names, in the same order, with two empty maps to
 * DownloadCompleted. e, k and l build new collections on every call: empty ones in e and k, and in
 * l a map from every accessor type to one EmptyValues.INSTANCE.
 */
package ru.dalravel.intercom.core.data.local

import app.dao.ApartmentGateDao
import app.dao.ApartmentRelationReader
import app.dao.ApiPrefs
import app.dao.AuthPrefs
import app.dao.BuildingDao
import app.dao.BuildingHallwayReader
import app.dao.ConfigPrefs
import app.dao.DevicePrefs
import app.dao.FlagPrefs
import app.dao.LocalePrefs
import app.dao.RelationDaoPair
import app.dao.RelationFetcher
import app.dao.RelationLoader
import app.dao.RelationsDaoImpl
import app.dao.SupportPrefs
import app.dao.SyncPrefs
import app.dao.UserPrefs
import tracker.DownloadCompleted
import app.meldano.LazyFactory
import app.tasks.SuspendWorker
import androidx.recyclerview.widget.r0_2
import delegate.DownloadStateReady
import provider.DaoProvider
import runner.TaskRunner
import kotlin.reflect.KClass
import constants.EmptyValues

class IntercomDatabase_Impl : IntercomDatabase() {
   /**
    * The fields differ only in the number given to DaoProvider, and each number from 0 to 16 is
    * used once. The accessors below refer to fields by name and come in a different order;
    * userPrefs, for example, reads lazyDao1 but is defined last.
    */
   @JvmField val lazyDao0 = LazyFactory.create(DaoProvider(this, 0))

   @JvmField val lazyDao1 = LazyFactory.create(DaoProvider(this, 1))

   @JvmField val lazyDao2 = LazyFactory.create(DaoProvider(this, 2))

   @JvmField val lazyDao3 = LazyFactory.create(DaoProvider(this, 3))

   @JvmField val lazyDao4 = LazyFactory.create(DaoProvider(this, 4))

   @JvmField val lazyDao5 = LazyFactory.create(DaoProvider(this, 5))

   @JvmField val lazyDao6 = LazyFactory.create(DaoProvider(this,  6))

   @JvmField val lazyDao7 = LazyFactory.create(DaoProvider(this, 7))

   @JvmField val lazyDao8 = LazyFactory.create(DaoProvider(this, 8))

   @JvmField val lazyDao9 = LazyFactory.create(DaoProvider(this, 9))

   @JvmField val lazyDao10 = LazyFactory.create(DaoProvider(this, 10))

   @JvmField val lazyDao11 = LazyFactory.create(DaoProvider(this, 11))

   @JvmField val lazyDao12 = LazyFactory.create(DaoProvider(this, 12))

   @JvmField val lazyDao13 = LazyFactory.create(DaoProvider(this, 13))

   @JvmField val lazyDao14 = LazyFactory.create(DaoProvider(this, 14))

   @JvmField val lazyDao15 = LazyFactory.create(DaoProvider(this, 15))

   @JvmField val lazyDao16 = LazyFactory.create(DaoProvider(this, 16))

   public override fun d() {
      // These 21 names match the list passed in f, name for name and in the same order.
      val _writable: Array<String> = arrayOf("adv_bottom_sheet_design", "adv_bottom_sheet", "apartments", "apartment_guests", "apartment_services", "buildings", "building_gate_cross_table", "downloads", "gates", "hallways", "hallway_gate_cross_table", "lock_gate", "pass_logs", "remote_logs", "rfid_keys", "schedules", "streams", "support_contacts", "support_with_auth_contacts", "timeline_events", "timeline_event_types")
      // The worker is handed to TaskRunner only after both super calls have returned, in this
      // order.
      super.a()
      super.b()
      TaskRunner.run(SuspendWorker(this, _writable, null, 20))
   }

   /**
    * The autoMigrationSpecs argument is ignored, and each call returns a new, empty ArrayList.
    */
   public override fun e(autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>): List<Any> = ArrayList()

   public override fun f(): DownloadCompleted {
      // Both maps stay empty, so the table names are the only content that DownloadCompleted
      // receives.
      val shadowTablesMap: LinkedHashMap<Any, Any> = LinkedHashMap<Any, Any>()
      val viewTables: LinkedHashMap<Any, Any> = LinkedHashMap<Any, Any>()
      return DownloadCompleted(this, shadowTablesMap, viewTables, "adv_bottom_sheet_design", "adv_bottom_sheet", "apartments", "apartment_guests", "apartment_services", "buildings", "building_gate_cross_table", "downloads", "gates", "hallways", "hallway_gate_cross_table", "lock_gate", "pass_logs", "remote_logs", "rfid_keys", "schedules", "streams", "support_contacts", "support_with_auth_contacts", "timeline_events", "timeline_event_types")
   }

   /**
    * Each call builds a new DownloadStateReady bound to this database, and nothing here caches it.
    */
   public override fun g(): r0_2 = DownloadStateReady(this)

   /**
    * Each call returns a new, empty set.
    */
   public override fun k(): Set<Any> = LinkedHashSet<Any>()

   public override fun supportPrefs(): SupportPrefs {
      // Every accessor follows this pattern. The as cast throws ClassCastException when the
      // field's value is of another type, and it does so at the accessor's first call.
      return this.lazyDao5.getValue() as SupportPrefs
   }

   public override fun buildingDao(): BuildingDao {
      return this.lazyDao6.getValue() as BuildingDao
   }

   public override fun flagPrefs(): FlagPrefs {
      return this.lazyDao8.getValue() as FlagPrefs
   }

   public override fun configPrefs(): ConfigPrefs {
      return this.lazyDao9.getValue() as ConfigPrefs
   }

   public override fun devicePrefs(): DevicePrefs {
      return this.lazyDao10.getValue() as DevicePrefs
   }

   public override fun localePrefs(): LocalePrefs {
      return this.lazyDao11.getValue() as LocalePrefs
   }

   public override fun apartmentRelationReader(): ApartmentRelationReader {
      return this.lazyDao12.getValue() as ApartmentRelationReader
   }

   public override fun syncPrefs(): SyncPrefs {
      return this.lazyDao13.getValue() as SyncPrefs
   }

   public override fun relationFetcher(): RelationFetcher {
      return this.lazyDao14.getValue() as RelationFetcher
   }

   public override fun relationDaoPair(): RelationDaoPair {
      // lazyDao7 is declared between the BuildingDao and FlagPrefs fields, while this accessor
      // follows relationFetcher, so fields and accessors pair by name only.
      return this.lazyDao7.getValue() as RelationDaoPair
   }

   public override fun relationsDaoImpl(): RelationsDaoImpl {
      return this.lazyDao2.getValue() as RelationsDaoImpl
   }

   public override fun apiPrefs(): ApiPrefs {
      return this.lazyDao3.getValue() as ApiPrefs
   }

   public override fun apartmentGateDao(): ApartmentGateDao {
      return this.lazyDao4.getValue() as ApartmentGateDao
   }

   /**
    * Each call builds a new map with one entry for each of the 17 accessor types. An accessor
    * added without a matching put is left out of this map.
    */
   public override fun l(): LinkedHashMap<KClass<*>, Any> {
      val typeConvertersMap: LinkedHashMap<KClass<*>, Any> = LinkedHashMap<KClass<*>, Any>()
      // One shared instance is the value for all 17 keys. LinkedHashMap keeps the insertion order
      // below, which differs from the field order.
      val value: EmptyValues = EmptyValues.INSTANCE
      typeConvertersMap.put(AuthPrefs::class, value)
      typeConvertersMap.put(BuildingHallwayReader::class, value)
      typeConvertersMap.put(RelationLoader::class, value)
      typeConvertersMap.put(UserPrefs::class, value)
      typeConvertersMap.put(RelationsDaoImpl::class, value)
      typeConvertersMap.put(ApiPrefs::class, value)
      typeConvertersMap.put(ApartmentGateDao::class, value)
      typeConvertersMap.put(SupportPrefs::class, value)
      typeConvertersMap.put(BuildingDao::class, value)
      typeConvertersMap.put(RelationDaoPair::class, value)
      typeConvertersMap.put(FlagPrefs::class, value)
      typeConvertersMap.put(ConfigPrefs::class, value)
      typeConvertersMap.put(DevicePrefs::class, value)
      typeConvertersMap.put(LocalePrefs::class, value)
      typeConvertersMap.put(ApartmentRelationReader::class, value)
      typeConvertersMap.put(SyncPrefs::class, value)
      typeConvertersMap.put(RelationFetcher::class, value)
      return typeConvertersMap
   }

   public override fun authPrefs(): AuthPrefs {
      return this.lazyDao0.getValue() as AuthPrefs
   }

   public override fun buildingHallwayReader(): BuildingHallwayReader {
      return this.lazyDao15.getValue() as BuildingHallwayReader
   }

   public override fun relationLoader(): RelationLoader {
      return this.lazyDao16.getValue() as RelationLoader
   }

   public override fun userPrefs(): UserPrefs {
      return this.lazyDao1.getValue() as UserPrefs
   }
}
