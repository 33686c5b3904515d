/*
 * Gives the app a single cache layer over a local ORMLite database, reaching each table through
 * DAOs taken from LocalDataCacheDBHelper: equipment, user master, equipment path, exchange,
 * settings and search log. Each table gets the same set of operations: create-or-update one
 * record, check whether any rows exist, clear the table, and read rows back. Equipment also has
 * filter queries driven by FilterData. getTotalEquipments, getSelectedEquipments and
 * getFilterValues all restrict rows by the "eqipgroup" column, and the last two also turn filter
 * keys into column names through getDBColumnName. The read and insert/update methods catch
 * SQLException, print it and return a default (false, null or a list); the presence checks and
 * clear methods declare the exception to the caller instead.
 */
package com.nornevo.rentalandused.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.ArgumentHolder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.nornevo.rentalandused.model.Equipment;
import com.nornevo.rentalandused.model.EquipmentPath;
import com.nornevo.rentalandused.model.Exchange;
import com.nornevo.rentalandused.model.FilterData;
import com.nornevo.rentalandused.model.SearchLog;
import com.nornevo.rentalandused.model.Settings;
import com.nornevo.rentalandused.model.UserMaster;
import com.nornevo.rentalandused.utils.AppUtils;
import com.nornevo.rentalandused.utils.KeyFilterResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class is used to manage
 * 1. Local cache storage
 * <p/>
 */
public class LocalDataCacheDBManager {

    /**
     * Set once, from the context passed to the first getInstance call; the database work itself
     * goes through mLocalDataCacheDBHelper.
     */
    private Context mContext;
    /**
     * Created lazily by the first getInstance call and then reused for the life of the process.
     */
    private static LocalDataCacheDBManager mInstance = null;
    private LocalDataCacheDBHelper mLocalDataCacheDBHelper;

    /**
     * Private so instances come only from getInstance; the helper is fetched through its own
     * getInstance with the same context.
     */
    private LocalDataCacheDBManager(Context context) {
        mContext = context;
        mLocalDataCacheDBHelper = LocalDataCacheDBHelper.getInstance(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static LocalDataCacheDBManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocalDataCacheDBManager(context);
        }
        return mInstance;
    }


    /**
     * Insert/update equipment record in local database
     *
     * @param equipment - Equipment item to be added
     * @return true is inserted/updated or else false
     */
    public boolean insertOrUpdateEquipment(Equipment equipment) {

        // Stays false if the DAO call throws, so callers cannot tell a failure from a write that
        // changed nothing.
        boolean returnValue = false;

        try {
            Dao<Equipment, Integer> equipmentDao = mLocalDataCacheDBHelper.getEquipmentDao();
            // ORMLite inserts the row when its id is absent or unknown, and otherwise updates the
            // existing row with that id.
            Dao.CreateOrUpdateStatus status = equipmentDao.createOrUpdate(equipment);
            int count = status.getNumLinesChanged();
            // A row counts as written only if at least one line changed; a zero count returns
            // false.
            if (count > 0) {
                returnValue = true;
            } else {
                returnValue = false;

            }


        } catch (SQLException e) {
            // The exception is swallowed here, and the method falls through to return false.
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Get all equipments from local storage
     *
     * @return list of equipments
     */
    public List<Equipment> getEquipment() {

        List<Equipment> equipments = new ArrayList<>();

        try {
            // On success the DAO's list is returned straight from inside the try block.
            equipments = mLocalDataCacheDBHelper.getEquipmentDao().queryForAll();
            return equipments;

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Reached only when the query throws; the empty list created above is then passed through
        // AppUtils.validateList.
        return AppUtils.validateList(equipments);
    }



    /**
     * Returns the equipment rows whose eqipgroup equals filterData.FilterType and which match
     * every selected filter key. Several values under one key are ORed together. On a database
     * error the empty list is returned.
     */
    public List<Equipment> getSelectedEquipments(FilterData filterData) {
        List<Equipment> equipments = new ArrayList<>();


        try {
            QueryBuilder<Equipment, Integer> queryBuilder = mLocalDataCacheDBHelper.getEquipmentDao().queryBuilder();

            StringBuilder largerWhereClause = new StringBuilder();
            List<ArgumentHolder> whereArgs = new ArrayList<>();
            Log.d("EquipmentQuery","query selected equipment "+filterData.FilterType);
            // Column names are written into the SQL text while values go in as bound arguments, so
            // whereArgs must be appended in exactly the order the "?" markers appear.
            largerWhereClause.append(String.format(" %s = ? ", "eqipgroup"));
            whereArgs.add(new SelectArg(SqlType.STRING, String.valueOf(filterData.FilterType)));

            // Example: FilterType X with {Make:[A,B], Year:[2010]} builds "eqipgroup = ? and (Make
            // = ? or Make = ?) and (mfg_year = ?)" with arguments X, A, B, 2010. HashMap order may
            // reorder the groups, which does not change the AND result.
            HashMap<String, List<String>> selectedFilterData = filterData.getSelectedFilters();
            // where eqipgroup = X and (column1 = v1 or column1 = v2 ...) and (column2 = ...)
            for (String key : selectedFilterData.keySet()) {
                List<String> values = selectedFilterData.get(key);
                // A key with an empty value list adds no clause, so it does not restrict the
                // result.
                if(values.size() > 0) {
                    largerWhereClause.append(" and (");
                    boolean isFirstValue = true;

                    for (String value : values) {
                        if(isFirstValue){
                            // The key is mapped to its column with getDBColumnName; only the first
                            // value in a group lacks the leading "or".
                            largerWhereClause.append(String.format("  %s = ? ", getDBColumnName(key)));
                        }
                        else{
                            largerWhereClause.append(String.format(" or %s = ? ", getDBColumnName(key)));
                        }
                        whereArgs.add(new SelectArg(SqlType.STRING, String.valueOf(value)));
                        isFirstValue = false;
                    }
                    largerWhereClause.append(" ) ");
                }
            }

            // The whole condition is passed as one raw clause, with the holders in the same order
            // as the placeholders built above.
            queryBuilder.where().raw(largerWhereClause.toString(), whereArgs.toArray(new ArgumentHolder[0]));

            equipments = mLocalDataCacheDBHelper.getEquipmentDao().query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return equipments;
    }

    /**
     * Restricts by equipment group only, ignoring the selected filters. This gives the unfiltered
     * total for the current FilterType.
     */
    public List<Equipment> getTotalEquipments(FilterData filterData) {

        List<Equipment> equipments = new ArrayList<>();

        try {

            QueryBuilder<Equipment, Integer> queryBuilder = mLocalDataCacheDBHelper.getEquipmentDao().queryBuilder();

            Log.d("EquipmentQuery","query total equipment "+filterData.FilterType);
            // Here eq binds FilterType as an argument itself rather than through a hand-built
            // placeholder.
            queryBuilder.where().eq("eqipgroup", filterData.FilterType);


            equipments = mLocalDataCacheDBHelper.getEquipmentDao().query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return equipments;

    }

    /**
     * Maps a filter label to its equipment column, ignoring case; for example "Year" gives
     * mfg_year and "Hours of use" gives hours_of_use. Any label not listed yields an empty string,
     * which is then inserted into the SQL as is.
     */
    private String getDBColumnName(String Key) {
        String qName = "";
        if (Key.equalsIgnoreCase("State")) {
            qName = "State";
        } else if (Key.equalsIgnoreCase("Category")) {
            qName = "category";
        } else if (Key.equalsIgnoreCase("Model")) {
            qName = "model";
        } else if (Key.equalsIgnoreCase("Country")) {
            qName = "country";
        } else if (Key.equalsIgnoreCase("City")) {
            qName = "city";
        } else if (Key.equalsIgnoreCase("Product family")) {
            qName = "product_family";
        } else if (Key.equalsIgnoreCase("Make")) {
            qName = "Make";
        } else if (Key.equalsIgnoreCase("Price")) {
            qName = "price";
        } else if (Key.equalsIgnoreCase("Year")) {
            qName = "mfg_year";
        } else if (Key.equalsIgnoreCase("Hours of use")) {
            qName = "hours_of_use";
        } else if (Key.equalsIgnoreCase("Certification")) {
            qName = "certification";
        }

        return qName;
    }

    /**
     * Counts rows per distinct value of the filterName column within the current equipment group.
     * All other selected filters are applied, so each option's count reflects the other active
     * choices. Each result also records whether that value is currently selected.
     */
    public List<KeyFilterResult> getFilterValues(String filterName, FilterData filterData) {

        List<KeyFilterResult> dataSet = new ArrayList<>();
        StringBuilder queryRaw = new StringBuilder();
        List<String> queryArgs = new ArrayList<>();

        try {

            // The SQL starts as "select <column>, count(*) from equipment where eqipgroup = ?",
            // with FilterType as the first argument.
            queryRaw.append(String.format("select %s, count(*) from %s where ", getDBColumnName(filterName), "equipment"));
            queryRaw.append(String.format(" %s = ? ", "eqipgroup"));
            queryArgs.add(String.valueOf(filterData.FilterType));
            HashMap<String, List<String>> selectedFilterData = filterData.getSelectedFilters();
            // where eqipgroup = X and (column1 = v1 or column1 = v2 ...), skipping the requested filter itself
            for (String key : selectedFilterData.keySet()) {
                // The requested filter's own selections are left out. Otherwise its count list
                // would shrink to just the values already chosen.
                if (!key.equalsIgnoreCase(filterName)) {
                    List<String> values = selectedFilterData.get(key);
                    if(values.size() > 0) {
                        queryRaw.append(" and (");
                        boolean isFirstValue = true;

                        for (String value : values) {
                            if(isFirstValue){
                                queryRaw.append(String.format(" %s = ? ", getDBColumnName(key)));
                            }
                            else{
                                queryRaw.append(String.format(" or %s = ? ", getDBColumnName(key)));
                            }
                            queryArgs.add(String.valueOf(value));
                            isFirstValue = false;
                        }
                        queryRaw.append(" ) ");
                    }
                }
            }

            // Grouping by the same column as the select gives one row per distinct value, paired
            // with its row count.
            queryRaw.append(String.format(" group by %s ", getDBColumnName(filterName)));

            // Each raw row comes back as strings: index 0 is the column value and index 1 is its
            // count.
            GenericRawResults<String[]> result = mLocalDataCacheDBHelper.getEquipmentDao().queryRaw(queryRaw.toString(), queryArgs.toArray(new String[0]));

            // The current selections for this filter are compared below by exact, case-sensitive
            // contains.
            List<String> selecteds = filterData.getSelectedFilters(filterName);
            int i = 0;
            for (String[] item : result) {
                KeyFilterResult data = new KeyFilterResult();
                data.Value = item[0];
                data.Count = item[1];

                // ItemIndex is the row's position in the grouped result when its value is
                // selected, and -1 otherwise. For example, if the second row's value is selected
                // it gets 1.
                if (selecteds != null && selecteds.contains(data.Value))
                    data.ItemIndex = i;
                else
                    data.ItemIndex = -1;
                dataSet.add(data);

                i++;
            }
            // Closes the raw results, which releases the underlying database cursor. This is not
            // reached if iteration throws.
            result.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return dataSet;
    }


    /**
     * Loads every equipment row and returns the first whose equipmentId equals the argument,
     * ignoring case. Returns null if nothing matches or the query fails.
     */
    public Equipment getEquipmentByID(String equipmentId) {


        List<Equipment> equipments = new ArrayList<>();
        Equipment returnEquipment = null;

        try {
            equipments = mLocalDataCacheDBHelper.getEquipmentDao().queryForAll();
            for (Equipment equipment : equipments) {

                if(equipmentId.equalsIgnoreCase(equipment.equipmentId)){
                    returnEquipment = equipment;
                    break;
                }
            }


        } catch (SQLException e) {
            e.printStackTrace();
        }
        return returnEquipment;
    }


    /**
     * Checks if the static data already present or not
     *
     * @return true when already present else false
     */
    public boolean isStaticEquipmentDataAlreadyPresent() throws SQLException {
        // Unlike the read methods, this check lets SQLException reach the caller instead of
        // returning a default.
        boolean returnValue = false;

        Dao<Equipment, Integer> equipmentDao = mLocalDataCacheDBHelper.getEquipmentDao();
        // A single counted row is enough to report the table as populated.
        long equipmentCount = equipmentDao.countOf();
        if (equipmentCount > 0)
            returnValue = true;
        else
            returnValue = false;

        return returnValue;
    }

    /**
     * Clear all the saved data for equipments
     *
     * @throws java.sql.SQLException
     */
    public void clearEquipmentTablesData() throws SQLException {
        //delete all equipment details
        mLocalDataCacheDBHelper.clearEquipmentDatabaseTablesUserData();

    }


    /**
     * Insert/update user master record in local database
     *
     * @param userMaster - UserMaster item to be added
     * @return true is inserted/updated or else false
     */
    public boolean insertOrUpdateUserMaster(UserMaster userMaster) {

        // Same create-or-update rule as for equipment: true only when the write changed a line,
        // false on zero lines or on a swallowed error.
        boolean returnValue = false;

        try {
            Dao<UserMaster, Integer> userDao = mLocalDataCacheDBHelper.getUserMasterDao();
            Dao.CreateOrUpdateStatus status = userDao.createOrUpdate(userMaster);
            int count = status.getNumLinesChanged();
            if (count > 0) {
                returnValue = true;
            } else {
                returnValue = false;

            }


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Checks if the static data already present or not
     *
     * @return true when already present else false
     */
    public boolean isStaticUserMasterDataAlreadyPresent() throws SQLException {
        boolean returnValue = false;

        // Any row at all in the user master table makes this return true.
        Dao<UserMaster, Integer> userDao = mLocalDataCacheDBHelper.getUserMasterDao();
        long userDataCount = userDao.countOf();
        if (userDataCount > 0)
            returnValue = true;
        else
            returnValue = false;

        return returnValue;
    }

    /**
     * Clear all the saved data
     *
     * @throws java.sql.SQLException
     */
    public void clearUserMasterTablesData() throws SQLException {
        //delete all user master details
        mLocalDataCacheDBHelper.clearUserMasterDatabaseTablesUserData();

    }

    /**
     * Returns the first row from queryForAll, in whatever order the database gives it. Returns
     * null when the table is empty or the query fails.
     */
    public UserMaster getUserMaster() {

        List<UserMaster> userMasterList = new ArrayList<>();
        UserMaster userMaster = null;

        try {
            userMasterList = mLocalDataCacheDBHelper.getUserMasterDao().queryForAll();
            if (!userMasterList.isEmpty()) {
                // The empty check comes before get(0) so an empty table yields null rather than an
                // index error.
                userMaster = userMasterList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userMaster;
    }


    /**
     * Insert/update equipment path record in local database
     *
     * @param equipmentPath - EquipmentPath item to be added
     * @return true is inserted/updated or else false
     */
    public boolean insertOrUpdateEquipmentPath(EquipmentPath equipmentPath) {

        // Works like the other insert/update methods, but on the equipment path table.
        boolean returnValue = false;

        try {
            Dao<EquipmentPath, Integer> equipmentPathDao = mLocalDataCacheDBHelper.getEquipmentPathDao();
            Dao.CreateOrUpdateStatus status = equipmentPathDao.createOrUpdate(equipmentPath);
            int count = status.getNumLinesChanged();
            if (count > 0) {
                returnValue = true;
            } else {
                returnValue = false;

            }


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Checks if the static data already present or not
     *
     * @return true when already present else false
     */
    public boolean isStaticEquipmentPathDataAlreadyPresent() throws SQLException {
        boolean returnValue = false;

        Dao<EquipmentPath, Integer> equipmentPathDao = mLocalDataCacheDBHelper.getEquipmentPathDao();
        long equipmentPathCount = equipmentPathDao.countOf();
        if (equipmentPathCount > 0)
            returnValue = true;
        else
            returnValue = false;

        return returnValue;
    }

    /**
     * Clear all the saved data for equipmentPath
     *
     * @throws java.sql.SQLException
     */
    public void clearEquipmentPathTablesData() throws SQLException {
        //delete all equipment path details
        mLocalDataCacheDBHelper.clearEquipmentPathDatabaseTables();

    }



    /**
     * Loads all equipment path rows and keeps those whose serialNo equals displaySerialNo,
     * ignoring case. The result is an empty list when nothing matches or the query fails.
     */
    public List<EquipmentPath> getEquipmentPath(String displaySerialNo) {


        List<EquipmentPath> equipmentPathList = new ArrayList<>();
        List<EquipmentPath> equipmentPathSpecificList = new ArrayList<>();

        try {
            equipmentPathList = mLocalDataCacheDBHelper.getEquipmentPathDao().queryForAll();
            for(int i =0;i< equipmentPathList.size();i++){
                // Matching happens in memory, so the full table is read on every call regardless
                // of how many rows match.
                if(displaySerialNo.equalsIgnoreCase(equipmentPathList.get(i).serialNo)){
                    equipmentPathSpecificList.add(equipmentPathList.get(i));
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return equipmentPathSpecificList;
    }



    /**
     * Insert/update exchange record in local database
     *
     * @param exchange - Exchange item to be added
     * @return true is inserted/updated or else false
     */
    public boolean insertOrUpdateExchange(Exchange exchange) {

        // Follows the same create-or-update and error rule as the other insert methods, on the
        // exchange table.
        boolean returnValue = false;

        try {
            Dao<Exchange, Integer> exchangeDao = mLocalDataCacheDBHelper.getExchangeDao();
            Dao.CreateOrUpdateStatus status = exchangeDao.createOrUpdate(exchange);
            int count = status.getNumLinesChanged();
            if (count > 0) {
                returnValue = true;
            } else {
                returnValue = false;

            }


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Checks if the static data already present or not
     *
     * @return true when already present else false
     */
    public boolean isStaticExchangeDataAlreadyPresent() throws SQLException {
        boolean returnValue = false;

        Dao<Exchange, Integer> exchangeDao = mLocalDataCacheDBHelper.getExchangeDao();
        long exchangeCount = exchangeDao.countOf();
        if (exchangeCount > 0)
            returnValue = true;
        else
            returnValue = false;

        return returnValue;
    }

    /**
     * Clear all the saved data for exchanges
     *
     * @throws java.sql.SQLException
     */
    public void clearExchangeTablesData() throws SQLException {
        //delete all exchange details
        mLocalDataCacheDBHelper.clearExchangeDatabaseTables();

    }


    /**
     * Get all exchanges from local storage
     *
     * @return list of exchanges
     */
    public List<Exchange> getExchange() {

        // Starts as an empty list so a failed query still returns a non-null list.
        List<Exchange> exchangeList = new ArrayList<>();

        try {
            exchangeList = mLocalDataCacheDBHelper.getExchangeDao().queryForAll();


        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Either the full exchange table or the empty list from above.
        return exchangeList;
    }


    /**
     * Insert/update settings record in local database
     *
     * @param settings - Settings item to be added
     * @return true is inserted/updated or else false
     */
    public boolean insertOrUpdateSettings(Settings settings) {

        // Follows the same create-or-update rule as the other insert methods, on the settings
        // table.
        boolean returnValue = false;

        try {
            Dao<Settings, Integer> settingsDao = mLocalDataCacheDBHelper.getSettingsDao();
            Dao.CreateOrUpdateStatus status = settingsDao.createOrUpdate(settings);
            int count = status.getNumLinesChanged();
            if (count > 0) {
                returnValue = true;
            } else {
                returnValue = false;

            }


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Checks if the static data already present or not
     *
     * @return true when already present else false
     */
    public boolean isStaticSettingsDataAlreadyPresent() throws SQLException {
        boolean returnValue = false;

        Dao<Settings, Integer> settingsDao = mLocalDataCacheDBHelper.getSettingsDao();
        long settingsCount = settingsDao.countOf();
        if (settingsCount > 0)
            returnValue = true;
        else
            returnValue = false;

        return returnValue;
    }

    /**
     * Clear all the saved data for settings
     *
     * @throws java.sql.SQLException
     */
    public void clearSettingsTablesData() throws SQLException {
        //delete all settings details
        mLocalDataCacheDBHelper.clearSettingsDatabaseTables();

    }


    /**
     * Get all settings from local storage
     *
     * @return list of settings
     */
    public List<Settings> getSettings() {

        // Empty by default, so a failed query returns an empty list rather than null.
        List<Settings> settingsList = new ArrayList<>();

        try {
            settingsList = mLocalDataCacheDBHelper.getSettingsDao().queryForAll();


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return settingsList;
    }

    /**
     * Insert/update search log record in local database
     *
     * @param searchlogs - SearchLog item to be added
     * @return true is inserted/updated or else false
     */
    public boolean insertOrUpdateSearchLog(SearchLog searchlogs) {

        // Follows the same create-or-update rule; the search log row is created or updated by its
        // id.
        boolean returnValue = false;

        try {
            Dao<SearchLog, Integer> searchLogDao = mLocalDataCacheDBHelper.getSearchLogDao();
            Dao.CreateOrUpdateStatus status = searchLogDao.createOrUpdate(searchlogs);
            int count = status.getNumLinesChanged();
            if (count > 0) {
                returnValue = true;
            } else {
                returnValue = false;

            }


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Checks if the static data already present or not
     *
     * @return true when already present else false
     */
    public boolean isStaticSearchLogDataAlreadyPresent() throws SQLException {
        boolean returnValue = false;

        Dao<SearchLog, Integer> searchLogDao = mLocalDataCacheDBHelper.getSearchLogDao();
        long searchLogCount = searchLogDao.countOf();
        if (searchLogCount > 0)
            returnValue = true;
        else
            returnValue = false;

        return returnValue;
    }

    /**
     * Clear all the saved data for search logs
     *
     * @throws java.sql.SQLException
     */
    public void clearSearchLogTablesData() throws SQLException {
        // Clears the table through a helper method and passes any SQLException on to the caller.
        mLocalDataCacheDBHelper.clearSearchLogDatabaseTables();

    }


    /**
     * Get all searchlogs from local storage
     *
     * @return list of search logs
     */
    public List<SearchLog> getSearchLogs() {

        // Returns every stored search log, or this empty list when the query throws.
        List<SearchLog> searchLogsList = new ArrayList<>();

        try {
            searchLogsList = mLocalDataCacheDBHelper.getSearchLogDao().queryForAll();


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return searchLogsList;
    }



}
