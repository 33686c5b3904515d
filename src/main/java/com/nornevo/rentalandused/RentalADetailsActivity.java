/*
 * Shows the detail screen for one rental or used equipment listing taken from the local cache. It
 * adds a swipeable photo gallery loaded from the server, popups for currency conversion and
 * standard terms, and call and email actions for the listing's contact. onCreate reads the "KEY"
 * extra to set filterData.FilterType to "Rental" or "Used", and that value then decides the title,
 * the price and terms labels, the terms popup and the analytics screen name. It looks up the
 * equipment by the "ID" extra, fills the text views through setData and queues
 * getGalleryPathRequest, whose callback builds ViewPagerAdapter and the indicator dots. The
 * SearchLog passed in the "OBJECT" extra is filled in along the way (search time, make, model,
 * serial, contact person, contact type) and written to the cache in onBackPressed.
 */
package com.nornevo.rentalandused;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.fragment.ImageViewActivity;
import com.nornevo.rentalandused.model.Equipment;
import com.nornevo.rentalandused.model.Exchange;
import com.nornevo.rentalandused.model.FilterData;
import com.nornevo.rentalandused.model.SearchLog;
import com.nornevo.rentalandused.model.UserMaster;
import com.nornevo.rentalandused.preferences.SessionPreference;
import com.nornevo.rentalandused.utils.AppUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single click listener for the gallery buttons, price, terms, call, mail and
 * help-line views, and as the page listener for the gallery pager.
 */
public class RentalADetailsActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private Toolbar toolbar;
    private ActionBar actionBar;
    @Bind(R.id.contact_person)
    TextView contact_person;
    @Bind(R.id.make)
    TextView make;
    @Bind(R.id.model)
    TextView model;
    @Bind(R.id.product_family)
    TextView product_family;
    @Bind(R.id.serial_no)
    TextView serial_no;
    @Bind(R.id.engine_model)
    TextView engine_model;
    @Bind(R.id.year_of_manufacture)
    TextView year_of_manufacture;
    @Bind(R.id.country)
    TextView country;
    @Bind(R.id.state)
    TextView state;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.hours_of_use)
    TextView hours_of_use;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.terms)
    TextView terms;
    @Bind(R.id.front_tyre)
    TextView front_tyre;
    @Bind(R.id.rear_tyre)
    TextView rear_tyre;
    @Bind(R.id.gross_weight)
    TextView gross_weight;
    @Bind(R.id.cabin_type)
    TextView cabin_type;
    @Bind(R.id.air_conditioning)
    TextView air_conditioning;
    @Bind(R.id.attachment)
    TextView attachment;
    @Bind(R.id.other_information)
    TextView other_information;
    ImageView iv_refresh;

    /**
     * Value of the "KEY" extra: "0" selects Rental mode and "1" selects Used mode; any other value
     * leaves FilterType unset.
     */
    String key;
    private LinearLayout pager_indicator;
    private ImageButton btnNext, btnFinish;
    /**
     * One indicator dot per gallery image; dotsCount equals the adapter size once the gallery has
     * loaded and stays 0 until then.
     */
    private ImageView[] dots;
    private int dotsCount;
    private ViewPager intro_images;
    @Bind(R.id.iv_call)
    ImageView iv_call;
    @Bind(R.id.iv_gallery)
    ImageView iv_gallery;
    @Bind(R.id.iv_mail)
    ImageView iv_mail;
    Equipment equipment;
    private int selectedImagePosition=0;
    private ViewPagerAdapter mAdapter;
    private UserMaster userMaster;
    /**
     * FilterType on this object is set only to the literals "Rental" or "Used", and the rest of
     * the screen branches on it.
     */
    private FilterData filterData=new FilterData(this);
    /**
     * Cache manager obtained once when the activity is constructed and used for equipment,
     * settings, exchange rates, user data and the search log.
     */
    LocalDataCacheDBManager localDataCacheDBManager = LocalDataCacheDBManager.getInstance(this);
    /**
     * Views inside the currency and terms popups; they are looked up again each time a popup is
     * shown.
     */
    TextView tv_euro,tv_dirham,tv_usd,tv_thai_baht,tv_last_updated,tv_heading,tv_terms;
    SessionPreference preference;
    String imageHostUrl;
    /**
     * Search record received in the "OBJECT" extra; it gathers details while the screen is open
     * and is saved when the user goes back.
     */
    private SearchLog log;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmenta_used_details);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        preference=new SessionPreference(this);
        AppUtils.changeLocale(this);
        if (getIntent().getExtras() != null) {
            key = getIntent().getExtras().getString("KEY");
            // FilterType is set here, before setData runs, because the price and terms labels
            // written by setData depend on it.
            if (key != null && key.equalsIgnoreCase("0")) {
                filterData.FilterType="Rental";
            } else if (key != null && key.equalsIgnoreCase("1")) {
                filterData.FilterType="Used";
            }
            log = (SearchLog) getIntent().getExtras().getSerializable("OBJECT");
        }
        // Initializing Toolbar and setting it as the actionbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Stamps the log with the time the listing was opened; this depends on the "OBJECT" extra
        // having been supplied.
        log.searchTime=AppUtils.getCurrentDate();
        // The toolbar's refresh icon is reused as a help-line button. It is shown with the speak
        // icon only when the layout hides it, and its click dials the help-line number from
        // preferences.
        iv_refresh = (ImageView) toolbar.findViewById(R.id.iv_refresh);
        if (iv_refresh.getVisibility() == View.GONE) {
            iv_refresh.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.drawable.speak);
            iv_refresh.setOnClickListener(this);
        }

        try {
            // userMaster is set only when user data is already cached; if it is not, it stays null
            // and sendEmail leaves the customer details out of the mail body.
            if(localDataCacheDBManager.isStaticUserMasterDataAlreadyPresent()){
                userMaster=localDataCacheDBManager.getUserMaster();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //to handle the back button function
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title comes from FilterType; if the key was neither "0" nor "1", the toolbar keeps
        // its default title.
        if(filterData.FilterType=="Rental")
            actionBar.setTitle(getString(R.string.rental));
        else if(filterData.FilterType=="Used")
            actionBar.setTitle(getString(R.string.used));
        if (getIntent().getExtras() != null) {
            // If no cached equipment matches the "ID" extra, equipment stays null and neither the
            // details nor the gallery request are started.
            equipment = localDataCacheDBManager.getEquipmentByID(getIntent().getExtras().getString("ID"));
            imageHostUrl=localDataCacheDBManager.getSettings().get(0).keyValue;
           if(equipment!=null) {
               setData(equipment);
               // The gallery request is keyed by serial number, and its result arrives
               // asynchronously to fill the pager.
               getGalleryPathRequest(equipment.serialNo);


           }
        }
        try {
            if(localDataCacheDBManager.isStaticUserMasterDataAlreadyPresent()){
                localDataCacheDBManager.getUserMaster();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Volley delivers responses on the main thread, so onCreate, including this lookup of
        // intro_images, finishes before the gallery callback can use the pager.
        setReference();
        iv_call.setOnClickListener(this);
        iv_mail.setOnClickListener(this);
    }

    /**
     * Finds the gallery pager and its dot container, routes the next and finish buttons to
     * onClick, and starts both buttons hidden.
     */
    public void setReference() {
        intro_images = (ViewPager) findViewById(R.id.gallery_recycler);
        btnNext = (ImageButton) findViewById(R.id.btn_next);
        btnFinish = (ImageButton) findViewById(R.id.btn_finish);

        btnNext.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        btnFinish.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);
    }
    @Override
    public void onResume()
    {

        super.onResume();
        // Reports the screen to analytics under the Rental or Used name on every resume, so
        // returning from the dialer or the mail client counts as another view.
        if(filterData.FilterType=="Rental")
            AppController.getInstance().trackScreenView(getResources().getString(R.string.rental));
        else if(filterData.FilterType=="Used")
            AppController.getInstance().trackScreenView(getResources().getString(R.string.used));

    }
    /**
     * Adds one unselected dot per page to pager_indicator, each with 4px left and right margins,
     * and then highlights the first dot. For example, 3 image URLs give dots[0..2] with dots[0]
     * selected, which matches the pager starting at item 0. Any exception while building the dots
     * is printed and the gallery stays usable.
     */
    private void setUiPageViewController() {
        try {
            dotsCount = mAdapter.getCount();
            dots = new ImageView[dotsCount];
            for (int i = 0; i < dotsCount; i++) {

                dots[i] = new ImageView(this);
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonseleteditem_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                params.setMargins(4, 0, 4, 0);

                pager_indicator.addView(dots[i], params);
            }
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.seleteditem_dot));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Moves the pager one page forward while the current index is below dotsCount, and
                // falls back to page 0 otherwise.
                intro_images.setCurrentItem(intro_images.getCurrentItem() < dotsCount ?
                        intro_images.getCurrentItem() + 1 : 0);

                break;
            case R.id.btn_finish:
                finish();
                break;
            // This case fires only when setData found a price and attached the listener.
            case R.id.price:
                showCurrencyDialog(equipment.price);
                break;
            case R.id.terms:
                // The terms text and heading come from FilterType; with no mode set, nothing
                // opens.
                if (filterData.FilterType=="Rental")
                    showTermsDialog(getResources().getString(R.string.rental_terms),"Rental Standared Terms");
                else if(filterData.FilterType=="Used"){
                    showTermsDialog(getResources().getString(R.string.used_terms),"Used Standared Terms");
                }
                break;
            case R.id.iv_call:
                // The contact type is recorded on the log before availability is checked, so a tap
                // with no number still marks the log as "Call".
                log.contactType="Call";
                if (equipment.contactNumber != null) {
                    // A call asks for confirmation first, while email (below) opens the mail
                    // chooser directly.
                    showConfirmationMessageDialog("Want to make call ?","call");

                }
                else
                    AppUtils.showToast(getApplicationContext(),"Contact number is not available");
                break;
            case R.id.iv_mail:
                log.contactType="Email";
                if (equipment.contactEmail != null) {
                    sendEmail(equipment.contactEmail);

                }
                else
                    AppUtils.showToast(getApplicationContext(),"Contact Email is not available");
                break;
            case R.id.iv_refresh:
                // Dials the help-line number stored in the session preferences, not the listing
                // contact.
                makeCall(preference.getHelpLineNo());
                break;
            default:
                break;
        }
    }

    /**
     * Opens the currency popup and binds its four rate rows and the date row. The rows are filled
     * only when exchange data is already cached; otherwise they keep the text from the layout.
     */
    void showCurrencyDialog(String equipmentPrice)
    {
        boolean wrapInScrollView = true;
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.currency_popup, wrapInScrollView)
                .positiveText(getResources().getString(R.string.ok))
                .show();

        // Get the custom view
        View view = dialog.getCustomView();
        tv_usd=(TextView)view.findViewById(R.id.tv_usd);
        tv_euro=(TextView)view.findViewById(R.id.tv_euro);
        tv_dirham=(TextView)view.findViewById(R.id.tv_dirham);
        tv_thai_baht=(TextView)view.findViewById(R.id.tv_thai_baht);
        tv_last_updated=(TextView)view.findViewById(R.id.tv_last_updated);
        try {
            if(localDataCacheDBManager.isStaticExchangeDataAlreadyPresent())
                setExchangeList(equipmentPrice);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a scrollable popup whose heading and body are supplied by the caller.
     */
    void showTermsDialog(String termsText,String heading)
    {
        boolean wrapInScrollView = true;
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.terms_condition_popup_layout, wrapInScrollView)
                .positiveText(getResources().getString(R.string.ok))
                .show();

        // Get the custom view
        View view = dialog.getCustomView();
        tv_heading=(TextView)view.findViewById(R.id.tv_heading);
        tv_terms=(TextView)view.findViewById(R.id.tv_terms);
        tv_terms.setText(termsText);
        tv_heading.setText(heading);
    }
    /**
     * Reads the cached exchange list and uses the first four entries in order, one for each popup
     * row. Each row shows the currency code and conversion rate × price, both parsed as floats;
     * for example, rate "0.5" and price "1000" display as "CODE     :     500.0". The last-updated
     * line uses the date of the first entry.
     */
    void setExchangeList(String equipmentPrice){
        List<Exchange> exchangeList = localDataCacheDBManager.getExchange();
        tv_usd.setText(exchangeList.get(0).currencyCode+"     :     "+Float.valueOf(exchangeList.get(0).conversionRate)*Float.valueOf(equipmentPrice));
        tv_euro.setText(exchangeList.get(1).currencyCode+"     :     "+Float.valueOf(exchangeList.get(1).conversionRate)*Float.valueOf(equipmentPrice));
        tv_dirham.setText(exchangeList.get(2).currencyCode+"     :     "+Float.valueOf(exchangeList.get(2).conversionRate)*Float.valueOf(equipmentPrice));
        tv_thai_baht.setText(exchangeList.get(3).currencyCode+"     :     "+Float.valueOf(exchangeList.get(3).conversionRate)*Float.valueOf(equipmentPrice));
        tv_last_updated.setText(getString(R.string.last_updated_on)+" "+ AppUtils.getFormattedDate(exchangeList.get(0).lastUpdatedDate));
    }
    /**
     * Each field is shown with its label only when its value is non-null, non-empty and not the
     * text "null" in any letter case; otherwise its view is set to GONE. Make, model, serial
     * number and contact person are also copied into the search log.
     */
    void setData( Equipment input)
    {
        if(input.make!=null&&!input.make.equalsIgnoreCase("")&&!input.make.equalsIgnoreCase("null")) {
            make.setText("Make : " + input.make);
            log.make=input.make;
        }
        else
            make.setVisibility(View.GONE);
        if(input.model!=null&&!input.model.equalsIgnoreCase("")&&!input.model.equalsIgnoreCase("null")) {
            model.setText("Model : " + input.model);
            log.model=input.model;

        }
        else
            model.setVisibility(View.GONE);
        if(input.productFamily!=null&&!input.productFamily.equalsIgnoreCase("")&&!input.productFamily.equalsIgnoreCase("null"))
            product_family.setText("Product Family : " + input.productFamily);
        else
            product_family.setVisibility(View.GONE);
        if(input.serialNo!=null&&!input.serialNo.equalsIgnoreCase("")&&!input.serialNo.equalsIgnoreCase("null")) {
            serial_no.setText("Serial No : " + input.serialNo);
            log.serialNo=input.serialNo;
        }

        else
            serial_no.setVisibility(View.GONE);
        if(input.engineModel!=null&&!input.engineModel.equalsIgnoreCase("")&&!input.engineModel.equalsIgnoreCase("null"))
            engine_model.setText("Engine Model : " + input.engineModel);
        else
            engine_model.setVisibility(View.GONE);
        if(input.mfgYear!=null&&!input.mfgYear.equalsIgnoreCase("")&&!input.mfgYear.equalsIgnoreCase("null"))
            year_of_manufacture.setText("Year of Manufacture : " + input.mfgYear);
        else
            year_of_manufacture.setVisibility(View.GONE);
        if(input.country!=null&&!input.country.equalsIgnoreCase("")&&!input.country.equalsIgnoreCase("null"))
            country.setText("Country : " + input.country);
        else
            country.setVisibility(View.GONE);
        if(input.state!=null&&!input.state.equalsIgnoreCase("")&&!input.state.equalsIgnoreCase("null"))
            state.setText("State : " + input.state);
        else
            state.setVisibility(View.GONE);
        if(input.city!=null&&!input.city.equalsIgnoreCase("")&&!input.city.equalsIgnoreCase("null"))
            city.setText("City : " + input.city);
        else
            city.setVisibility(View.GONE);
        if(input.hoursOfUse!=null&&!input.hoursOfUse.equalsIgnoreCase("")&&!input.hoursOfUse.equalsIgnoreCase("null"))
            hours_of_use.setText("Hours of Use : " + input.hoursOfUse);
        else
            hours_of_use.setVisibility(View.GONE);
        // The price label depends on the mode, and the currency popup listener is attached only
        // when a price is shown. With no mode set, the view keeps its layout text but stays
        // clickable.
        if(input.price!=null&&!input.price.equalsIgnoreCase("")&&!input.price.equalsIgnoreCase("null")) {
            if(filterData.FilterType=="Used")
                price.setText("Used Sales Price : " + input.price);

            else if(filterData.FilterType=="Rental")
                price.setText("Rental Price (Per Month) : " + input.price);

            price.setOnClickListener(this);
        }
        else
            price.setVisibility(View.GONE);
        // The terms row is always visible and clickable, unlike the optional fields around it.
        if(filterData.FilterType=="Rental")
            terms.setText("Standard Rental Terms & Conditions");
        else if(filterData.FilterType=="Used")
            terms.setText("Standard Used Terms & Conditions");
        terms.setOnClickListener(this);
        if(input.frontTyresLifeRemaining!=null&&!input.frontTyresLifeRemaining.equalsIgnoreCase("")&&!input.frontTyresLifeRemaining.equalsIgnoreCase("null"))
            front_tyre.setText("Front Tyres Life Remaining : " + input.frontTyresLifeRemaining);
        else
            front_tyre.setVisibility(View.GONE);
        if(input.rearTyresLifeRemaining!=null&&!input.rearTyresLifeRemaining.equalsIgnoreCase("")&&!input.rearTyresLifeRemaining.equalsIgnoreCase("null"))
            rear_tyre.setText("Rear Tyres Life Remaining : " + input.rearTyresLifeRemaining);
        else
            rear_tyre.setVisibility(View.GONE);
        if(input.grossWeight!=null&&!input.grossWeight.equalsIgnoreCase("")&&!input.grossWeight.equalsIgnoreCase("null"))
            gross_weight.setText("Gross Weight : " + input.grossWeight);
        else
            gross_weight.setVisibility(View.GONE);
        if(input.cabinType!=null&&!input.cabinType.equalsIgnoreCase("")&&!input.cabinType.equalsIgnoreCase("null"))
            cabin_type.setText("Cabin type : " + input.cabinType);
        else
            cabin_type.setVisibility(View.GONE);
        if(input.acStatus!=null&&!input.acStatus.equalsIgnoreCase("")&&!input.acStatus.equalsIgnoreCase("null"))
            air_conditioning.setText("Air conditioning : " + input.acStatus);
        else
            air_conditioning.setVisibility(View.GONE);
        if(input.attachment!=null&&!input.attachment.equalsIgnoreCase("")&&!input.attachment.equalsIgnoreCase("null"))
            attachment.setText("Attachment : " + input.attachment);
        else
            attachment.setVisibility(View.GONE);
        // Other information is always hidden, whatever the equipment holds.
        other_information.setVisibility(View.GONE);
        if(input.contactPersonName!=null&&!input.contactPersonName.equalsIgnoreCase("")&&!input.contactPersonName.equalsIgnoreCase("null")) {
            contact_person.setText("Contact Person : " + input.contactPersonName);
            log.contactPerson=input.contactPersonName;
        }
        else
            contact_person.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try{
            localDataCacheDBManager.insertOrUpdateSearchLog(log);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonseleteditem_dot));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.seleteditem_dot));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call. If
     * starting the activity fails, a toast shows the call_permission message.
     */
    private void makeCall(String number)
    {
        try{
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+number));
            startActivity(intent);
        }
        catch(Exception ex){
            ex.printStackTrace();
            AppUtils.showToast(getApplicationContext(),getResources().getString(R.string.call_permission));
        }
    }
    /**
     * Builds a plain-text send intent addressed to the listing contact, with the marketing address
     * from preferences in CC. The body lists the mode, then the customer's name, mobile and email
     * when userMaster is cached, then the location as "city,state", followed by the standard email
     * text. The subject joins serial, make and model; for example, "S1", "X" and "Y" give "S1, X,
     * Y".
     */
    protected void sendEmail(String emailId) {
        Log.i("Send email", "");
        String[] TO = {emailId};
        String[] CC =  new String[]{preference.getMarketingEmail()};
        String Body="Type: "+filterData.FilterType+(userMaster==null ? "" : "\nCustomer Name: "+userMaster.userName+"\nCustomer Mobile: "+userMaster.userMobile+"\nCustomer Email: "+userMaster.userEmail)+
                "\nLocation: "+equipment.city+","+equipment.state+"\n\n"+getResources().getString(R.string.email_body);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,equipment.serialNo+", "+equipment.make+", "+equipment.model);
        emailIntent.putExtra(Intent.EXTRA_TEXT, Body);


        try {
            // The chooser lets the user pick a mail app; if no activity can handle it, the
            // email_client toast is shown.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (ActivityNotFoundException ex) {
            AppUtils.showToast(getApplicationContext(), getResources().getString(R.string.email_client));
        }
    }
    /**
     * autoDismiss is off, so each button closes the dialog itself. A dialogType of "call" (in any
     * letter case) dials the listing number, and any other value sends the email.
     */
    private void showConfirmationMessageDialog(String message,final String dialogType)
    {
        new MaterialDialog.Builder(this)
                .title(message)
                .positiveText("Yes")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        if(dialogType.equalsIgnoreCase("call"))
                            makeCall(equipment.contactNumber);
                        else
                            sendEmail(equipment.contactEmail);
                        dialog.dismiss();
                    }
                })
                .negativeText("No")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        dialog.dismiss();
                    }

                })
                .autoDismiss(false)
                .show();
    }

    /**
     * Posts to BASE_URL + "GetFilesBySerial/" + serialNo and expects a JSON object with "SerialNo"
     * and a "Files" array of image URLs. Files are used only when the returned serial matches the
     * requested one in a case-insensitive comparison; otherwise the server's "ErrorCode" text is
     * shown as a toast. A malformed response is printed and leaves the gallery unchanged.
     */
    private void getGalleryPathRequest(final String serialNo) {
        // Tag used to cancel the request
        String tag_json_obj = "json_obj_req";
        String url = AppUtils.BASE_URL + "GetFilesBySerial/" + serialNo;


        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            final String responseSerialNo = jsonObject.getString("SerialNo");
                            // This check stops images listed for a different serial from being
                            // shown for this listing.
                            if (responseSerialNo.equalsIgnoreCase(serialNo))
                            {

                                final JSONArray jsonArray = jsonObject.getJSONArray("Files");
                                // An empty Files array hides the pager and shows the static
                                // gallery placeholder image instead.
                                if (jsonArray.length() > 0) {
                                    try {
                                        List<String> list = new ArrayList<>();
                                        for(int i=0;i<jsonArray.length();i++)
                                        {
                                            list.add(jsonArray.getString(i));
                                            Log.d("GALLERY","list url"+jsonArray.getString(i));
                                        }
                                        // Instantiate a PagerAdapter.

                                        mAdapter = new ViewPagerAdapter(RentalADetailsActivity.this, list);
                                        // The adapter, starting page and page listener are set
                                        // before the dots are built, because
                                        // setUiPageViewController reads its count from mAdapter.
                                        intro_images.setAdapter(mAdapter);
                                        intro_images.setCurrentItem(0);
                                        intro_images.setOnPageChangeListener(RentalADetailsActivity.this);

                                        setUiPageViewController();

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }
                                else
                                {
                                    if (intro_images.getVisibility() == View.VISIBLE)
                                        intro_images.setVisibility(View.GONE);
                                    if (iv_gallery.getVisibility() == View.GONE)
                                        iv_gallery.setVisibility(View.VISIBLE);
                                }

                            }
                            else
                            {
                                final String errorCode  = jsonObject.getString("ErrorCode");
                                AppUtils.showToast(getApplicationContext(),errorCode);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure falls back to the same placeholder as an empty file list. If
                // the error has no message, the toString call throws and the catch skips the
                // toast.
                if (intro_images.getVisibility() == View.VISIBLE)
                    intro_images.setVisibility(View.GONE);
                if (iv_gallery.getVisibility() == View.GONE)
                    iv_gallery.setVisibility(View.VISIBLE);
                try {
                    AppUtils.showToast(getApplicationContext(), error.getMessage().toString());
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }

        }) {
        };

        // Uses the app-wide timeout, one retry and Volley's default backoff multiplier; the
        // request is then queued under the shared tag through AppController.
        sr.setRetryPolicy(new DefaultRetryPolicy(AppUtils.TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(sr, tag_json_obj);


    }public class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener{

        /**
         * Context used both to inflate the page layout and as the Glide request context.
         */
        private Context mContext;
        /**
         * Image URLs, one per page, kept in the order the server listed them.
         */
        private List<String> mResources;
        public ViewPagerAdapter(Context context, List<String> mResources) {
            this.mContext = context;
            this.mResources = mResources;

        }

        @Override
        public int getCount() {
            return mResources.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without attaching and then added to the container by hand,
            // which destroyItem undoes. The cast there requires the root of pager_item to be a
            // LinearLayout.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);
            Log.d("IMAGE","url for load"+mResources.get(position));
            // Glide shows the not-available placeholder first, then a thumbnail at half
            // resolution, then the full image with a cross-fade, and keeps both the source and the
            // resized image in its disk cache.
            Glide.with(mContext)
                    .load(mResources.get(position))
                    .thumbnail(0.5f)
                    .crossFade()
                    .placeholder(R.drawable.img_not_available)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);



            // Opens the current image full screen on tap
            imageView.setOnClickListener(this);


            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);

        }

        @Override
        public void onClick(View v) {

            // The URL is chosen from the pager's current index rather than from the page that was
            // tapped, and it is passed to the full-screen viewer under "image_key".
            if(v.getId()==R.id.img_pager_item) {
                    int currentPagerItem=intro_images.getCurrentItem();
                String imageUrl=mResources.get(currentPagerItem);
                startActivity(new Intent(mContext, ImageViewActivity.class).putExtra("image_key", imageUrl));
            }
        }

    }
}
