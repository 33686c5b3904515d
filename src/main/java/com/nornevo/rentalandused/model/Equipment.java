package com.nornevo.rentalandused.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Comparator;

/**
 * Each public field maps to a JSON key through Gson and to a column of the same name through
 * ORMLite, so renaming an annotation value breaks both parsing and stored rows.
 */
@DatabaseTable(tableName = "equipment")
public class Equipment {

    /**
     * ORMLite fills this in on insert, so a new object holds 0 until it is created in the table.
     */
    @SerializedName("local_id")
    @DatabaseField(columnName = "local_id", dataType = DataType.INTEGER, generatedId = true)
    public int id;

    @SerializedName("Serial_no")
    @DatabaseField(columnName = "Serial_no")
    public String serialNo;

    @SerializedName("equipment_id")
    @DatabaseField(columnName = "equipment_id")
    public String equipmentId;

    @SerializedName("registration_no")
    @DatabaseField(columnName = "registration_no")
    public String registrationNo;

    @SerializedName("Make")
    @DatabaseField(columnName = "Make")
    public String make;

    @SerializedName("model")
    @DatabaseField(columnName = "model")
    public String model;

    @SerializedName("eqipgroup")
    @DatabaseField(columnName = "eqipgroup")
    public String group;

    @SerializedName("category")
    @DatabaseField(columnName = "category")
    public String category;

    @SerializedName("hours_of_use")
    @DatabaseField(columnName = "hours_of_use")
    public String hoursOfUse;

    @SerializedName("mfg_year")
    @DatabaseField(columnName = "mfg_year")
    public String mfgYear;

    @SerializedName("price")
    @DatabaseField(columnName = "price")
    public String price;

    @SerializedName("city")
    @DatabaseField(columnName = "city")
    public String city;

    @SerializedName("State")
    @DatabaseField(columnName = "State")
    public String state;

    @SerializedName("territory")
    @DatabaseField(columnName = "territory")
    public String territory;

    @SerializedName("country")
    @DatabaseField(columnName = "country")
    public String country;

    @SerializedName("certification")
    @DatabaseField(columnName = "certification")
    public String certification;

    @SerializedName("engine_model")
    @DatabaseField(columnName = "engine_model")
    public String engineModel;

    @SerializedName("gross_weight")
    @DatabaseField(columnName = "gross_weight")
    public String grossWeight;

    @SerializedName("cabin_type")
    @DatabaseField(columnName = "cabin_type")
    public String cabinType;

    @SerializedName("ac_status")
    @DatabaseField(columnName = "ac_status")
    public String acStatus;

    @SerializedName("attachment")
    @DatabaseField(columnName = "attachment")
    public String attachment;

    @SerializedName("front_tyres_life_remaining")
    @DatabaseField(columnName = "front_tyres_life_remaining")
    public String frontTyresLifeRemaining;

    /**
     * The key and the column keep this spelling; only the Java field name differs.
     */
    @SerializedName("rare_tyres_life_remaining")
    @DatabaseField(columnName = "rare_tyres_life_remaining")
    public String rearTyresLifeRemaining;

    @SerializedName("contact_person_name")
    @DatabaseField(columnName = "contact_person_name")
    public String contactPersonName;

    @SerializedName("product_family")
    @DatabaseField(columnName = "product_family")
    public String productFamily;

    @SerializedName("contact_no")
    @DatabaseField(columnName = "contact_no")
    public String contactNumber;

    @SerializedName("contact_email")
    @DatabaseField(columnName = "contact_email")
    public String contactEmail;

    @SerializedName("id_number")
    @DatabaseField(columnName = "id_number")
    public String idNumber;


    @SerializedName("status")
    @DatabaseField(columnName = "status")
    public String status;

    @SerializedName("is_active")
    @DatabaseField(columnName = "is_active")
    public String isActive;

    /*
    Sort order and field name used by equipmentComparator; a true sortingType sorts in descending order
     */
    Boolean sortingType;
    /**
     * The comparator reads these from the instance that owns it, not from the two items compared,
     * so use the comparator of an object built with the two-argument constructor.
     */
    String fieldName=null;

    public Comparator<Equipment> equipmentComparator = new Comparator<Equipment>() {

        @Override
        public int compare(Equipment data1, Equipment data2) {
            int result=0;

            // Field names match case-insensitively; any other name leaves result at 0, so every
            // pair ties.
            if (fieldName.equalsIgnoreCase("make")) {

                if (data1.make==null || data2.make==null)
                    return compareMissing(data1.make, data2.make);

                // Upper-casing makes "cat" and "CAT" tie.
                String strK1= data1.make.toUpperCase();
                String strK2=data2.make.toUpperCase();
                result = sortingType ? strK2.compareTo(strK1) : strK1.compareTo(strK2);


            } else if (fieldName.equalsIgnoreCase("model")) {
                if (data1.model==null || data2.model==null)
                    return compareMissing(data1.model, data2.model);

                String strK1= data1.model.toUpperCase();
                String strK2=data2.model.toUpperCase();
                result = sortingType ? strK2.compareTo(strK1) : strK1.compareTo(strK2);

            } else if (fieldName.equalsIgnoreCase("year")){
                if (data1.mfgYear==null || data2.mfgYear==null)
                    return compareMissing(data1.mfgYear, data2.mfgYear);

                String strK1= data1.mfgYear.toUpperCase();
                String strK2=data2.mfgYear.toUpperCase();
                // Years are parsed as integers, so a non-numeric year throws
                // NumberFormatException; ascending, "2015" against "2018" gives -3.
                result = sortingType ? Integer.parseInt(strK2) - Integer.parseInt(strK1)
                                     : Integer.parseInt(strK1) - Integer.parseInt(strK2);

            }else if (fieldName.equalsIgnoreCase("hours of use")) {

                if (data1.hoursOfUse==null || data2.hoursOfUse==null)
                    return compareMissing(data1.hoursOfUse, data2.hoursOfUse);

                Integer intK1= Integer.parseInt(data1.hoursOfUse);
                Integer intK2= Integer.parseInt(data2.hoursOfUse);
                int value1 = (sortingType ? (intK2 - intK1) : (intK1 - intK2));
                // Only the sign of the difference is kept: ascending, 1200 against 800 gives 400,
                // returned as 1.
                result =  (value1 > 0) ? 1 : (value1 < 0) ? -1 : 0;

            }
            else if (fieldName.equalsIgnoreCase("Price")){
                if (data1.price==null || data2.price==null)
                    return compareMissing(data1.price, data2.price);

                // prices are parsed as floats and compared numerically
                result  = sortingType ? Float.valueOf(data2.price).compareTo(Float.valueOf(data1.price)) :
                        Float.valueOf(data1.price).compareTo(Float.valueOf(data2.price));


            }

            return result;
        }
    };
    /*
    Equipment lacking the sort field goes after the rest, in either sort order
     */
    private static int compareMissing(String value1, String value2) {
        // This returns before sortingType is applied, so the null side always compares as larger:
        // null against "CAT" gives 1, and two nulls give 0.
        return value1 == null ? (value2 == null ? 0 : 1) : -1;
    }

    public Equipment() {
    }

    /**
     * field is one of make, model, year, hours of use or price; a true descending reverses the
     * order.
     */
    public Equipment(String field, Boolean descending) {
        this.fieldName=field;
        this.sortingType = descending;
    }

}
