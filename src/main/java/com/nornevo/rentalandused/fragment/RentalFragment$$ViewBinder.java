/*
 * Connects a RentalFragment's fields to the views in its layout, and clears them again. bind looks
 * up fifteen view ids in source through the Finder, casts each found view to its field's type and
 * stores it on the target. unbind sets the same fifteen fields to null. bind must run before the
 * fragment reads any of these fields, and after unbind they stay null until bind runs again.
 */
package com.nornevo.rentalandused.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nornevo.rentalandused.R;

/**
 * The bound T extends RentalFragment, so this binder also accepts subclasses that inherit these
 * fields.
 */
public class RentalFragment$$ViewBinder<T extends RentalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails when source has no view with the id, and
   * castView fails when the view is not of the field's type. Both errors quote the field
   * description. Because fields are assigned in order, a failure partway leaves the fields above
   * it set and those below it untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so its value only matters between each find
    // and the cast that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.rental_recycler, "field 'rental_recycler'");
    target.rental_recycler = finder.castView(view, R.id.rental_recycler, "field 'rental_recycler'");
    // The id and the field name differ here (logo and iv_logo). The description names the field,
    // so an error points at iv_logo.
    view = finder.findRequiredView(source, R.id.logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.popup, "field 'popup'");
    target.popup = finder.castView(view, R.id.popup, "field 'popup'");
    view = finder.findRequiredView(source, R.id.make_checked, "field 'make_checked'");
    target.make_checked = finder.castView(view, R.id.make_checked, "field 'make_checked'");
    view = finder.findRequiredView(source, R.id.model_checked, "field 'model_checked'");
    target.model_checked = finder.castView(view, R.id.model_checked, "field 'model_checked'");
    view = finder.findRequiredView(source, R.id.year_checked, "field 'year_checked'");
    target.year_checked = finder.castView(view, R.id.year_checked, "field 'year_checked'");
    view = finder.findRequiredView(source, R.id.hours_of_used_checked, "field 'hours_of_used_checked'");
    target.hours_of_used_checked = finder.castView(view, R.id.hours_of_used_checked, "field 'hours_of_used_checked'");
    view = finder.findRequiredView(source, R.id.price_checked, "field 'price_checked'");
    target.price_checked = finder.castView(view, R.id.price_checked, "field 'price_checked'");
    // The five sort-direction ids lack the _checked suffix that their fields carry, so renaming
    // either side means changing both this id and the description text.
    view = finder.findRequiredView(source, R.id.make_assending, "field 'make_assending_checked'");
    target.make_assending_checked = finder.castView(view, R.id.make_assending, "field 'make_assending_checked'");
    view = finder.findRequiredView(source, R.id.model_assending, "field 'model_assending_checked'");
    target.model_assending_checked = finder.castView(view, R.id.model_assending, "field 'model_assending_checked'");
    view = finder.findRequiredView(source, R.id.year_assending, "field 'year_assending_checked'");
    target.year_assending_checked = finder.castView(view, R.id.year_assending, "field 'year_assending_checked'");
    view = finder.findRequiredView(source, R.id.hours_of_used_assending, "field 'hours_of_used_assending_checked'");
    target.hours_of_used_assending_checked = finder.castView(view, R.id.hours_of_used_assending, "field 'hours_of_used_assending_checked'");
    view = finder.findRequiredView(source, R.id.price_assending, "field 'price_assending_checked'");
    target.price_assending_checked = finder.castView(view, R.id.price_assending, "field 'price_assending_checked'");
    view = finder.findRequiredView(source, R.id.location_checked, "field 'location_checked'");
    target.location_checked = finder.castView(view, R.id.location_checked, "field 'location_checked'");
    view = finder.findRequiredView(source, R.id.actv_search, "field 'actv_search'");
    target.actv_search = finder.castView(view, R.id.actv_search, "field 'actv_search'");
  }

  /**
   * Nulling every field bound above stops the fragment from holding views after unbinding. A field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rental_recycler = null;
    target.iv_logo = null;
    target.popup = null;
    target.make_checked = null;
    target.model_checked = null;
    target.year_checked = null;
    target.hours_of_used_checked = null;
    target.price_checked = null;
    target.make_assending_checked = null;
    target.model_assending_checked = null;
    target.year_assending_checked = null;
    target.hours_of_used_assending_checked = null;
    target.price_assending_checked = null;
    target.location_checked = null;
    target.actv_search = null;
  }
}
