/*
 * Tests the filter list shown inside HomeActivity after a verified login and a switch to a drawer
 * tab. row finds a laid-out row by its name. choose opens that row's MaterialDialog, sets the
 * chosen positions and confirms. chips reads the views in the row's flow layout. tv_count shows
 * matching over total items as "n / m".
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornevo.rentalandused.fragment.RentalFragment;
import com.nornevo.rentalandused.preferences.SettingsPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class FilterFragmentTest extends AppTestBase {

    /** The laid-out filter row of that name. */
    static View row(HomeActivity home, String name) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rental_recycler);
        // Settling first lets pending layout place the rows. Only laid-out children are searched,
        // so a row scrolled out of view is not found.
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Opens a filter row's dialog, chooses the values at those positions and returns the dialog's items. */
    static List<CharSequence> choose(HomeActivity home, String filter, Integer... positions) {
        row(home, filter).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Items are copied before confirming, so they show the counts as they were when the dialog
        // opened.
        List<CharSequence> items = new ArrayList<>(dialog.getItems());
        // Positions index the dialog's items, e.g. 0 is the first value listed.
        dialog.setSelectedIndices(positions);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return items;
    }

    static List<View> chips(HomeActivity home, String filter) {
        FlowLayout flow = (FlowLayout) row(home, filter).findViewById(R.id.selected_linear);
        List<View> chips = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            chips.add(flow.getChildAt(i));
        }
        return chips;
    }

    @Test
    @Config(qualifiers = "w120dp")
    public void chosenValuesShowAsWrappingChipsThatRemoveTheirValue() {
        HomeActivity home = home();
        HomeActivityTest.choose(home, R.id.used);
        assertEquals("5 / 5", text(home, R.id.tv_count));

        // Choosing all four makes leaves the count at 5 / 5, since every used item matches one of
        // them.
        List<CharSequence> makes = choose(home, "Make", 0, 1, 2, 3);
        assertEquals("[Caterpillar [2], JCB [1], Tata Hitachi [1], Volvo [1]]", makes.toString());
        assertEquals("5 / 5", text(home, R.id.tv_count));
        // Positions 1 to 4 leave out the first model, "320D2", and the count drops to 4 / 5.
        List<CharSequence> models = choose(home, "Model", 1, 2, 3, 4);
        assertEquals("[320D2 [1], 3DX Super [1], D6R [1], EX200 [1], L60F [1]]", models.toString());
        assertEquals("4 / 5", text(home, R.id.tv_count));

        List<View> chosen = chips(home, "Model");
        assertEquals(4, chosen.size());
        for (View chip : chosen) {
            assertTrue(chip.getRight() <= ((View) chip.getParent()).getWidth());
        }
        // Different tops for the first and fourth chip prove that they wrapped onto another line.
        assertNotEquals(chosen.get(0).getTop(), chosen.get(3).getTop());

        // Clicking the first Make chip removes its value, and with it the items that matched only
        // through it.
        chips(home, "Make").get(0).performClick();
        assertEquals("3 / 5", text(home, R.id.tv_count));
        // The chip text is the value followed by two spaces.
        assertEquals("JCB  ", ((TextView) chips(home, "Make").get(0)).getText().toString());
    }

    @Test
    public void chipsKeepToTheirRowWhenTheListScrolls() {
        HomeActivity home = home();
        HomeActivityTest.choose(home, R.id.used);
        choose(home, "Make", 0, 1);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rental_recycler);
        settle();

        // Scrolling away and back rebinds recycled rows; the Make row must show exactly its two
        // chips, with none duplicated or lost.
        list.scrollBy(0, 5000);
        settle();
        list.scrollBy(0, -5000);
        assertEquals(2, chips(home, "Make").size());
    }

    @Test
    public void refreshDialAndSearch() {
        HomeActivity home = home();
        HomeActivityTest.choose(home, R.id.rental);

        home.findViewById(R.id.image_refresh).performClick();
        // The refresh answers through Volley on the main looper, so the test waits for the toast
        // rather than asserting at once.
        waitFor(() -> "List Refreshed Successfully".equals(toastText()));
        assertEquals(SettingsPreference.getLastRefresh(home, "LAST_REFRESH_FILTER"), text(home, R.id.tv_last_refreshed));

        home.findViewById(R.id.iv_refresh).performClick();
        // The call icon starts a dial intent built from the helpline number in the settings.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18005550123", dial.getDataString());

        home.findViewById(R.id.image_search).performClick();
        assertTrue(HomeActivityTest.shown(home) instanceof RentalFragment);
    }
}
