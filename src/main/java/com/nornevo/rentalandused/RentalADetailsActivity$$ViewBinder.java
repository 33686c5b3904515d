/*
 * Fills the views of a RentalADetailsActivity: bind looks up 23 views by id in source and assigns
 * each, cast through finder.castView, to the field of target with the same name, and unbind sets
 * those same 23 fields back to null. The text passed with each lookup names the field, so an error
 * can say which view was wanted. bind must come after the layout holding these ids is in place,
 * and unbind after the views are no longer needed.
 */
package com.nornevo.rentalandused;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RentalADetailsActivity$$ViewBinder<T extends RentalADetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so a missing view stops binding at that field and
   * leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup before its cast result is stored.
    View view;
    // The same id appears in both the lookup and the cast, so each field is tied to exactly one
    // view id.
    view = finder.findRequiredView(source, R.id.contact_person, "field 'contact_person'");
    target.contact_person = finder.castView(view, R.id.contact_person, "field 'contact_person'");
    view = finder.findRequiredView(source, R.id.make, "field 'make'");
    target.make = finder.castView(view, R.id.make, "field 'make'");
    view = finder.findRequiredView(source, R.id.model, "field 'model'");
    target.model = finder.castView(view, R.id.model, "field 'model'");
    view = finder.findRequiredView(source, R.id.product_family, "field 'product_family'");
    target.product_family = finder.castView(view, R.id.product_family, "field 'product_family'");
    view = finder.findRequiredView(source, R.id.serial_no, "field 'serial_no'");
    target.serial_no = finder.castView(view, R.id.serial_no, "field 'serial_no'");
    view = finder.findRequiredView(source, R.id.engine_model, "field 'engine_model'");
    target.engine_model = finder.castView(view, R.id.engine_model, "field 'engine_model'");
    view = finder.findRequiredView(source, R.id.year_of_manufacture, "field 'year_of_manufacture'");
    target.year_of_manufacture = finder.castView(view, R.id.year_of_manufacture, "field 'year_of_manufacture'");
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    // The order of lookups only decides which missing view is reported first.
    view = finder.findRequiredView(source, R.id.hours_of_use, "field 'hours_of_use'");
    target.hours_of_use = finder.castView(view, R.id.hours_of_use, "field 'hours_of_use'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.terms, "field 'terms'");
    target.terms = finder.castView(view, R.id.terms, "field 'terms'");
    view = finder.findRequiredView(source, R.id.front_tyre, "field 'front_tyre'");
    target.front_tyre = finder.castView(view, R.id.front_tyre, "field 'front_tyre'");
    view = finder.findRequiredView(source, R.id.rear_tyre, "field 'rear_tyre'");
    target.rear_tyre = finder.castView(view, R.id.rear_tyre, "field 'rear_tyre'");
    view = finder.findRequiredView(source, R.id.gross_weight, "field 'gross_weight'");
    target.gross_weight = finder.castView(view, R.id.gross_weight, "field 'gross_weight'");
    view = finder.findRequiredView(source, R.id.cabin_type, "field 'cabin_type'");
    target.cabin_type = finder.castView(view, R.id.cabin_type, "field 'cabin_type'");
    view = finder.findRequiredView(source, R.id.air_conditioning, "field 'air_conditioning'");
    target.air_conditioning = finder.castView(view, R.id.air_conditioning, "field 'air_conditioning'");
    view = finder.findRequiredView(source, R.id.attachment, "field 'attachment'");
    target.attachment = finder.castView(view, R.id.attachment, "field 'attachment'");
    view = finder.findRequiredView(source, R.id.other_information, "field 'other_information'");
    target.other_information = finder.castView(view, R.id.other_information, "field 'other_information'");
    // The last three fields bind the same way as the ones before them.
    view = finder.findRequiredView(source, R.id.iv_call, "field 'iv_call'");
    target.iv_call = finder.castView(view, R.id.iv_call, "field 'iv_call'");
    view = finder.findRequiredView(source, R.id.iv_gallery, "field 'iv_gallery'");
    target.iv_gallery = finder.castView(view, R.id.iv_gallery, "field 'iv_gallery'");
    view = finder.findRequiredView(source, R.id.iv_mail, "field 'iv_mail'");
    target.iv_mail = finder.castView(view, R.id.iv_mail, "field 'iv_mail'");
  }

  /**
   * Clears only the references held by target and leaves the views as they are; each field that
   * bind sets must be cleared here, or target keeps that view.
   */
  @Override public void unbind(T target) {
    target.contact_person = null;
    target.make = null;
    target.model = null;
    target.product_family = null;
    target.serial_no = null;
    target.engine_model = null;
    target.year_of_manufacture = null;
    target.country = null;
    target.state = null;
    target.city = null;
    target.hours_of_use = null;
    target.price = null;
    target.terms = null;
    target.front_tyre = null;
    target.rear_tyre = null;
    target.gross_weight = null;
    target.cabin_type = null;
    target.air_conditioning = null;
    target.attachment = null;
    target.other_information = null;
    target.iv_call = null;
    target.iv_gallery = null;
    target.iv_mail = null;
  }
}
