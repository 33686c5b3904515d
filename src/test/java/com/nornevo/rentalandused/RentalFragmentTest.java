/*
 * Checks the equipment list opened from the home screen's used tab. It covers the rows, the
 * category badges, the sort popup, the text search and the intent that opens a row. The h2000dp
 * qualifier makes the screen tall enough for every row to be laid out, which lets getChildAt(i)
 * reach rows by position. The second test adds a record with missing text fields, to show that
 * search and row binding cope with nulls.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.Equipment;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class RentalFragmentTest extends AppTestBase {

    @Test
    @Config(qualifiers = "h2000dp")
    public void listsSortsSearchesAndOpensTheEquipment() {
        HomeActivity home = home();
        // The list shows only after the Used tab is chosen and the search image is tapped.
        HomeActivityTest.choose(home, R.id.used);
        home.findViewById(R.id.image_search).performClick();
        View screen = HomeActivityTest.shown(home).getView();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rental_recycler);

        // Five used records come from the stub's data before any sort or search.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("Make : Caterpillar", text(rows.getChildAt(0), R.id.tv_make));
        assertEquals("Used Sales Price : 3500000", text(rows.getChildAt(0), R.id.tv_price));
        // The first row's badge is a logo with no text. The second row's badge is text only.
        assertEquals("", text(rows.getChildAt(0), R.id.iv_category));
        // CAT certified used shows its logo badge, which has no text
        assertNotNull(rows.getChildAt(0).findViewById(R.id.iv_category).getBackground());
        assertEquals("NORTHWIND fair used", text(rows.getChildAt(1), R.id.iv_category));

        home.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.popup).getVisibility());
        // Choosing price sort closes the popup and puts the highest price first, 4200000. A click
        // on ascending then puts the lowest first, 1200000.
        screen.findViewById(R.id.price_checked).performClick();
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.popup).getVisibility());
        assertEquals("Used Sales Price : 4200000", text(rows.getChildAt(0), R.id.tv_price));
        screen.findViewById(R.id.price_assending).performClick();
        settle();
        assertEquals("Used Sales Price : 1200000", text(rows.getChildAt(0), R.id.tv_price));

        ((AutoCompleteTextView) screen.findViewById(R.id.actv_search)).setText("Vol");
        // The list is filtered after the text changes, not at once, so the test polls until the
        // one match for "Vol" remains.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        settle();
        assertEquals("Make : Volvo", text(rows.getChildAt(0), R.id.tv_make));

        // A row click sends the record's ID, KEY "1" for a used listing, and a SearchLog as
        // OBJECT.
        rows.getChildAt(0).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(RentalADetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("205", details.getStringExtra("ID"));
        assertEquals("1", details.getStringExtra("KEY"));
        assertNotNull(details.getSerializableExtra("OBJECT"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void searchPassesOverMissingFieldsShowsNoMatchAndRefillsReusedRows() {
        HomeActivity home = home();
        // This used record has an ID, a group and a price, but no make, model or other text. At
        // 1300000 it sorts second in ascending price, after 1200000.
        Equipment unnamed = new Equipment();
        unnamed.equipmentId = "206";
        unnamed.group = "Used";
        unnamed.price = "1300000";
        LocalDataCacheDBManager.getInstance(home).insertOrUpdateEquipment(unnamed);
        HomeActivityTest.choose(home, R.id.used);
        home.findViewById(R.id.image_search).performClick();
        View screen = HomeActivityTest.shown(home).getView();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rental_recycler);
        screen.findViewById(R.id.price_assending).performClick();
        settle();
        // The row for the record without a make hides its make label instead of showing an empty
        // one.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_make).getVisibility());

        AutoCompleteTextView search = (AutoCompleteTextView) screen.findViewById(R.id.actv_search);
        search.setText("Vol");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        settle();
        // The recycler reuses row views. The one match must show its make label again, even if its
        // view last held the record without a make.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_make).getVisibility());
        // The search passes over the null make without failing. "Volz" matches nothing, so the
        // list empties to zero rows.
        search.setText("Volz");
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }
}
