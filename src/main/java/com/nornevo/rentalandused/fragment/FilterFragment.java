/*
 * Shows the list of equipment filters for either the rental or the used tab, lets the user pick
 * values for each filter in a multi-choice dialog, and shows how many equipment entries match out
 * of the total. onCreateView sets the filter type from the "KEY" argument, fills a search log with
 * the user, type and time, then sets up the toolbar and the list and fills the count and
 * last-refresh labels. Every selection or removal goes through UpdateFilterValues or
 * RemoveFilterValues, which change the shared filterData, recount and rebuild the adapter. Refresh
 * asks a MasterDataRefresh for new data and gets the result back through UpdateStatus, while
 * search hands the key and search log to a RentalFragment.
 */
package com.nornevo.rentalandused.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornevo.rentalandused.AppController;
import com.nornevo.rentalandused.FlowLayout;
import com.nornevo.rentalandused.MasterDataRefresh;
import com.nornevo.rentalandused.R;
import com.nornevo.rentalandused.constant.UpdateReturnStatus;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.Equipment;
import com.nornevo.rentalandused.model.FilterData;
import com.nornevo.rentalandused.model.SearchLog;
import com.nornevo.rentalandused.model.UserMaster;
import com.nornevo.rentalandused.preferences.SessionPreference;
import com.nornevo.rentalandused.preferences.SettingsPreference;
import com.nornevo.rentalandused.utils.AppUtils;
import com.nornevo.rentalandused.utils.KeyFilterResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.tajchert.sample.DotsTextView;

/**
 * This is the FilterFragment class that extends Fragment and implements View.OnClickListener and UpdateReturnStatus (used for interface call back for refresh data )
 */
public class FilterFragment extends Fragment implements View.OnClickListener, UpdateReturnStatus {
    /**
     * Bound by ButterKnife in onCreateView and holds one row per filter name from
     * filterData.GetFilterList().
     */
    @Bind(R.id.rental_recycler)
    RecyclerView rental_recycler;
    /**
     * Replaced by a new instance on every filter change and refresh rather than notified of
     * changes.
     */
    FilterListAdapter filterListAdapter;
    /**
     * Holds the filter type and the chosen values; the adapter and every database query read this
     * same object, so rows and counts stay in step.
     */
    private FilterData filterData;
    private LocalDataCacheDBManager localDataCacheDBManager;
    /**
     * Image taken from the activity's toolbar under the id iv_refresh and used here as the
     * help-line call button; it is a different view from the fragment's own iv_refresh field.
     */
    ImageView iv_call;
    @Bind(R.id.image_refresh)
    ImageView iv_refresh;
    @Bind(R.id.image_search)
    ImageView iv_search;
    /**
     * "0" selects rental and "1" selects used; stays null when the fragment has no arguments.
     */
    String key;
    /**
     * Static, so it is shared by all instances and outlives this fragment; onClick overwrites it
     * with the currently selected equipment before each action.
     */
    public static List<Equipment> rentalEquipmentList = new ArrayList<Equipment>();
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_last_refreshed)
    TextView tv_last_refreshed;
    /**
     * Grow for the fragment's lifetime: each confirmed dialog appends to them and nothing clears
     * them, so after choosing Make and then Year selTitle reads "Make ,Year ,".
     */
    String selValue = "", selTitle = "";
    /**
     * Collects who searched, which type, when and what was chosen; it is passed to RentalFragment
     * when search is tapped.
     */
    private SearchLog searchLog;
    @Bind(R.id.dots)
    DotsTextView dots;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private SessionPreference preference;
    private NavigationView navigationView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        ButterKnife.bind(this, view);
        // Must exist before the key sets FilterType and before the search log copies that type
        // below.
        filterData = new FilterData(getActivity());
        preference = new SessionPreference(getActivity());
        searchLog=new SearchLog();
        if (getArguments() != null) {
            key = getArguments().getString("KEY");
            // Any other key, or a missing one, leaves FilterType as FilterData set it.
            if (key != null && key.equalsIgnoreCase("0")) {
                Log.d("PAREEK", "case 0 for  rental");
                filterData.FilterType = "Rental";
            } else if (key != null && key.equalsIgnoreCase("1")) {
                Log.d("PAREEK", "case 1 for  used");
                filterData.FilterType = "Used";
            }
        }
        localDataCacheDBManager = LocalDataCacheDBManager.getInstance(getActivity());
        // If reading the user fails, the exception is only logged, and the search log fields after
        // the failing step stay unset.
        try {
            UserMaster userMaster = localDataCacheDBManager.getUserMaster();
            searchLog.customerId = userMaster.userID;
            searchLog.machineryType = filterData.FilterType;
            searchLog.searchTime  = AppUtils.getCurrentDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Installs the layout manager before the adapter is attached, and the count needs the
        // database manager obtained above.
        configureFragmentView();
        setAdapterAndData();
        setEquipmentCount(filterData);
        // A stored value of "DEFAULT" means no refresh has been saved yet, so the current date is
        // shown without being saved.
        if (SettingsPreference.getLastRefresh(getActivity(), SettingsPreference.PREFS_KEY_LAST_REFRESH_FILTER).equalsIgnoreCase("DEFAULT")) {
            tv_last_refreshed.setText(AppUtils.getCurrentDate());
        } else {
            tv_last_refreshed.setText(SettingsPreference.getLastRefresh(getActivity(), SettingsPreference.PREFS_KEY_LAST_REFRESH_FILTER));
        }
        return view;
    }

   /**
    *  Method setEquipmentCount() of type void
    *  This use for showing count of selected/total equipments
    */
    private void setEquipmentCount(FilterData filterData) {
        // The count is only written when static equipment data is in the cache; otherwise the
        // label keeps its previous text.
        try {
            if (localDataCacheDBManager.isStaticEquipmentDataAlreadyPresent()) {
                Log.d("PAREEK", "Equipment count" + filterData.FilterType);
                // Both queries use the same filterData, giving text such as "3 / 10" for three
                // matches out of ten equipment entries of this type.
                tv_count.setText(localDataCacheDBManager.getSelectedEquipments(filterData).size() + " / " + localDataCacheDBManager.getTotalEquipments(filterData).size());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     *  Method UpdateFilterValues() of type void
     *  This use for update selected filter values on adapter
     * @param key
     * @param values
     */
    private void UpdateFilterValues(String key, List<String> values) {
        Log.d("PAREEK", "updated filter value" + key);
        // The key here is the converted name from convertkeyName; Cancel passes an empty list for
        // it.
        filterData.updateFilters(key, values);
        setEquipmentCount(filterData);
        // A full adapter rebuild, so every row redraws its selection bubbles from filterData.
        setAdapterAndData();
    }

    /**
     *  Method RemoveFilterValues() of type void
     *  This use to remove selected filter from list
     * @param key
     * @param value
     */
    private void RemoveFilterValues(String key, String value) {
        // Drops a single value, as tapped on its bubble, then recounts and redraws the same way as
        // an update.
        filterData.removeSelectedFilterValue(key, value);
        setEquipmentCount(filterData);
        setAdapterAndData();
    }

    /**
     *  Method setAdapterAndData() of type void
     *  This use to setting the adapter on recyclerview
     */
    private void setAdapterAndData() {
        // Each new adapter wraps the same filterData reference, so no state is lost by the
        // rebuild.
        filterListAdapter = new FilterListAdapter(filterData, getActivity());
        rental_recycler.setAdapter(filterListAdapter);
    }

    /**
     *  Method configureFragmentView() of type void
     *  This use to setting the recyclerview manager and getting the tab type(rental or used)
     */
    private void configureFragmentView() {
        // Relies on the host activity having a toolbar and a navigation view with these ids.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        iv_call = (ImageView) toolbar.findViewById(R.id.iv_refresh);
        // The icon is only switched when the image is hidden; if it is already visible its current
        // image is kept.
        if (iv_call.getVisibility() == View.GONE) {
            iv_call.setVisibility(View.VISIBLE);
            iv_call.setImageResource(R.drawable.speak);
        }
        // All three listeners lead to onClick, which tells them apart by view id.
        iv_refresh.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        navigationView=(NavigationView)getActivity().findViewById(R.id.navigation_view);
        // Marks the matching drawer item and sets the action bar title for the current tab.
        if(filterData.FilterType=="Rental"){
            navigationView.setCheckedItem(R.id.rental);
            actionBar.setTitle(getString(R.string.rental));
        }else if(filterData.FilterType=="Used")
        {
            navigationView.setCheckedItem(R.id.used);
            actionBar.setTitle(getString(R.string.used));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rental_recycler.setLayoutManager(linearLayoutManager);
        // Fixed size tells the RecyclerView that item changes will not resize the list itself.
        rental_recycler.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view under the rental or used title each time the fragment resumes.
        if(filterData.FilterType=="Rental"){
            AppController.getInstance().trackScreenView(getResources().getString(R.string.rental));
        }else if(filterData.FilterType=="Used")
        {
            AppController.getInstance().trackScreenView(getResources().getString(R.string.used));
        }
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, though only the search branch commits it.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Taken before the switch, so the static list holds the selection as it stood at the
        // moment of the click.
        rentalEquipmentList = localDataCacheDBManager.getSelectedEquipments(filterData);
        Log.d("DB", "list data type" + filterData.FilterType);
        Log.d("DB", " filter list " + filterData.getSelectedFilters());
        switch (v.getId()) {
            case R.id.image_refresh:
                // Without a network only a toast is shown; with one, the progress dots run until
                // UpdateStatus closes them.
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    MasterDataRefresh masterDataRefresh = new MasterDataRefresh(getActivity(), this);
                    masterDataRefresh.getEquipmentRequest();
                    AppUtils.showProgressDots(dots);
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.please_check_your_network));
                }
                break;

            case R.id.image_search:
                RentalFragment rentalFilterFragment = new RentalFragment();
                Bundle b = new Bundle();
                // Keeps the same tab: "0" is passed on as "0" and any other key becomes "1".
                if (key.equalsIgnoreCase("0")) {
                    b.putString("KEY", "0");

                } else {
                    b.putString("KEY", "1");

                }
                // The search log carries every title and value chosen so far.
                b.putSerializable("OBJECT",searchLog);
                rentalFilterFragment.setArguments(b);
                // Added to the back stack so Back returns to this filter screen.
                ft.replace(R.id.frame, rentalFilterFragment, "filter").addToBackStack(null); //replace layout with selected value
                ft.commit();
                break;

            // This id belongs to the toolbar image set up as iv_call, so the branch dials the help
            // line rather than refreshing.
            case R.id.iv_refresh:
                makeCall(preference.getHelpLineNo());
                break;

        }

    }

   /**
    *  Method showDialogList() of type void
    *  This use for showing the custom alert dialog for selecting the filter
    */
    private void showDialogList(final String title, List<KeyFilterResult> items) {
        // An ItemIndex of zero or more marks a value that is already selected; negative ones are
        // left out, and the rest become the dialog's initial checks.
        ArrayList<Integer> selectedIndexValues = new ArrayList<>();
        for (KeyFilterResult res : items) {
            if (res.ItemIndex >= 0) {
                selectedIndexValues.add(res.ItemIndex);
            }
        }
        Integer[] selectedIndices = new Integer[selectedIndexValues.size()];
        for (int i = 0; i < selectedIndexValues.size(); i++) {
            selectedIndices[i] = selectedIndexValues.get(i);
        }

        new MaterialDialog.Builder(getActivity())
                .title(title)
                .items(items)
                .titleColor(Color.BLACK)
                .itemsColor(Color.BLACK)
                .itemsCallbackMultiChoice(selectedIndices, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Appends on every confirmation, so the same title can appear more than
                        // once in the search log.
                        selTitle=selTitle.concat(title + " ,");
                        List<String> selectedItems = new ArrayList<>();
                        for (int i = 0; i < text.length; i++) {
                            // Each item's text is expected to end in a bracketed suffix after a
                            // space; "Loader [4]" becomes "Loader" by cutting one character before
                            // the last '['.
                            String selectedValue = text[i].toString().substring(0, text[i].toString().lastIndexOf('[') - 1);
                            selValue=selValue.concat(selectedValue + " ,");
                            selectedItems.add(selectedValue);
                        }
                        searchLog.searchKey=selTitle;
                        searchLog.searchValue= selValue;
                        // The whole checked list is submitted for this title, including values
                        // that were already selected.
                        UpdateFilterValues(title, selectedItems);
                        return true;
                    }
                })
                .positiveText(getString(R.string.choose))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                        // Needed because autoDismiss is off; the selection itself is handled in
                        // onSelection.
                        materialDialog.dismiss();
                    }
                })
                .negativeText(getString(R.string.cancel))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Cancel does not just close: it submits an empty selection for this
                        // title.
                        List<String> selectedItems = new ArrayList<String>();
                        UpdateFilterValues(title, selectedItems);
                        dialog.dismiss();
                    }
                })

                .autoDismiss(false)
                .show();
    }

    @Override
    public void UpdateStatus(boolean bStatus) {
        AppUtils.closeProgressDots(dots);
        iv_refresh.setEnabled(true);
        iv_search.setEnabled(true);
        // On failure the saved refresh time and the list are left unchanged.
        if (!bStatus) {
            AppUtils.showToast(getActivity(), getString(R.string.master_data_update_error));
            return;
        }
        // The date is saved first and then read back, so the label shows exactly what was stored.
        SettingsPreference.saveLastRefresh(getActivity(), AppUtils.getCurrentDate(), SettingsPreference.PREFS_KEY_LAST_REFRESH_FILTER);
        tv_last_refreshed.setText(SettingsPreference.getLastRefresh(getActivity(), SettingsPreference.PREFS_KEY_LAST_REFRESH_FILTER));
        AppUtils.showToast(getActivity(), "List Refreshed Successfully");
        // Only the list is redrawn here; the count label is not recomputed.
        setAdapterAndData();
    }

    @Override
    public void UpdateMessage(String msg) {

    }

   /**
    *  Method makeCall() of type void
    *  This use to for dailing the mobile number for call
    */
    private void makeCall(String number) {

        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number)); //For dial the mobile number
            startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the dialer, such as no app handling the intent, ends in a toast
            // instead of a crash.
            e.printStackTrace();
            AppUtils.showToast(getActivity(), getResources().getString(R.string.call_permission));
        }

    }

    /* Recycler view adapter */

    private class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> implements View.OnClickListener {
        /**
         * Shared with the fragment rather than copied, so selections made through the fragment
         * show up here on the next bind.
         */
        FilterData m_filterData;
        Context context;

        //Method FilterListAdapter for constructor
        public FilterListAdapter(FilterData filterData, Context c) {
            m_filterData = filterData;
            context = c;

        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_recycler, viewGroup, false);
            ViewHolder viewholder = new ViewHolder(v);
            // One listener, the adapter itself, serves every row; the row's filter name is read
            // back from the tag set in setData.
            v.findViewById(R.id.list_root_layout).setOnClickListener(this); //when clicked the list from list
            return viewholder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewholder, int i) {
            setData(viewholder, i); // set data for list on changed
        }

        /**
         *  Method setData() binds the filter name and its selected values to the viewholder
         *  @param holder
         *  @param position
         */

        private void setData(final ViewHolder holder, int position) {

            // The display name is stored on the row root under a fixed tag id for the adapter's
            // onClick.
            holder.relativeLayout.setTag(R.id.id_view_holder_obj, m_filterData.GetFilterList()[position]);
            // Rows are recycled, so bubbles left from an earlier position must be cleared first.
            holder.selected_linear.removeAllViews();

            if (m_filterData.GetFilterList()[position] != null) {
                Log.d("DATA","filter"+m_filterData.GetFilterList()[position]);
                // The row shows the display name, but the selections are looked up by the
                // converted key.
                String filterName = convertkeyName(m_filterData.GetFilterList()[position]);
                holder.tv_name.setText(m_filterData.GetFilterList()[position]);
                List<String> selectedFilters = m_filterData.getSelectedFilters(filterName);

                if (selectedFilters != null && selectedFilters.size() > 0) {
                    Log.d("DATA","size"+selectedFilters.size());
                    for (int i = 0; i < selectedFilters.size(); i++) {
                        TextView btn = new TextView(context);

                        // Adds one removable bubble per selected value, each with a close icon on
                        // its right.
                        FlowLayout.LayoutParams flowLP = new FlowLayout.LayoutParams(5, 5);
                        btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bubble_layout));
                        btn.setPadding(5, 5, 5, 5);
                        btn.setTextSize(12.0f);
                        btn.setGravity(Gravity.CENTER);
                        btn.setSingleLine(true);
                        btn.setEllipsize(TextUtils.TruncateAt.END);
                        btn.setTextColor(Color.BLACK);
                        // The tag joins display name and value with '|', so the click handler can
                        // split them back and know what to remove.
                        btn.setTag(m_filterData.GetFilterList()[position] + "|" + selectedFilters.get(i));
                        Log.d("DATA", "text" + selectedFilters.get(i));
                        btn.setText(selectedFilters.get(i) + "  ");
                        final Drawable image = context.getResources().getDrawable(R.drawable.close);

                        btn.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String[] keyValue = view.getTag().toString().split("\\|");
                                // The bubble is removed at once; RemoveFilterValues then rebuilds
                                // the adapter anyway.
                                holder.selected_linear.removeView(view);
                                RemoveFilterValues(keyValue[0], keyValue[1]);
                            }
                        });
                        holder.selected_linear.addView(btn, flowLP);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row per entry of the filter list, so the list is as long as that array.
            return m_filterData.GetFilterList().length;
        }


        @Override
        public void onClick(View view) {
            // The tag holds the display name; it is turned into the key used for the database
            // lookup and the dialog title.
            String keyName = (String) view.getTag(R.id.id_view_holder_obj);
            keyName = convertkeyName(keyName);
            LocalDataCacheDBManager cacheDBManager = LocalDataCacheDBManager.getInstance(getActivity());
            // The current filterData is passed along with the key when reading this filter's
            // values.
            List<KeyFilterResult> keyFilterResultList = cacheDBManager.getFilterValues(keyName, filterData);
            showDialogList(keyName, keyFilterResultList); //call alert dailog for selection of filter

        }

        /**
         * Class ViewHolder of type Viewholder
         */

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the row root that carries the tag, the flow layout for the bubbles and the
             * filter name label.
             */
            public RelativeLayout relativeLayout;
            public FlowLayout selected_linear;
            public TextView tv_name;

            public ViewHolder(View view) {
                super(view);
                relativeLayout = (RelativeLayout) view.findViewById(R.id.list_root_layout);
                selected_linear = (FlowLayout) view.findViewById(R.id.selected_linear);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     *  Method convertkeyname that takes  keyname  from filterdata class and returns it to set for recyclerview
     *  @param keyName
     */
    private String convertkeyName(String keyName) {
        // Maps each filter list's display string to a fixed English key, for example the make_list
        // string to "Make"; any unmatched name gives an empty string.
        if (keyName.equals(getResources().getString(R.string.make_list))) {
            return "Make";
        } else if (keyName.equals(getResources().getString(R.string.model_list))) {
            return "Model";
        } else if (keyName.equals(getResources().getString(R.string.category_list))) {
            return "Category";
        } else if (keyName.equals(getResources().getString(R.string.state_list))) {
            return "State";
        } else if (keyName.equals(getResources().getString(R.string.product_list))) {
            return "Product family";
        } else if (keyName.equals(getResources().getString(R.string.year_list))) {
            return "Year";
        } else if (keyName.equals(getResources().getString(R.string.city_list))) {
            return "City";
        } else if (keyName.equals(getResources().getString(R.string.certification_list))) {
            return "Certification";
        } else if (keyName.equals(getResources().getString(R.string.used_hour_list))) {
            return "Hours of use";
        } else if (keyName.equals(getResources().getString(R.string.country_list))) {
            return "Country";
        } else if (keyName.equals(getResources().getString(R.string.price_list))) {
            return "Price";
        }
        return "";
    }


}
