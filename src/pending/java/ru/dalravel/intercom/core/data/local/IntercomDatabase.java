package ru.dalravel.intercom.core.data.local;

import app.meldano.u_2;

import app.dao.ApartmentGateDao;
import app.dao.ApartmentRelationReader;
import app.dao.ApiPrefs;
import app.dao.AuthPrefs;
import app.dao.BuildingDao;
import app.dao.BuildingHallwayReader;
import app.dao.ConfigPrefs;
import app.dao.DevicePrefs;
import app.dao.FlagPrefs;
import app.dao.LocalePrefs;
import app.dao.RelationDaoPair;
import app.dao.RelationFetcher;
import app.dao.RelationLoader;
import app.dao.RelationsDaoImpl;
import app.dao.SupportPrefs;
import app.dao.SyncPrefs;
import app.dao.UserPrefs;

/**
 * Each abstract accessor returns one DAO or preference store; any concrete subclass must implement
 * every one, so adding an accessor here forces an implementation there.
 */
public abstract class IntercomDatabase extends u_2 {
    /**
     * Renaming or removing an accessor breaks every subclass and caller at compile time.
     */
    public abstract ApiPrefs apiPrefs();
    public abstract AuthPrefs authPrefs();
    public abstract UserPrefs userPrefs();

    public abstract BuildingDao buildingDao();

    public abstract SupportPrefs supportPrefs();
    public abstract LocalePrefs localePrefs();
    public abstract RelationFetcher relationFetcher();
    public abstract RelationLoader relationLoader();
    public abstract DevicePrefs devicePrefs();
    public abstract SyncPrefs syncPrefs();
    public abstract ConfigPrefs configPrefs();
    public abstract FlagPrefs flagPrefs();

    public abstract ApartmentGateDao apartmentGateDao();

    public abstract ApartmentRelationReader apartmentRelationReader();

    public abstract RelationDaoPair relationDaoPair();

    public abstract RelationsDaoImpl relationsDaoImpl();

    public abstract BuildingHallwayReader buildingHallwayReader();
}
