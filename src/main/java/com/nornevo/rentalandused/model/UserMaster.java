/*
 * Stores a user in the user_master table as text: id, name, mobile number, email, one-time code,
 * device and registration ids, and a verified flag. Gson uses the same names as JSON keys.
 */
package com.nornevo.rentalandused.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user_master")
public class UserMaster {

    /**
     * ORMLite assigns this on insert, and it is independent of userID, which the code that fills
     * the object must set.
     */
    @SerializedName("local_id")
    @DatabaseField(columnName = "local_id", dataType = DataType.INTEGER, generatedId = true)
    public int id;

    @SerializedName("user_id")
    @DatabaseField(columnName = "user_id")
    public String userID;

    @SerializedName("user_name")
    @DatabaseField(columnName = "user_name")
    public String userName;

    @SerializedName("user_mobile")
    @DatabaseField(columnName = "user_mobile")
    public String userMobile;

    @SerializedName("user_email")
    @DatabaseField(columnName = "user_email")
    public String userEmail;

    @SerializedName("otp")
    @DatabaseField(columnName = "otp")
    public String otp;

    @SerializedName("device_id")
    @DatabaseField(columnName = "device_id")
    public String deviceID;

    @SerializedName("registration_id")
    @DatabaseField(columnName = "registration_id")
    public String registrationID;

    /**
     * Verified is a string rather than a boolean, so any check must match the exact text stored.
     */
    @SerializedName("verified")
    @DatabaseField(columnName = "verified")
    public String verified;

}
