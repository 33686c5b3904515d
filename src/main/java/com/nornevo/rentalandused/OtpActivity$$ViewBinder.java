/*
 * Binds the views of an OtpActivity layout into the activity's fields by resource id, and clears
 * those fields again. bind looks up each id in source through the ButterKnife finder, casts the
 * view to the field's type and assigns it to target. unbind sets the same eleven fields back to
 * null. bind must run after the layout is in place, and unbind undoes it.
 */
package com.nornevo.rentalandused;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.tajchert.sample.DotsTextView;

/**
 * The bound T extends OtpActivity, so subclasses of the activity can use this binder too.
 */
public class OtpActivity$$ViewBinder<T extends OtpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Each view is written to its field before the next
    // lookup replaces it.
    View view;
    // findRequiredView fails when the id is absent from source. The quoted string names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.edit_txt1, "field 'edittxt1'");
    // castView returns the type inferred from the assigned field, so the field's declared type
    // decides the cast.
    target.edittxt1 = finder.castView(view, R.id.edit_txt1, "field 'edittxt1'");
    view = finder.findRequiredView(source, R.id.edit_txt2, "field 'edittxt2'");
    target.edittxt2 = finder.castView(view, R.id.edit_txt2, "field 'edittxt2'");
    view = finder.findRequiredView(source, R.id.edit_txt3, "field 'edittxt3'");
    target.edittxt3 = finder.castView(view, R.id.edit_txt3, "field 'edittxt3'");
    view = finder.findRequiredView(source, R.id.edit_txt4, "field 'edittxt4'");
    target.edittxt4 = finder.castView(view, R.id.edit_txt4, "field 'edittxt4'");
    view = finder.findRequiredView(source, R.id.edit_txt5, "field 'edittxt5'");
    target.edittxt5 = finder.castView(view, R.id.edit_txt5, "field 'edittxt5'");
    view = finder.findRequiredView(source, R.id.edit_txt6, "field 'edittxt6'");
    target.edittxt6 = finder.castView(view, R.id.edit_txt6, "field 'edittxt6'");
    // The id dots fills progressDotText, so this id and field name differ.
    view = finder.findRequiredView(source, R.id.dots, "field 'progressDotText'");
    target.progressDotText = finder.castView(view, R.id.dots, "field 'progressDotText'");
    view = finder.findRequiredView(source, R.id.iv_issue, "field 'iv_issue'");
    target.iv_issue = finder.castView(view, R.id.iv_issue, "field 'iv_issue'");
    view = finder.findRequiredView(source, R.id.tv_issue, "field 'tv_issue'");
    target.tv_issue = finder.castView(view, R.id.tv_issue, "field 'tv_issue'");
    view = finder.findRequiredView(source, R.id.phone_number_text, "field 'phone_number_text'");
    target.phone_number_text = finder.castView(view, R.id.phone_number_text, "field 'phone_number_text'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to these views.
    target.edittxt1 = null;
    target.edittxt2 = null;
    target.edittxt3 = null;
    target.edittxt4 = null;
    target.edittxt5 = null;
    target.edittxt6 = null;
    target.progressDotText = null;
    target.iv_issue = null;
    target.tv_issue = null;
    target.phone_number_text = null;
    target.toolbar = null;
  }
}
