/*
 * Declares the Room schema: which entity classes get tables, schema version 1, and the two
 * converter classes that Room applies to every entity and DAO of this database. Callers get an
 * instance through Room's database builder and reach the tables only through the DAO accessors
 * below. Adding, removing or changing any listed entity changes the schema that Room checks when
 * it opens the file. The version must then be raised and a migration supplied, or Room rejects an
 * existing database. Because exportSchema is false, no schema JSON is written, and that also rules
 * out Room auto-migrations.
 */
package ru.dalravel.intercom.core.data.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import ru.dalravel.intercom.core.data.local.dao.AdvBottomSheetDao;
import ru.dalravel.intercom.core.data.local.dao.ApartmentDao;
import ru.dalravel.intercom.core.data.local.dao.ApartmentGuestsDao;
import ru.dalravel.intercom.core.data.local.dao.ApartmentServicesDao;
import ru.dalravel.intercom.core.data.local.dao.BuildingDao;
import ru.dalravel.intercom.core.data.local.dao.BuildingGateDao;
import ru.dalravel.intercom.core.data.local.dao.DownloadDAO;
import ru.dalravel.intercom.core.data.local.dao.EventDao;
import ru.dalravel.intercom.core.data.local.dao.GateDao;
import ru.dalravel.intercom.core.data.local.dao.HallwayDao;
import ru.dalravel.intercom.core.data.local.dao.HallwayGateDao;
import ru.dalravel.intercom.core.data.local.dao.LockGateDao;
import ru.dalravel.intercom.core.data.local.dao.RemoteLogsDao;
import ru.dalravel.intercom.core.data.local.dao.RfidKeysDao;
import ru.dalravel.intercom.core.data.local.dao.ScheduleDao;
import ru.dalravel.intercom.core.data.local.dao.StreamDao;
import ru.dalravel.intercom.core.data.local.dao.SupportContactsDao;
import ru.dalravel.intercom.core.data.local.dao.TimelineEventDao;
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetDesignEntity;
import ru.dalravel.intercom.core.data.local.entity.AdvBottomSheetEntity;
import ru.dalravel.intercom.core.data.local.entity.ApartmentEntity;
import ru.dalravel.intercom.core.data.local.entity.ApartmentGuestsEntity;
import ru.dalravel.intercom.core.data.local.entity.ApartmentServicesEntity;
import ru.dalravel.intercom.core.data.local.entity.BuildingEntity;
import ru.dalravel.intercom.core.data.local.entity.BuildingGateCrossRef;
import ru.dalravel.intercom.core.data.local.entity.DownloadEntity;
import ru.dalravel.intercom.core.data.local.entity.GateEntity;
import ru.dalravel.intercom.core.data.local.entity.HallwayEntity;
import ru.dalravel.intercom.core.data.local.entity.HallwayGateCrossRef;
import ru.dalravel.intercom.core.data.local.entity.LockGateEntity;
import ru.dalravel.intercom.core.data.local.entity.PassLogEntity;
import ru.dalravel.intercom.core.data.local.entity.RemoteLogEntity;
import ru.dalravel.intercom.core.data.local.entity.RfidKeyEntity;
import ru.dalravel.intercom.core.data.local.entity.ScheduleEntity;
import ru.dalravel.intercom.core.data.local.entity.StreamEntity;
import ru.dalravel.intercom.core.data.local.entity.SupportContactEntity;
import ru.dalravel.intercom.core.data.local.entity.SupportWithAuthContactEntity;
import ru.dalravel.intercom.core.data.local.entity.TimelineEventEntity;
import ru.dalravel.intercom.core.data.local.entity.TimelineEventTypeEntity;

/**
 * The app's one Room database: 21 tables. Room generates IntercomDatabase_Impl and each DAO's
 * implementation at build time.
 */
@Database(
        entities = {
                AdvBottomSheetDesignEntity.class,
                AdvBottomSheetEntity.class,
                ApartmentEntity.class,
                ApartmentGuestsEntity.class,
                ApartmentServicesEntity.class,
                BuildingEntity.class,
                BuildingGateCrossRef.class,
                DownloadEntity.class,
                GateEntity.class,
                HallwayEntity.class,
                HallwayGateCrossRef.class,
                LockGateEntity.class,
                PassLogEntity.class,
                RemoteLogEntity.class,
                RfidKeyEntity.class,
                ScheduleEntity.class,
                StreamEntity.class,
                SupportContactEntity.class,
                SupportWithAuthContactEntity.class,
                TimelineEventEntity.class,
                TimelineEventTypeEntity.class,
        },
        version = 1,
        exportSchema = false
)
@TypeConverters({IntListConverter.class, StringListConverter.class})
public abstract class IntercomDatabase extends RoomDatabase {
    /**
     * Each abstract accessor returns one DAO.
     */
    public abstract AdvBottomSheetDao advBottomSheetDao();
    // Room's implementation of each getter creates the DAO on the first call and returns that same
    // instance on later calls to the same database object.
    public abstract ApartmentDao apartmentDao();
    public abstract ApartmentGuestsDao apartmentGuestsDao();
    public abstract ApartmentServicesDao apartmentServicesDao();

    public abstract BuildingDao buildingDao();
    public abstract BuildingGateDao buildingGateDao();
    // Room identifies a DAO getter by its return type, so the getter name downloadDao does not
    // have to match the DownloadDAO class name.
    public abstract DownloadDAO downloadDao();
    public abstract EventDao eventDao();
    public abstract GateDao gateDao();
    public abstract HallwayDao hallwayDao();
    public abstract HallwayGateDao hallwayGateDao();
    public abstract LockGateDao lockGateDao();
    public abstract RemoteLogsDao remoteLogsDao();
    public abstract RfidKeysDao rfidKeysDao();
    public abstract ScheduleDao scheduleDao();
    public abstract StreamDao streamDao();
    public abstract SupportContactsDao supportContactsDao();
    // A new DAO is reachable only after an abstract getter for it is declared here; Room
    // implements that getter on the next build.
    public abstract TimelineEventDao timelineEventDao();
}
