/*
 * Tests the cache's filter queries on the data loaded by the first start. ids sorts equipment ids,
 * so query order doesn't matter. shown renders each filter value with its ItemIndex.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertEquals;

import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.Equipment;
import com.nornevo.rentalandused.model.FilterData;
import com.nornevo.rentalandused.utils.KeyFilterResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LocalDataCacheDBManagerTest extends AppTestBase {

    private static List<String> ids(List<Equipment> equipments) {
        List<String> ids = new ArrayList<>();
        for (Equipment equipment : equipments) {
            ids.add(equipment.equipmentId);
        }
        Collections.sort(ids);
        return ids;
    }

    private static List<String> shown(List<KeyFilterResult> values) {
        List<String> shown = new ArrayList<>();
        for (KeyFilterResult value : values) {
            shown.add(value + " @" + value.ItemIndex);
        }
        return shown;
    }

    @Test
    public void selectedEquipmentsMatchAnyValueOfEachFilterAndAllFilters() {
        LocalDataCacheDBManager cache = LocalDataCacheDBManager.getInstance(startApp());
        FilterData rental = new FilterData(context);
        rental.FilterType = "Rental";

        // With no filters, all five rental items match.
        assertEquals(Arrays.asList("101", "102", "103", "104", "105"), ids(cache.getSelectedEquipments(rental)));
        rental.updateFilters("Make", Arrays.asList("Caterpillar", "Komatsu"));
        // Values within one filter are combined by OR: a Caterpillar or a Komatsu item matches.
        assertEquals(Arrays.asList("101", "103", "104"), ids(cache.getSelectedEquipments(rental)));
        rental.updateFilters("State", Collections.singletonList("Maharashtra"));
        rental.updateFilters("Year", Collections.<String>emptyList());
        // Different filters are combined by AND, while the empty Year list restricts nothing.
        assertEquals(Arrays.asList("101", "103"), ids(cache.getSelectedEquipments(rental)));
        // The total ignores the filters and still counts all five rental items.
        assertEquals(5, cache.getTotalEquipments(rental).size());

        FilterData used = new FilterData(context);
        used.FilterType = "Used";
        used.updateFilters("Hours of use", Collections.singletonList("9800"));
        // The Used tab is queried on its own, with a filter that has spaces in its name.
        assertEquals(Collections.singletonList("202"), ids(cache.getSelectedEquipments(used)));
    }

    @Test
    public void filterValuesCountUnderTheOtherFiltersAndMarkTheChosenOnes() {
        LocalDataCacheDBManager cache = LocalDataCacheDBManager.getInstance(startApp());
        FilterData rental = new FilterData(context);
        rental.FilterType = "Rental";
        // -1 marks a value that is not chosen.
        assertEquals(Arrays.asList("Caterpillar [2] @-1", "JCB [1] @-1", "Komatsu [1] @-1", "Volvo [1] @-1"),
                shown(cache.getFilterValues("Make", rental)));

        rental.updateFilters("Make", Collections.singletonList("Caterpillar"));
        rental.updateFilters("State", Collections.singletonList("Maharashtra"));

        // The counts reflect the other filters but not this one, so Komatsu still shows 1 under
        // State = Maharashtra. ItemIndex is a chosen value's position in the returned list:
        // Caterpillar is first (0) and Maharashtra second (1).
        assertEquals(Arrays.asList("Caterpillar [1] @0", "Komatsu [1] @-1"), shown(cache.getFilterValues("Make", rental)));
        assertEquals(Arrays.asList("Gujarat [1] @-1", "Maharashtra [1] @1"), shown(cache.getFilterValues("State", rental)));
    }
}
