/*
 * Downloads the full equipment list from the GetEquipments endpoint and rebuilds the local
 * equipment cache from it. A call to getEquipmentRequest queues a Volley POST. When the reply
 * arrives, onResponse checks the top-level Status, empties the equipment tables if they already
 * hold data, turns each element of EquipmentList into an Equipment, and stores it through the
 * shared LocalDataCacheDBManager. The caller learns the outcome only through the
 * UpdateReturnStatus given to the constructor. It gets true after the loop has stored the rows,
 * and false on a server-side failure, a JSON parse error or a network error; server and network
 * failures also show a toast.
 */
package com.nornevo.rentalandused;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nornevo.rentalandused.constant.UpdateReturnStatus;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.Equipment;
import com.nornevo.rentalandused.utils.AppUtils;

import java.math.BigDecimal;
import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance sends one refresh per getEquipmentRequest call. Nothing stops two calls from
 * overlapping, and both would clear and refill the same tables.
 */
public class MasterDataRefresh {

    /**
     * Used only to show toasts from the response and error listeners, so it must stay valid until
     * the request completes.
     */
    private Context context;
    /**
     * Callback that reports the outcome. It is invoked from the Volley listeners, not from
     * getEquipmentRequest itself, which returns as soon as the request is queued.
     */
    private UpdateReturnStatus uStatus;
    /**
     * Shared database manager, obtained once in the constructor and reused for the clear and every
     * insert.
     */
    LocalDataCacheDBManager localDataCacheDBManager;

    public MasterDataRefresh(Context context, UpdateReturnStatus uStatus) {
        this.context = context;
        this.uStatus = uStatus;
        localDataCacheDBManager = LocalDataCacheDBManager.getInstance(context);
    }

    /**
     * Asynchronous: this only builds and enqueues the request. All parsing, storing and status
     * reporting happen later in the listeners below.
     */
    public void getEquipmentRequest() {

        // Tag passed to the app-wide queue along with the request.
        String tag_json_obj = "json_obj_req";
        String url = AppUtils.BASE_URL + "GetEquipments/";
        // POST whose anonymous subclass overrides nothing, so the request carries no form
        // parameters and the server returns the whole list.
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when Status is missing, which lands
                            // in the catch below and reports false.
                            String status = jsonObject.getString("Status");
                            // Only the text "true", in any letter case, counts as success; every
                            // other value goes to the ErrorCode branch.
                            if (status.equalsIgnoreCase("true")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("EquipmentList");
                                try {
                                    // The existing rows are cleared once, before any new row is
                                    // written, so the cache is fully replaced rather than merged.
                                    // A SQLException here is only printed, and the loop still
                                    // runs, inserting over whatever is left.
                                    if (localDataCacheDBManager.isStaticEquipmentDataAlreadyPresent()) {
                                        localDataCacheDBManager.clearEquipmentTablesData();
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                // One Equipment per array element. An empty EquipmentList leaves
                                // the tables cleared with nothing inserted, and success is still
                                // reported.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    Equipment equipment = new Equipment();
                                    JSONObject obj = jsonArray.getJSONObject(j);

                                    // org.json returns a JSON null as the text "null", so each
                                    // field is copied only when it holds a real value. A missing
                                    // key throws JSONException and stops the loop, leaving the
                                    // rows already inserted in place.
                                    String equipmentID = obj.getString("EquipmentID");
                                    if (equipmentID != null && !equipmentID.equalsIgnoreCase("null")) {
                                        equipment.equipmentId = equipmentID;
                                    }
                                    String serialNumber = obj.getString("SerialNumber");
                                    if (serialNumber != null && !serialNumber.equalsIgnoreCase("null")) {
                                        equipment.serialNo = serialNumber;
                                    }

                                    // Group is trimmed before the "null" test, so a padded " null
                                    // " is also skipped.
                                    String group = obj.getString("Group").trim();
                                    if (group != null && !group.equalsIgnoreCase("null")) {
                                        equipment.group = group;
                                    }

                                    String category = obj.getString("Category");
                                    if (category != null && !category.equalsIgnoreCase("null")) {
                                        equipment.category = category;
                                    }

                                    String country = obj.getString("Country");
                                    if (country != null && !country.equalsIgnoreCase("null")) {
                                        equipment.country = country;
                                    }

                                    String state = obj.getString("State");
                                    if (state != null && !state.equalsIgnoreCase("null")) {
                                        // Unlike Group, State is tested untrimmed and trimmed only
                                        // when stored.
                                        equipment.state = state.trim();
                                    }

                                    String make = obj.getString("Make");
                                    if (make != null && !make.equalsIgnoreCase("null")) {
                                        equipment.make = make;
                                    }

                                    String productFamily = obj.getString("ProductFamily");
                                    if (productFamily != null && !productFamily.equalsIgnoreCase("null")) {
                                        equipment.productFamily = productFamily;
                                    }

                                    String model = obj.getString("Model");
                                    if (model != null && !model.equalsIgnoreCase("null")) {
                                        equipment.model = model;
                                    }

                                    String mfgYear = obj.getString("MfgYear");
                                    if (mfgYear != null && !mfgYear.equalsIgnoreCase("null")) {
                                        equipment.mfgYear = mfgYear;
                                    }

                                    String city = obj.getString("City");
                                    if (city != null && !city.equalsIgnoreCase("null")) {
                                        equipment.city = city;
                                    }

                                    // The JSON key is spelled HoursofUse, with a lower-case "of",
                                    // and must match the server exactly.
                                    String hoursOfUse = obj.getString("HoursofUse");
                                    if (hoursOfUse != null && !hoursOfUse.equalsIgnoreCase("null")) {
                                        equipment.hoursOfUse = hoursOfUse;
                                    }

                                    String price = obj.getString("Price");
                                    if (price != null && !price.equalsIgnoreCase("null")) {
                                        // The price is parsed as a BigDecimal and cut to a whole
                                        // number. For example, "12500.75" becomes 12500 and "-3.9"
                                        // becomes -3, because longValue drops the fraction toward
                                        // zero.
                                        equipment.price = String.valueOf(new BigDecimal(price).longValue());
                                    }

                                    String certification = obj.getString("Certification");
                                    if (certification != null && !certification.equalsIgnoreCase("null")) {
                                        equipment.certification = certification;
                                    }

                                    String idNumber = obj.getString("IDNumber");
                                    if (idNumber != null && !idNumber.equalsIgnoreCase("null")) {
                                        equipment.idNumber = idNumber;
                                    }

                                    String territory = obj.getString("Territory");
                                    if (territory != null && !territory.equalsIgnoreCase("null")) {
                                        equipment.territory = territory;
                                    }
                                    // This is the per-item Status inside each equipment object,
                                    // separate from the top-level Status checked above.
                                    String statusValue = obj.getString("Status");
                                    if (statusValue != null && !statusValue.equalsIgnoreCase("null")) {
                                        equipment.status = statusValue;
                                    }

                                    String registrationNo = obj.getString("RegistrationNo");
                                    if (registrationNo != null && !registrationNo.equalsIgnoreCase("null")) {
                                        equipment.registrationNo = registrationNo;
                                    }

                                    String acStatus = obj.getString("ACStatus");
                                    if (acStatus != null && !acStatus.equalsIgnoreCase("null")) {
                                        equipment.acStatus = acStatus;
                                    }

                                    String cabinType = obj.getString("CabinType");
                                    if (cabinType != null && !cabinType.equalsIgnoreCase("null")) {
                                        equipment.cabinType = cabinType;
                                    }

                                    // The plural key Attachments fills the singular attachment
                                    // field.
                                    String attachment = obj.getString("Attachments");
                                    if (attachment != null && !attachment.equalsIgnoreCase("null")) {
                                        equipment.attachment = attachment;
                                    }

                                    String engineModel = obj.getString("EngineModel");
                                    if (engineModel != null && !engineModel.equalsIgnoreCase("null")) {
                                        equipment.engineModel = engineModel;
                                    }

                                    String grossWeight = obj.getString("GrossWeight");
                                    if (grossWeight != null && !grossWeight.equalsIgnoreCase("null")) {
                                        equipment.grossWeight = grossWeight;
                                    }

                                    String frontTyresLifeRemaining = obj.getString("FrontTyresLifeRemaining");
                                    if (frontTyresLifeRemaining != null && !frontTyresLifeRemaining.equalsIgnoreCase("null")) {
                                        equipment.frontTyresLifeRemaining = frontTyresLifeRemaining;
                                    }
                                    String rearTyresLifeRemaining = obj.getString("RearTyresLifeRemaining");
                                    if (rearTyresLifeRemaining != null && !rearTyresLifeRemaining.equalsIgnoreCase("null")) {
                                        equipment.rearTyresLifeRemaining = rearTyresLifeRemaining;
                                    }

                                    String contactPersonName = obj.getString("ContactPersonName");
                                    if (contactPersonName != null && !contactPersonName.equalsIgnoreCase("null")) {
                                        equipment.contactPersonName = contactPersonName;
                                    }
                                    String contactNumber = obj.getString("ContactNumber");
                                    if (contactNumber != null && !contactNumber.equalsIgnoreCase("null")) {
                                        equipment.contactNumber = contactNumber;
                                    }

                                    // The key is ContactEMail, with a capital M.
                                    String contactEmail = obj.getString("ContactEMail");
                                    if (contactEmail != null && !contactEmail.equalsIgnoreCase("null")) {
                                        equipment.contactEmail = contactEmail;
                                    }

                                    String isActive = obj.getString("IsActive");
                                    if (isActive != null && !isActive.equalsIgnoreCase("null")) {
                                        equipment.isActive = isActive;
                                    }

                                    // Each row is written as soon as it is built, so rows are not
                                    // stored as a single batch.
                                    localDataCacheDBManager.insertOrUpdateEquipment(equipment);
                                }
                                // Success is reported once, after the last element has been
                                // stored.
                                uStatus.UpdateStatus(true);

                            } else {
                                // On a server-side failure, the ErrorCode text is shown to the
                                // user as it is and the cache is left untouched.
                                String errorCode = jsonObject.getString("ErrorCode");
                                AppUtils.showToast(context, errorCode);
                                uStatus.UpdateStatus(false);
                            }

                        } catch (JSONException e) {
                            // A parse error may arrive after the clear and some inserts, so a
                            // false status here does not mean the cache is unchanged.
                            e.printStackTrace();
                            uStatus.UpdateStatus(false);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and timeouts after the retry below is used up. The
                // status is sent before the toast.
                uStatus.UpdateStatus(false);
                AppUtils.showToast(context, error.getMessage());
            }
        }) {

        };
        // One retry allows at most two attempts, each starting from AppUtils.TIMEOUT and scaled by
        // Volley's default backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(AppUtils.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Hands the request to the shared application queue; the listeners run when Volley
        // delivers the response.
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);
    }
}
