/*
 * Maps a row of the equipment_path table that pairs a path string with a serial number, and Gson
 * uses the same names as JSON keys.
 */
package com.nornevo.rentalandused.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "equipment_path")
public class EquipmentPath {

    /**
     * ORMLite fills this in on insert, so it stays 0 until the row is created.
     */
    @SerializedName("local_id")
    @DatabaseField(columnName = "local_id", dataType = DataType.INTEGER, generatedId = true)
    public int id;

    @SerializedName("path")
    @DatabaseField(columnName = "path")
    public String path;

    @SerializedName("serial_no")
    @DatabaseField(columnName = "serial_no")
    public String serialNo;

}
