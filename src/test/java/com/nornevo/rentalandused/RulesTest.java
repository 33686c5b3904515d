/*
 * Checks app rules that need an Android context but no screen. These are the Equipment comparator
 * for each sort field and direction, the locale choice, FilterData filter lists and selections,
 * last refresh times per kind, date formatting and error messages. It runs under the Robolectric
 * runner directly, without the app test base or the API stub.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.nornevo.rentalandused.model.Equipment;
import com.nornevo.rentalandused.model.FilterData;
import com.nornevo.rentalandused.preferences.SettingsPreference;
import com.nornevo.rentalandused.utils.AppUtils;
import com.nornevo.rentalandused.utils.ErrorUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Robolectric gives each test a fresh application, so preferences saved in one test do not
     * leak into the DEFAULT checks of another.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fields not passed stay unset, which the second sort test uses for a record with only an ID.
     */
    private static Equipment equipment(String id, String make, String model, String year, String hours, String price) {
        Equipment equipment = new Equipment();
        equipment.equipmentId = id;
        equipment.make = make;
        equipment.model = model;
        equipment.mfgYear = year;
        equipment.hoursOfUse = hours;
        equipment.price = price;
        return equipment;
    }

    /**
     * Sorts a copy, so the fixture array keeps its order for the next field. The result is the ids
     * in sorted order, for example "213". The comparator comes from an Equipment built with the
     * field name and direction; true means descending, as the tests below show.
     */
    private static String sorted(String field, boolean sortingType, Equipment... equipments) {
        Equipment[] copy = equipments.clone();
        Arrays.sort(copy, new Equipment(field, sortingType).equipmentComparator);
        StringBuilder ids = new StringBuilder();
        for (Equipment equipment : copy) {
            ids.append(equipment.equipmentId);
        }
        return ids.toString();
    }

    @Test
    public void equipmentComparatorSortsEachFieldBothWays() {
        Equipment[] list = {
                equipment("1", "b", "320D", "2015", "900", "150000"),
                equipment("2", "A", "PC210", "2009", "10000", "65000"),
                equipment("3", "c", "120K", "2020", "50", "1200000")};
        // Year, hours and price must compare as numbers. Hours 50, 900, 10000 give "312", where
        // text order would put 10000 first. Prices 65000, 150000, 1200000 give "213", where text
        // order would give "312".
        String[][] ascending = {{"make", "213"}, {"model", "312"}, {"year", "213"}, {"hours of use", "312"}, {"Price", "213"}};
        for (String[] field : ascending) {
            assertEquals(field[0], field[1], sorted(field[0], false, list));
            // No two fixtures tie on any field, so descending must be the exact reverse of
            // ascending.
            assertEquals(field[0], new StringBuilder(field[1]).reverse().toString(), sorted(field[0], true, list));
        }
    }

    @Test
    public void equipmentsMissingTheSortFieldGoLastBothWays() {
        Equipment[] list = {
                equipment("1", "b", "320D", "2015", "900", "150000"),
                equipment("4", null, null, null, null, null),
                equipment("2", "A", "PC210", "2009", "10000", "65000"),
                equipment("3", "c", "120K", "2020", "50", "1200000")};
        String[][] ascending = {{"make", "213"}, {"model", "312"}, {"year", "213"}, {"hours of use", "312"}, {"Price", "213"}};
        for (String[] field : ascending) {
            // A record with every field null goes last in both directions, so here descending is
            // not a plain reverse of ascending.
            assertEquals(field[0], field[1] + "4", sorted(field[0], false, list));
            assertEquals(field[0], new StringBuilder(field[1]).reverse() + "4", sorted(field[0], true, list));
        }
    }

    @Test
    public void localeIsEnglishUntilHindiIsChosen() {
        // With no language saved, the locale is English for India.
        AppUtils.changeLocale(context);
        assertEquals(new Locale("en", "IN"), context.getResources().getConfiguration().locale);
        SettingsPreference.saveConfigSettings(context, "hindi");
        AppUtils.changeLocale(context);
        assertEquals(new Locale("hi"), context.getResources().getConfiguration().locale);
    }

    @Test
    public void filterDataListsTheFiltersOfItsTabAndUpdatesAndRemovesValues() {
        FilterData filterData = new FilterData(context);
        // With no FilterType set, the filter list is empty.
        assertEquals(0, filterData.GetFilterList().length);
        filterData.FilterType = "Rental";
        assertEquals(Arrays.asList("Category", "Product family", "Make", "Model", "Year", "Country", "State", "City", "Price"),
                Arrays.asList(filterData.GetFilterList()));
        filterData.FilterType = "Used";
        // Used lists eleven filters, two more than the nine of Rental.
        assertEquals(11, filterData.GetFilterList().length);

        filterData.updateFilters("Make", Arrays.asList("JCB", "Volvo"));
        filterData.updateFilters("Make", Arrays.asList("Caterpillar", "JCB", "Volvo"));
        // The second update replaces the first rather than adding to it, so "JCB" appears once.
        // Removal ignores case, so "jcb" removes it.
        filterData.removeSelectedFilterValue("Make", "jcb");
        assertEquals(Arrays.asList("Caterpillar", "Volvo"), filterData.getSelectedFilters("Make"));
        // Removing from a name that was never set leaves an empty list for it, while a name never
        // touched gives null.
        filterData.removeSelectedFilterValue("City", "Pune");
        assertEquals(Collections.emptyList(), filterData.getSelectedFilters("City"));
        assertNull(filterData.getSelectedFilters("State"));
    }

    @Test
    public void lastRefreshTimesAreKeptPerKind() {
        String[] kinds = {"LAST_REFRESH_MASTER", "LAST_REFRESH_FILTER", "LAST_REFRESH_EXCHANGE"};
        for (String kind : kinds) {
            // Each of the three known kinds starts as DEFAULT, and saving one kind leaves the
            // others unchanged. An unknown kind reads as null.
            assertEquals("DEFAULT", SettingsPreference.getLastRefresh(context, kind));
        }
        SettingsPreference.saveLastRefresh(context, "01-Dec-2026 10:00 AM", "LAST_REFRESH_FILTER");
        SettingsPreference.saveLastRefresh(context, "02-Dec-2026 11:00 AM", "LAST_REFRESH_EXCHANGE");
        assertEquals("DEFAULT", SettingsPreference.getLastRefresh(context, "LAST_REFRESH_MASTER"));
        assertEquals("01-Dec-2026 10:00 AM", SettingsPreference.getLastRefresh(context, "LAST_REFRESH_FILTER"));
        assertEquals("02-Dec-2026 11:00 AM", SettingsPreference.getLastRefresh(context, "LAST_REFRESH_EXCHANGE"));
        assertNull(SettingsPreference.getLastRefresh(context, "OTHER"));
    }

    @Test
    public void formattedDatesKeepTheHourOfTheDay() {
        // Times come out on a 12-hour clock: 12:30 is PM, 00:05 becomes 12:05 AM, and 18:45
        // becomes 06:45 PM.
        assertEquals("01-Dec-2026 12:30 PM", AppUtils.getFormattedDate("2026-12-01T12:30:00"));
        assertEquals("01-Dec-2026 12:05 AM", AppUtils.getFormattedDate("2026-12-01T00:05:00"));
        assertEquals("01-Dec-2026 06:45 PM", AppUtils.getFormattedDate("2026-12-01T18:45:00"));
    }

    @Test
    public void errorCodesReadAsTheirMessages() {
        // Code 0 reads with a 0000 prefix. 1002 has no message of its own and falls to the default
        // text.
        int[] codes = {0, 1001, 1003, 1004, 1005, 1006, 1002};
        String[] messages = {"0000 : Something Went Wrong", "1001 : User Exists", "1003 : Invalid Device", "1004 : Invalid OTP",
                "1005 : Invalid Mobile", "1006 : OTP Sent", "default"};
        String[] read = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            read[i] = ErrorUtil.getErrorMessage(context, codes[i]);
        }
        assertArrayEquals(messages, read);
    }
}
