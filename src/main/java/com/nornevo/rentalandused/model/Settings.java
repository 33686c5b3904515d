/*
 * Maps a setting, with its key, value and group name, to one row of the settings table for ORMLite
 * and to JSON for Gson.
 */
package com.nornevo.rentalandused.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "settings")
public class Settings {

    @SerializedName("local_id")
    @DatabaseField(columnName = "local_id", dataType = DataType.INTEGER, generatedId = true)
    public int id;

    /**
     * The annotations decide the columns, not the field names: settingId goes in exchange_id,
     * keyName in currency_name, keyValue in currency_code and groupName in currency_rate.
     */
    @SerializedName("exchange_id")
    @DatabaseField(columnName = "exchange_id")
    public String settingId;

    @SerializedName("currency_name")
    @DatabaseField(columnName = "currency_name")
    public String keyName;

    @SerializedName("currency_code")
    @DatabaseField(columnName = "currency_code")
    public String keyValue;

    @SerializedName("currency_rate")
    @DatabaseField(columnName = "currency_rate")
    public String groupName;

}
