/*
 * Opens the equipment details screen for records in the stub's data, with the ID, KEY and OBJECT
 * extras that the equipment list sends. It checks the labelled fields, the image gallery, the
 * price and terms dialogs, the call, mail and helpline intents, and the search log saved on back.
 * KEY "0" shows a rental with a monthly price and "1" a used sale price. One test skips login to
 * check the mail body when no user is stored.
 */
package com.nornevo.rentalandused;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.fragment.ImageViewActivity;
import com.nornevo.rentalandused.model.SearchLog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RentalADetailsActivityTest extends AppTestBase {

    /** The details screen of a logged-in user, opened with the extras that the equipment list gives. */
    static RentalADetailsActivity details(String equipmentId, String key) {
        // The returned home screen is dropped. The call matters for the logged-in user it leaves
        // in the cache, whose name and mobile the mail body then carries.
        home();
        // An empty SearchLog goes in as OBJECT. The back test expects the saved log to carry this
        // equipment's serial, make and contact type.
        Intent intent = new Intent().putExtra("ID", equipmentId).putExtra("KEY", key).putExtra("OBJECT", new SearchLog());
        return Robolectric.buildActivity(RentalADetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsEveryFieldAndTheGalleryThatOpensTheImageViewer() {
        RentalADetailsActivity details = details("101", "0");

        assertEquals("Rental", details.getSupportActionBar().getTitle());
        assertEquals("Make : Caterpillar", text(details, R.id.make));
        assertEquals("Model : 320D", text(details, R.id.model));
        assertEquals("Product Family : Hydraulic Excavator", text(details, R.id.product_family));
        assertEquals("Serial No : RNT1001", text(details, R.id.serial_no));
        assertEquals("Engine Model : Engine-320D", text(details, R.id.engine_model));
        assertEquals("Year of Manufacture : 2015", text(details, R.id.year_of_manufacture));
        assertEquals("Country : India", text(details, R.id.country));
        assertEquals("State : Maharashtra", text(details, R.id.state));
        assertEquals("City : Pune", text(details, R.id.city));
        assertEquals("Hours of Use : 6200", text(details, R.id.hours_of_use));
        assertEquals("Rental Price (Per Month) : 150000", text(details, R.id.price));
        assertEquals("Standard Rental Terms & Conditions", text(details, R.id.terms));
        // Record 101 is expected to have both tyre rows hidden rather than shown with empty
        // values.
        assertEquals(View.GONE, details.front_tyre.getVisibility());
        assertEquals(View.GONE, details.rear_tyre.getVisibility());
        assertEquals("Gross Weight : 9010 kg", text(details, R.id.gross_weight));
        assertEquals("Cabin type : Closed", text(details, R.id.cabin_type));
        assertEquals("Air conditioning : Yes", text(details, R.id.air_conditioning));
        assertEquals("Attachment : Bucket", text(details, R.id.attachment));
        assertEquals("Contact Person : Sunil Patil", text(details, R.id.contact_person));

        ViewPager gallery = (ViewPager) details.findViewById(R.id.gallery_recycler);
        // The pager gets its adapter only after the files-by-serial call answers asynchronously,
        // so the test waits for it before counting.
        waitFor(() -> gallery.getAdapter() != null);
        // The stub lists the files in the serial's image folder. Three files give three pages and
        // one indicator dot per page.
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) details.findViewById(R.id.viewPagerCountDots)).getChildCount());
        // The first page's view must be laid out before findViewById can reach its image and click
        // it.
        settle();
        gallery.findViewById(R.id.img_pager_item).performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The stub sorts the file names, so the first page, and the one clicked, is 1.jpg under
        // the image base URL.
        assertEquals(stub.imageBaseUrl() + "RNT1001/1.jpg", viewer.getStringExtra("image_key"));
    }

    @Test
    public void equipmentWithoutImagesShowsThePlaceholder() {
        RentalADetailsActivity details = details("205", "1");
        // KEY "1" switches the price label from the monthly rental wording to the used sale
        // wording.
        assertEquals("Used Sales Price : 2500000", text(details, R.id.price));

        // Serial 205 has no image folder, so the stub returns an empty Files array. The screen
        // then hides the pager and shows the placeholder image.
        waitFor(() -> details.iv_gallery.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.gallery_recycler).getVisibility());
    }

    @Test
    public void priceTermsCallMailHelpLineAndBackThatSavesTheSearchLog() {
        RentalADetailsActivity details = details("101", "0");

        details.price.performClick();
        View rates = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        // The dialog multiplies each rate by the price in float. The expected text is built from
        // the same float product, so any rounding in it matches exactly.
        assertEquals("USD     :     " + 0.012f * 150000f, text(rates, R.id.tv_usd));
        assertEquals("THB     :     " + 0.41f * 150000f, text(rates, R.id.tv_thai_baht));
        assertEquals("Last updated on 01-Dec-2026 12:30 PM", text(rates, R.id.tv_last_updated));

        details.terms.performClick();
        View terms = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals("Rental Standared Terms", text(terms, R.id.tv_heading));
        assertEquals(details.getString(R.string.rental_terms), text(terms, R.id.tv_terms));

        // The call icon asks for confirmation first. Only the positive button starts the dial
        // intent.
        details.iv_call.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822011111", dial.getDataString());

        details.iv_mail.performClick();
        // Mail is sent through a chooser, so the mail intent itself is the chooser's EXTRA_INTENT.
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"sunil@northwind.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[] {"sales@northwind.example"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        // The subject joins the serial, make and model with ", ".
        assertEquals("RNT1001, Caterpillar, 320D", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The customer lines come from the user stored at login; the last test shows they are
        // dropped when none is stored.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Customer Name: Asha Verma\nCustomer Mobile: 9876543210"));

        details.findViewById(R.id.iv_refresh).performClick();
        // On this screen the refresh icon dials the helpline number. It does not reload data.
        assertEquals("tel:18005550123", shadowOf(details).getNextStartedActivity().getDataString());

        // The helpline dial after the mail leaves the recorded contact type as Email. Back saves
        // the log, then finishes the screen.
        details.onBackPressed();
        SearchLog saved = LocalDataCacheDBManager.getInstance(details).getSearchLogs().get(0);
        assertEquals("RNT1001", saved.serialNo);
        assertEquals("Caterpillar", saved.make);
        assertEquals("Email", saved.contactType);
        assertTrue(details.isFinishing());
    }

    @Test
    public void mailWithoutAStoredUserLeavesTheCustomerOut() {
        // startApp() alone leaves no user in the cache, so the mail body has only the type, the
        // location and the fixed email text.
        startApp();
        Intent intent = new Intent().putExtra("ID", "101").putExtra("KEY", "0").putExtra("OBJECT", new SearchLog());
        RentalADetailsActivity details = Robolectric.buildActivity(RentalADetailsActivity.class, intent).setup().get();

        details.iv_mail.performClick();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The location is the city, then the state, joined by a bare comma.
        assertEquals("Type: Rental\nLocation: Pune,Maharashtra\n\n" + details.getString(R.string.email_body),
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
