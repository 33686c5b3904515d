/*
 * Keeps a filter category plus a map from filter key to its selected values. GetFilterList reads
 * that category's option names from string-array resources, while removeSelectedFilterValue
 * rebuilds one key's list without a value and passes it to updateFilters, which stores it in place
 * of any earlier list.
 */
package com.nornevo.rentalandused.model;

import android.content.Context;
import android.util.Log;

import com.nornevo.rentalandused.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterData {
    /**
     * Only the exact, case-sensitive strings "Rental" and "Used" give options; it starts as null.
     */
    public String FilterType;
    private Context m_context;
    private HashMap<String, List<String>> selectedFilters;

    public FilterData(Context context) {
        m_context = context;
        selectedFilters = new HashMap<>();
    }

    public String[] GetFilterList() {
        String[] filterList;
        if ("Rental".equals(FilterType)) {
            filterList = m_context.getResources().getStringArray(R.array.rental_list);
        } else if ("Used".equals(FilterType)) {
            filterList = m_context.getResources().getStringArray(R.array.used_list);
        } else {
            // Any other category, null included, yields an empty array instead of an error.
            filterList = new String[0];
        }
        return filterList;
    }

    public HashMap<String, List<String>> getSelectedFilters() {
        return selectedFilters;
    }

    public List<String> getSelectedFilters(String filterKey) {
        // Returns null for a key that was never updated.
        return selectedFilters.get(filterKey);
    }

    public void removeSelectedFilterValue(String filterKey, String value){
        // Builds a new list, so the stored one stays untouched; the case-insensitive match drops
        // every copy, so "SUV" also removes "suv", and an unknown key ends up mapped to an empty
        // list.
        List<String> selectedList = new ArrayList<String>();
        if(selectedFilters.get(filterKey)!=null) {

            for (String filterValue : selectedFilters.get(filterKey)) {
                if(!filterValue.equalsIgnoreCase(value))
                {
                    selectedList.add(filterValue);
                }
            }
        }

        updateFilters(filterKey, selectedList);
    }

    public void updateFilters(String filterKey, List<String> filterValues) {
        Log.d("DEVLOG", "filter update"+filterKey);
        if (selectedFilters.containsKey(filterKey)) {
            selectedFilters.remove(filterKey);
        }
        // Stores the caller's list object itself, so later changes to it show up here.
        selectedFilters.put(filterKey, filterValues);
    }

}
