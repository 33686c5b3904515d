/*
 * Holds one currency record in the currency table: code, name, rate, last update date and active
 * flag. ORMLite maps each field to the column named in its annotations, and Gson maps it to the
 * same JSON key.
 */
package com.nornevo.rentalandused.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "currency")
public class Exchange {

    /**
     * The database generates this value on create, so it is 0 on a new instance.
     */
    @SerializedName("local_id")
    @DatabaseField(columnName = "local_id", dataType = DataType.INTEGER, generatedId = true)
    public int id;

    @SerializedName("exchange_id")
    @DatabaseField(columnName = "exchange_id")
    public String exchangeId;

    @SerializedName("currency_code")
    @DatabaseField(columnName = "currency_code")
    public String currencyCode;

    @SerializedName("currency_name")
    @DatabaseField(columnName = "currency_name")
    public String currencyName;

    /**
     * The rate is kept as text, so callers must parse it before doing arithmetic.
     */
    @SerializedName("currency_rate")
    @DatabaseField(columnName = "currency_rate")
    public String conversionRate;

    @SerializedName("last_updated_date")
    @DatabaseField(columnName = "last_updated_date")
    public String lastUpdatedDate;

    @SerializedName("is_active")
    @DatabaseField(columnName = "is_active")
    public String isActive;

}
