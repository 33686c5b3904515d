/*
 * Records one search as text columns of the searchlog table: customer, contact person, searched
 * value and type, time, and machine filters. Gson uses the same names as JSON keys, and a sync
 * flag starts at N.
 */
package com.nornevo.rentalandused.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Because the class implements Serializable, an entry can be written and read back with Java
 * object serialization.
 */
@DatabaseTable(tableName = "searchlog")
public class SearchLog implements Serializable {

    @SerializedName("local_id")
    @DatabaseField(columnName = "local_id", dataType = DataType.INTEGER, generatedId = true)
    public int id;

    @SerializedName("customer_id")
    @DatabaseField(columnName = "customer_id")
    public String customerId;

    @SerializedName("contact_person")
    @DatabaseField(columnName = "contact_person")
    public String contactPerson;

    @SerializedName("search_value")
    @DatabaseField(columnName = "search_value")
    public String searchValue;

    @SerializedName("serial_no")
    @DatabaseField(columnName = "serial_no")
    public String serialNo;

    /**
     * The field is named searchKey, but it is stored and serialized under search_type.
     */
    @SerializedName("search_type")
    @DatabaseField(columnName = "search_type")
    public String searchKey;

    @SerializedName("search_time")
    @DatabaseField(columnName = "search_time")
    public String searchTime;

    /**
     * Every new instance starts with N here. Gson also writes that value to JSON unless something
     * changes it first.
     */
    @SerializedName("sync")
    @DatabaseField(columnName = "sync")
    public String isSync = "N";


    @SerializedName("make")
    @DatabaseField(columnName = "make")
    public String make;
    @SerializedName("model")
    @DatabaseField(columnName = "model")
    public String model;
    @SerializedName("machinery_type")
    @DatabaseField(columnName = "machinery_type")
    public String machineryType;
    @SerializedName("contact_type")
    @DatabaseField(columnName = "contact_type")
    public String contactType;
    @SerializedName("filter_type")
    @DatabaseField(columnName = "filter_type")
    public String filterType;

}
