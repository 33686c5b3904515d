/*
 * Shows the shared equipment list from FilterFragment.rentalEquipmentList in a RecyclerView, in a
 * rental or a used mode chosen by the KEY argument, with a prefix search box, a sort popup opened
 * from a toolbar icon, and tap-through to a details screen. onCreateView sets the mode in
 * filterData, sets up the host activity's toolbar icons, navigation drawer and title, registers
 * this fragment as click and text listener, and installs the first adapter. Typing goes through
 * the inner adapter's Filter, which swaps the list the adapter shows. Picking a sort option
 * instead builds a fresh adapter over a sorted copy of the shared list. The SearchLog from the
 * arguments is updated by each sort and passed on to the details activity on every row tap.
 */
package com.nornevo.rentalandused.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornevo.rentalandused.AppController;
import com.nornevo.rentalandused.R;
import com.nornevo.rentalandused.RentalADetailsActivity;
import com.nornevo.rentalandused.model.Equipment;
import com.nornevo.rentalandused.model.FilterData;
import com.nornevo.rentalandused.model.SearchLog;
import com.nornevo.rentalandused.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RentalFragment extends Fragment implements View.OnClickListener, TextWatcher {
    /**
     * Raw KEY argument. "0" means rental; it is read again on a row tap, where "0" is passed on as
     * "0" and any other value as "1".
     */
    String key;
    /**
     * Replaced by setAdapterAndData on every sort, so text changes always reach whichever adapter
     * is current.
     */
    RentalListAdapter rentalListAdapter;
    List<String> selectedItems = new ArrayList<>();
    @Bind(R.id.popup)
    LinearLayout popup;
    @Bind(R.id.price_checked)
    CheckedTextView price_checked;
    @Bind(R.id.hours_of_used_checked)
    CheckedTextView hours_of_used_checked;
    @Bind(R.id.year_checked)
    CheckedTextView year_checked;
    @Bind(R.id.model_checked)
    CheckedTextView model_checked;
    @Bind(R.id.make_checked)
    CheckedTextView make_checked;
    @Bind(R.id.make_assending)
    CheckedTextView make_assending_checked;
    @Bind(R.id.model_assending)
    CheckedTextView model_assending_checked;
    @Bind(R.id.year_assending)
    CheckedTextView year_assending_checked;
    @Bind(R.id.hours_of_used_assending)
    CheckedTextView hours_of_used_assending_checked;
    @Bind(R.id.price_assending)
    CheckedTextView price_assending_checked;
    @Bind(R.id.rental_recycler)
    RecyclerView rental_recycler;
    @Bind(R.id.logo)
    ImageView iv_logo;
    @Bind(R.id.actv_search)
    AutoCompleteTextView actv_search;
    /**
     * These two icons live in the host activity's toolbar, outside this fragment's layout, so they
     * are looked up in onCreateView rather than bound by ButterKnife.
     */
    ImageView iv_search;
    ImageView iv_refresh;

    @Bind(R.id.location_checked)
    CheckedTextView location_checked;

    private NavigationView navigationView;

    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * SearchLog taken from the "OBJECT" argument; sortEquipments writes the chosen sort key into
     * it and every row tap forwards it to the details screen.
     */
    private SearchLog log;

    /**
     * FilterType on this object is the mode switch read by the title, screen tracking, row labels,
     * search fields and sort options.
     */
    private FilterData filterData = new FilterData(getActivity());

    /**
     * Direction flag of the last sort clicked: true for the plain sort items, false for the
     * "assending" items.
     */
    Boolean sortingType = false;

    public RentalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rental, container, false);
        // Binding must run before any @Bind field below is touched, since all of them are null
        // until then.
        ButterKnife.bind(this, view);


        // Without arguments no mode is set, so the title and drawer item are left as they were and
        // log stays null.
        if (getArguments() != null) {
            key = getArguments().getString("KEY");

            // "0" selects Rental and "1" selects Used, ignoring case; any other KEY leaves
            // FilterType as FilterData set it.
            if (key != null && key.equalsIgnoreCase("0")) {
                filterData.FilterType = "Rental";

            } else if (key != null && key.equalsIgnoreCase("1")) {
                filterData.FilterType = "Used";
            }
            log = (SearchLog) getArguments().getSerializable("OBJECT");
        }

        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        // The toolbar belongs to the host activity and is shared with other screens, so this icon
        // is only switched on, and given its image, when it was hidden.
        iv_refresh = (ImageView) toolbar.findViewById(R.id.iv_refresh);
        if (iv_refresh.getVisibility() == View.GONE) {
            iv_refresh.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.drawable.speak);

        }

        // The sort icon gets the sorting image in both branches, whatever image another screen
        // left on it.
        iv_search = (ImageView) toolbar.findViewById(R.id.iv_search);
        if (iv_search.getVisibility() == View.GONE) {
            iv_search.setVisibility(View.VISIBLE);
            iv_search.setImageResource(R.drawable.sorting);

        } else {
            iv_search.setImageResource(R.drawable.sorting);
        }


        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        navigationView = (NavigationView) getActivity().findViewById(R.id.navigation_view);

        // Highlights the matching drawer entry and sets the title for the current mode; with
        // neither mode set both stay unchanged.
        if (filterData.FilterType == "Rental") {
            navigationView.setCheckedItem(R.id.rental);
            actionBar.setTitle(getString(R.string.rental));
        } else if (filterData.FilterType == "Used") {
            navigationView.setCheckedItem(R.id.used);
            actionBar.setTitle(getString(R.string.used));
        }

        // One onClick switch in this fragment serves the sort options and both toolbar icons, told
        // apart by view id.
        iv_search.setOnClickListener(this);
        make_checked.setOnClickListener(this);
        model_checked.setOnClickListener(this);
        year_checked.setOnClickListener(this);
        hours_of_used_checked.setOnClickListener(this);
        price_checked.setOnClickListener(this);
        make_assending_checked.setOnClickListener(this);
        model_assending_checked.setOnClickListener(this);
        year_assending_checked.setOnClickListener(this);
        hours_of_used_assending_checked.setOnClickListener(this);
        price_assending_checked.setOnClickListener(this);
        actv_search.addTextChangedListener(this);
        iv_refresh.setOnClickListener(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rental_recycler.setLayoutManager(layoutManager);
        // Row content changes never resize the RecyclerView itself, so it can skip a full relayout
        // when the adapter changes.
        rental_recycler.setHasFixedSize(true);
        // The first adapter shows the shared list in its stored order; sorting later replaces it.
        setAdapterAndData("", FilterFragment.rentalEquipmentList);


        // Runs after binding because it hides the bound location option when in rental mode.
        makeSortFilter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends a screen view on every resume, named by the mode set in onCreateView.
        if (filterData.FilterType == "Rental") {
            AppController.getInstance().trackScreenView(getResources().getString(R.string.rental));
        } else if (filterData.FilterType == "Used") {
            AppController.getInstance().trackScreenView(getResources().getString(R.string.used));
        }
    }

    /**
     * Each call makes a new adapter over the given list, which drops any search filtering held by
     * the previous adapter.
     */
    private void setAdapterAndData(String name, List<Equipment> selected) {
        rentalListAdapter = new RentalListAdapter(name, selected, getActivity());

        rental_recycler.setAdapter(rentalListAdapter);
    }

    /**
     * Binds Equipment rows, opens the details screen on tap, and filters by prefix through its own
     * Filter. rentalList is what is shown; equipmentListOrig is what a reset returns to.
     */
    private class RentalListAdapter extends RecyclerView.Adapter<RentalListAdapter.ViewHolder> implements View.OnClickListener, Filterable {
        private Filter equipmentFilter;
        String name;
        List<Equipment> rentalList;
        /**
         * Snapshot taken at construction; filtering never changes it, so resetData can always
         * return to the full list this adapter was built with.
         */
        private List<Equipment> equipmentListOrig;
        Context c;

        /**
         * The copy means later changes to the passed list, such as the shared static list, do not
         * alter what a reset returns to.
         */
        public RentalListAdapter(String name, List<Equipment> rentalList, Context c) {
            this.name = name;
            this.rentalList = rentalList;
            this.equipmentListOrig = new ArrayList<Equipment>(rentalList);
            this.c = c;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recycler_rental, parent, false);
            ViewHolder viewholder = new ViewHolder(v);
            // The adapter itself handles taps on the row root; setData puts the row's Equipment on
            // this same view as a tag for onClick to read.
            v.findViewById(R.id.list_root_layout).setOnClickListener(this);
            return viewholder;
        }

        @Override
        public void onBindViewHolder(RentalListAdapter.ViewHolder holder, int position) {
            setData(holder, rentalList, position);
        }

        /**
         * Points rentalList back at the snapshot without notifying; onTextChanged follows with a
         * filter call whose publishResults refreshes the list.
         */
        public void resetData() {
            rentalList = equipmentListOrig;
        }

        /**
         * Fills one recycled row. Every view is set on both branches so a reused holder never
         * shows a previous item's data.
         */
        private void setData(ViewHolder holder, List<Equipment> rentalList, int position) {
            // Zebra striping by position: rows 0 and 2 get list_alt_bkg, row 1 gets white.
            if (position % 2 == 0) {

                holder.relativeLayout.setBackgroundColor(getResources()
                        .getColor(R.color.list_alt_bkg));
            } else {
                holder.relativeLayout.setBackgroundColor(getResources()
                        .getColor(android.R.color.white));
            }
            // The Equipment stored here is what onClick reads back when this row is tapped.
            holder.relativeLayout.setTag(R.id.id_view_holder_obj, rentalList.get(position));


            //Make
            if (rentalList.get(position).make != null && !rentalList.get(position).make.equalsIgnoreCase("") && !rentalList.get(position).make.equalsIgnoreCase("null")) {
                // Each text field follows the same rule: shown with its label when the value is
                // non-null, non-empty and not the text "null" in any case, otherwise hidden.
                holder.tv_make.setVisibility(View.VISIBLE);
                holder.tv_make.setText("Make : " + rentalList.get(position).make);
            } else {
                holder.tv_make.setVisibility(View.GONE);
            }

            //Model
            if (rentalList.get(position).model != null && !rentalList.get(position).model.equalsIgnoreCase("") && !rentalList.get(position).model.equalsIgnoreCase("null")) {
                holder.tv_model.setVisibility(View.VISIBLE);
                holder.tv_model.setText("Model : " + rentalList.get(position).model);
            } else {
                holder.tv_model.setVisibility(View.GONE);
            }

            //Year

            if (rentalList.get(position).mfgYear != null && !rentalList.get(position).mfgYear.equalsIgnoreCase("") && !rentalList.get(position).mfgYear.equalsIgnoreCase("null")) {
                holder.tv_year.setVisibility(View.VISIBLE);
                holder.tv_year.setText("Year : " + rentalList.get(position).mfgYear);
            } else {
                holder.tv_year.setVisibility(View.GONE);
            }

            //Hours Of Use

            if (rentalList.get(position).hoursOfUse != null && !rentalList.get(position).hoursOfUse.equalsIgnoreCase("") && !rentalList.get(position).hoursOfUse.equalsIgnoreCase("null")) {
                holder.tv_hrs_of_used.setVisibility(View.VISIBLE);
                holder.tv_hrs_of_used.setText("Hours of Use : " + rentalList.get(position).hoursOfUse);
            } else {
                holder.tv_hrs_of_used.setVisibility(View.GONE);
            }

            //Price

            if (rentalList.get(position).price != null && !rentalList.get(position).price.equalsIgnoreCase("") && !rentalList.get(position).price.equalsIgnoreCase("null")) {
                holder.tv_price.setVisibility(View.VISIBLE);

                // The price label depends on the mode; with neither mode set the view is made
                // visible but its text is left untouched.
                if (filterData.FilterType == "Used") {
                    holder.tv_price.setText("Used Sales Price : " + rentalList.get(position).price);
                } else if (filterData.FilterType == "Rental") {
                    holder.tv_price.setText("Rental Price (Per Month) : " + rentalList.get(position).price);
                }
            } else {
                holder.tv_price.setVisibility(View.GONE);
            }


            //City

            if (rentalList.get(position).city != null && !rentalList.get(position).city.equalsIgnoreCase("") && !rentalList.get(position).city.equalsIgnoreCase("null")) {
                holder.tv_city.setVisibility(View.VISIBLE);
                holder.tv_city.setText("City : " + rentalList.get(position).city);
            } else {
                holder.tv_city.setVisibility(View.GONE);
            }

            //State

            if (rentalList.get(position).state != null && !rentalList.get(position).state.equalsIgnoreCase("") && !rentalList.get(position).state.equalsIgnoreCase("null")) {
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText("State : " + rentalList.get(position).state);
            } else {
                holder.tv_state.setVisibility(View.GONE);
            }


            //Serial No

            if (rentalList.get(position).serialNo != null) {

                System.out.println("Serial Number");

                Log.d("SerialNo", "-> " + rentalList.get(position).serialNo);

                // Glide loads the picture from a URL built from the serial number, shows a
                // half-size thumbnail first, shows the placeholder while loading, and caches on
                // disk.
                Glide.with(c)
                        .load(getEquipmentURLPath(rentalList.get(position).serialNo))
                        .thumbnail(0.5f)
                        .crossFade()
                        .placeholder(R.drawable.img_not_available)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.iv_small_pic);
            } else {
                // No serial number means no URL, so the placeholder is set directly; this also
                // replaces an image left by a recycled row.
                holder.iv_small_pic.setImageResource(R.drawable.img_not_available);
            }


            if (filterData.FilterType == "Used") {
                // Cleared first because holders are recycled: a value that matches no case below
                // must not keep the badge from an earlier row.
                holder.tv_certification.setBackgroundDrawable(null);
                holder.tv_certification.setText("");

                if (rentalList.get(position).certification != null) {

                    // Matching ignores case. The first two values give the same badge and text,
                    // the third shows only a logo drawable, the fourth uses its own background;
                    // any other value stays blank.
                    if (rentalList.get(position).certification.equalsIgnoreCase("AS IS WHERE IS")) {
                        holder.tv_certification.setBackgroundDrawable(getResources().getDrawable(R.drawable.certification_bg));
                        holder.tv_certification.setText("NORTHWIND fair used");

                    } else if (rentalList.get(position).certification.equalsIgnoreCase("FAIR USED EQUIPMENT")) {

                        holder.tv_certification.setBackgroundDrawable(getResources().getDrawable(R.drawable.certification_bg));
                        holder.tv_certification.setText("NORTHWIND fair used");

                    } else if (rentalList.get(position).certification.equalsIgnoreCase("CAT\u00AE CERTIFIED USED")) {

                        holder.tv_certification.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_c_u_logo));
                        holder.tv_certification.setText("");

                    }else if (rentalList.get(position).certification.equalsIgnoreCase("GAINWELL CERTIFIED USED")) {

                        holder.tv_certification.setBackgroundDrawable(getResources().getDrawable(R.drawable.certification_bg_tipl_certified));
                        holder.tv_certification.setText("NORTHWIND certified used");
                    }
                }

            } else if (filterData.FilterType == "Rental") {

                // Rental rows never show a certification badge.
                holder.tv_certification.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list currently shown, so it shrinks while a search filter is active.
            return rentalList.size();
        }


        /**
         * Holds the row's views, found once per inflated row so setData does not search the layout
         * on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout relativeLayout;
            public ImageView iv_small_pic;

            public TextView tv_make;
            public TextView tv_model;
            public TextView tv_year;
            public TextView tv_hrs_of_used;
            public TextView tv_city;
            public TextView tv_state;
            public TextView tv_certification;
            public TextView tv_price;


            public ViewHolder(View itemView) {
                super(itemView);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.list_root_layout);
                iv_small_pic = (ImageView) itemView.findViewById(R.id.iv_small_pic);

                tv_make = (TextView) itemView.findViewById(R.id.tv_make);
                tv_model = (TextView) itemView.findViewById(R.id.tv_model);
                tv_year = (TextView) itemView.findViewById(R.id.tv_year);
                tv_hrs_of_used = (TextView) itemView.findViewById(R.id.tv_hrs_of_used);
                tv_city = (TextView) itemView.findViewById(R.id.tv_city);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                // The certification badge is a TextView found under the iv_category id.
                tv_certification = (TextView) itemView.findViewById(R.id.iv_category);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }

        @Override
        public void onClick(View view) {
            // The tag was set in setData on this root layout, which is the only view given this
            // listener.
            Equipment selectedRow = (Equipment) view.getTag(R.id.id_view_holder_obj);
            Intent intent = new Intent(getActivity(), RentalADetailsActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("ID", selectedRow.equipmentId);

            // Passes the same mode on to the details screen, with any key other than "0" sent as
            // "1".
            if (key.equalsIgnoreCase("0")) {
                bundle.putString("KEY", "0");
            } else {
                bundle.putString("KEY", "1");
            }
            bundle.putSerializable("OBJECT", log);
            intent.putExtras(bundle);
            startActivity(intent);
        }


        @Override
        public Filter getFilter() {
            // Created once and reused, so repeated filter calls go through one Filter instance.
            if (equipmentFilter == null)
                equipmentFilter = new EquipmentFilter();

            return equipmentFilter;
        }

        private class EquipmentFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Android's Filter runs this off the UI thread and then hands the results to
                // publishResults on the UI thread.
                FilterResults results = new FilterResults();

                // We implement here the filter logic
                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    results.values = rentalList;
                    results.count = rentalList.size();
                } else {
                    // We perform filtering operation


                    List<Equipment> filteredList = new ArrayList<Equipment>();

                    // Searches the list currently shown, which is narrowed further with each added
                    // character; onTextChanged resets it first when characters are removed.
                    for (Equipment p : rentalList) {
                        if (filterData.FilterType == "Rental") {

                            // Rental mode matches on make or model only; any other mode also
                            // matches on city and state. An item is kept once any one field
                            // matches.
                            if (startsWith(p.make, constraint) || startsWith(p.model, constraint)) {
                                filteredList.add(p);
                            }
                        } else {
                            if (startsWith(p.make, constraint) || startsWith(p.model, constraint) || startsWith(p.city, constraint) || startsWith(p.state, constraint)) {
                                filteredList.add(p);
                            }
                        }
                    }

                    results.values = filteredList;
                    results.count = filteredList.size();
                }
                return results;
            }

            // equipment that lacks a field does not match on it
            private boolean startsWith(String value, CharSequence constraint) {
                // Both sides are upper-cased, so "ex" matches "EX200" and "Excavator", but not
                // "AEX".
                return value != null && value.toUpperCase().startsWith(constraint.toString().toUpperCase());
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the filtered one and redraws; equipmentListOrig is
                // left as it was.
                rentalList = (List<Equipment>) results.values;
                notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The sort icon sits in the shared toolbar, so it is hidden when this fragment leaves so
        // other screens do not show it.
        if (iv_search.getVisibility() == View.VISIBLE) {
            iv_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each sort item sets the direction flag, sets its check-mark drawable and sorts by its
        // key. The two toolbar icons either toggle the sort popup or open the dialer.
        switch (v.getId()) {
            case R.id.make_checked:
                // Plain items pass true and "assending" items pass false. The key strings,
                // including the capital in "Price", go to Equipment unchanged.
                sortingType = true;
                make_checked.setCheckMarkDrawable(R.drawable.check_selector);
                sortEquipments(make_checked, "make", sortingType);
                break;
            case R.id.make_assending:
                sortingType = false;
                make_assending_checked.setCheckMarkDrawable(R.drawable.check_assending_selector);
                sortEquipments(make_assending_checked, "make", sortingType);
                break;
            case R.id.model_checked:
                sortingType = true;
                model_checked.setCheckMarkDrawable(R.drawable.check_selector);
                sortEquipments(model_checked, "model", sortingType);
                break;
            case R.id.model_assending:
                sortingType = false;
                model_assending_checked.setCheckMarkDrawable(R.drawable.check_assending_selector);
                sortEquipments(model_assending_checked, "model", sortingType);
                break;
            case R.id.year_checked:
                sortingType = true;
                year_checked.setCheckMarkDrawable(R.drawable.check_selector);
                sortEquipments(year_checked, "year", sortingType);
                break;
            case R.id.year_assending:
                sortingType = false;
                year_assending_checked.setCheckMarkDrawable(R.drawable.check_assending_selector);
                sortEquipments(year_assending_checked, "year", sortingType);
                break;
            case R.id.hours_of_used_checked:
                sortingType = true;
                hours_of_used_checked.setCheckMarkDrawable(R.drawable.check_selector);
                sortEquipments(hours_of_used_checked, "hours of use", sortingType);
                break;
            case R.id.hours_of_used_assending:
                sortingType = false;
                hours_of_used_assending_checked.setCheckMarkDrawable(R.drawable.check_assending_selector);
                sortEquipments(hours_of_used_assending_checked, "hours of use", sortingType);
                break;
            case R.id.price_checked:
                sortingType = true;
                price_checked.setCheckMarkDrawable(R.drawable.check_selector);
                sortEquipments(price_checked, "Price", sortingType);
                break;
            case R.id.price_assending:
                sortingType = false;
                price_assending_checked.setCheckMarkDrawable(R.drawable.check_assending_selector);
                sortEquipments(price_assending_checked, "Price", sortingType);
                break;
            case R.id.iv_search:
                // The sort icon only shows or hides the popup; sorting happens when an option
                // inside it is clicked.
                if (popup.getVisibility() == View.GONE) {
                    popup.setVisibility(View.VISIBLE);
                } else {
                    popup.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_refresh:
                // Opens the dialer with a fixed support number.
                makeCall("18005550100");
                break;

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // count < before means characters were removed. The filter only narrows the current list,
        // so it must restart from the full list. Example: after "ab" narrows the rows, deleting
        // back to "a" searches the whole list again.
        if (count < before) {
            // We're deleting char so we need to reset the adapter data
            rentalListAdapter.resetData();
        }

        // Filtering is asynchronous, so the list updates after this returns.
        rentalListAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void makeSortFilter() {

        // The location sort option is only offered in used mode.
        if (filterData.FilterType == "Rental") {
            location_checked.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the sort options act like one radio group: all eleven are unchecked, then only the
     * clicked view is checked.
     */
    void setCheckedState(View v) {
        CheckedTextView checkedView = (CheckedTextView) v;

        CheckedTextView[] checkedTextViewsArray = {make_checked, make_assending_checked, model_checked, model_assending_checked, year_checked, year_assending_checked, hours_of_used_checked, hours_of_used_assending_checked, price_checked, price_assending_checked, location_checked};
        for (CheckedTextView item : checkedTextViewsArray) {
            item.setChecked(false);
        }
        // Every listed case checks the clicked view; an id not listed leaves all options
        // unchecked.
        switch (v.getId()) {
            case R.id.make_checked:
            case R.id.make_assending:
                checkedView.setChecked(true);
                break;
            case R.id.model_checked:
            case R.id.model_assending:
                checkedView.setChecked(true);
                break;
            case R.id.year_checked:
            case R.id.year_assending:
                checkedView.setChecked(true);
                break;
            case R.id.hours_of_used_checked:
            case R.id.hours_of_used_assending:
                checkedView.setChecked(true);
                break;
            case R.id.price_checked:
            case R.id.price_assending:
                checkedView.setChecked(true);
                break;
            case R.id.location_checked:
                checkedView.setChecked(true);
                break;
        }
    }

    /**
     * Clears the check state of all eleven sort options without checking any.
     */
    void setUnCheckedState() {

        CheckedTextView[] checkedTextViewsArray = {make_checked, make_assending_checked, model_checked, model_assending_checked, year_checked, year_assending_checked, hours_of_used_checked, hours_of_used_assending_checked, price_checked, price_assending_checked, location_checked};
        for (CheckedTextView item : checkedTextViewsArray) {
            item.setChecked(false);
        }
    }

    private String getEquipmentURLPath(String serialNo) {

        Log.d("Jordan", "Url ->" + AppUtils.IMAGE_BASE_URL + serialNo + "/default.jpg");
        // Example: serial "S123" gives IMAGE_BASE_URL + "S123/default.jpg".
        return AppUtils.IMAGE_BASE_URL + serialNo + "/default.jpg";
    }

    private void sortEquipments(View v, String type, Boolean sortingType) {
        // Records the chosen sort key in the SearchLog that row taps forward to the details
        // screen.
        log.filterType=type;
        // Updates the check marks before sorting so the popup shows the selection even if sorting
        // throws.
        setCheckedState(v);
        Equipment equipment = new Equipment(type, sortingType);

        // Sorting a copied array leaves the order of the shared static list, which other screens
        // also read, unchanged.
        Equipment[] equipList = new Equipment[FilterFragment.rentalEquipmentList.size()];

        for(int i=0;i< FilterFragment.rentalEquipmentList.size();i++){
            equipList[i]= FilterFragment.rentalEquipmentList.get(i);
        }
       try {
           // The comparator comes from an Equipment built with the sort key and direction flag.
           Arrays.sort(equipList, equipment.equipmentComparator);

       }catch (Exception e){
           // On failure only the message is logged, and the array is shown in whatever order it
           // then holds.
           Log.e("==============",e.getMessage());
       }

        // Arrays.asList gives a fixed-size view of the array; the adapter only swaps list
        // references and never adds or removes items, so that is enough.
        setAdapterAndData("", Arrays.asList(equipList));
        // The popup closes after every sort.
        if (popup.getVisibility() == View.VISIBLE) {
            popup.setVisibility(View.GONE);

        }
    }

    private void makeCall(String number) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } catch (Exception e) {
            // If no app can handle the intent, startActivity throws and a toast with the
            // call_permission text is shown instead.
            e.printStackTrace();
            AppUtils.showToast(getActivity(), getResources().getString(R.string.call_permission));
        }

    }
}
