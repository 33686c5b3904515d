/*
 * Opens and maintains the local cache SQLite database through ORMLite, as one shared instance
 * obtained with getInstance. On first open it creates six tables from the model classes; on a
 * version increase it drops all six and creates them again, discarding stored rows. Callers then
 * fetch a DAO for each table, which is built on first request and kept in a field for reuse, and
 * can empty any single table while keeping its schema.
 */
package com.nornevo.rentalandused.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nornevo.rentalandused.model.Equipment;
import com.nornevo.rentalandused.model.EquipmentPath;
import com.nornevo.rentalandused.model.Exchange;
import com.nornevo.rentalandused.model.SearchLog;
import com.nornevo.rentalandused.model.Settings;
import com.nornevo.rentalandused.model.UserMaster;

import java.sql.SQLException;

public class LocalDataCacheDBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Each DAO field stays null until its getter first runs, then holds the DAO returned by getDao
     * for all later calls.
     */
    private Dao<Equipment, Integer> mEquipmentDao;
    private Dao<UserMaster, Integer> mUserDao;
    private Dao<EquipmentPath, Integer> mEquipmentPathDao;
    private Dao<Exchange, Integer> mExchangeDao;
    private Dao<Settings, Integer> mSettingsDao;
    private Dao<SearchLog, Integer> mSearchLogDao;

    /**
     * The single helper for the process; every caller of getInstance shares it and its cached
     * DAOs.
     */
    private static LocalDataCacheDBHelper mInstance = null;

    public static LocalDataCacheDBHelper getInstance(Context context) {
        if (null == mInstance) {
            // Only the first call's Context reaches the constructor; Contexts passed on later
            // calls are ignored.
            mInstance = new LocalDataCacheDBHelper(context);
        }
        return mInstance;
    }

    private LocalDataCacheDBHelper(Context context) {
        // A null cursor factory gives the platform's default cursors; the version passed here is
        // compared with the one in the file to choose between onCreate and onUpgrade.
        super(context, DBConstants.DB_NAME_LOCAL_DATA_CACHE, null, DBConstants.DB_VERSION_LOCAL_DATA_CACHE);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Equipment.class);
            TableUtils.createTable(connectionSource, UserMaster.class);
            TableUtils.createTable(connectionSource, EquipmentPath.class);
            TableUtils.createTable(connectionSource, Exchange.class);
            TableUtils.createTable(connectionSource, Settings.class);
            TableUtils.createTable(connectionSource, SearchLog.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, Equipment.class, true);
            TableUtils.dropTable(connectionSource, UserMaster.class, true);
            TableUtils.dropTable(connectionSource, EquipmentPath.class, true);
            TableUtils.dropTable(connectionSource, Exchange.class, true);
            TableUtils.dropTable(connectionSource, Settings.class, true);
            TableUtils.dropTable(connectionSource, SearchLog.class, true);

            // Creation follows all drops, so each table is rebuilt from its current model class
            // definition.
            TableUtils.createTable(connectionSource, Equipment.class);
            TableUtils.createTable(connectionSource, UserMaster.class);
            TableUtils.createTable(connectionSource, EquipmentPath.class);
            TableUtils.createTable(connectionSource, Exchange.class);
            TableUtils.createTable(connectionSource, Settings.class);
            TableUtils.createTable(connectionSource, SearchLog.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*################################# Equipment Database Table Operations #################*/

    public Dao<Equipment, Integer> getEquipmentDao() throws SQLException {
        if (null == mEquipmentDao) {
            mEquipmentDao = getDao(Equipment.class);
        }
        return mEquipmentDao;
    }

    public void clearEquipmentDatabaseTablesUserData() throws SQLException {
        // Deletes every row but keeps the table, so an already cached DAO for it remains usable.
        TableUtils.clearTable(getConnectionSource(), Equipment.class);
    }

    /*################################# User Master Database Table Operations #################*/

    public Dao<UserMaster, Integer> getUserMasterDao() throws SQLException {
        if (null == mUserDao) {
            mUserDao = getDao(UserMaster.class);
        }
        return mUserDao;
    }

    public void clearUserMasterDatabaseTablesUserData() throws SQLException {
        TableUtils.clearTable(getConnectionSource(), UserMaster.class);
    }

    /*################################# Equipment Path Database Table Operations #################*/

    public Dao<EquipmentPath, Integer> getEquipmentPathDao() throws SQLException {
        if (null == mEquipmentPathDao) {
            mEquipmentPathDao = getDao(EquipmentPath.class);
        }
        return mEquipmentPathDao;
    }

    public void clearEquipmentPathDatabaseTables() throws SQLException {
        TableUtils.clearTable(getConnectionSource(), EquipmentPath.class);
    }

    /*################################# Exchange Database Table Operations #################*/

    public Dao<Exchange, Integer> getExchangeDao() throws SQLException {
        if (null == mExchangeDao) {
            mExchangeDao = getDao(Exchange.class);
        }
        return mExchangeDao;
    }

    public void clearExchangeDatabaseTables() throws SQLException {
        TableUtils.clearTable(getConnectionSource(), Exchange.class);
    }

    /*################################# Settings Database Table Operations #################*/

    public Dao<Settings, Integer> getSettingsDao() throws SQLException {
        if (null == mSettingsDao) {
            mSettingsDao = getDao(Settings.class);
        }
        return mSettingsDao;
    }

    public void clearSettingsDatabaseTables() throws SQLException {
        TableUtils.clearTable(getConnectionSource(), Settings.class);
    }

    /*################################# Search Log Database Table Operations #################*/

    public Dao<SearchLog, Integer> getSearchLogDao() throws SQLException {
        if (null == mSearchLogDao) {
            mSearchLogDao = getDao(SearchLog.class);
        }
        return mSearchLogDao;
    }

    public void clearSearchLogDatabaseTables() throws SQLException {
        // Every search log row is removed, whatever its sync column holds.
        TableUtils.clearTable(getConnectionSource(), SearchLog.class);
    }

}
