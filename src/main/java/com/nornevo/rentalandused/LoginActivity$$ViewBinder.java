/*
 * Connects the five view fields of a LoginActivity to views in its layout and clears them again.
 * bind looks up each view by resource id in the source and casts it to the field's type. unbind
 * sets the same fields to null, so any field added to one method needs adding to the other.
 */
package com.nornevo.rentalandused;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.tajchert.sample.DotsTextView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: if the id is absent from the source, findRequiredView fails
        // with the quoted field description instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.submit_text, "field 'submit_txt'");
        target.submit_txt = finder.castView(view, R.id.submit_text, "field 'submit_txt'");
        view = finder.findRequiredView(source, R.id.mobile_number_edittxt, "field 'mobile_number_edittxt'");
        target.mobile_number_edittxt = finder.castView(view, R.id.mobile_number_edittxt, "field 'mobile_number_edittxt'");
        view = finder.findRequiredView(source, R.id.dots, "field 'progressDotText'");
        target.progressDotText = finder.castView(view, R.id.dots, "field 'progressDotText'");
        view = finder.findRequiredView(source, R.id.linear_layout, "field 'linear_layout'");
        target.linear_layout = finder.castView(view, R.id.linear_layout, "field 'linear_layout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override public void unbind(T target) {
        target.submit_txt = null;
        target.mobile_number_edittxt = null;
        target.progressDotText = null;
        target.linear_layout = null;
        target.toolbar = null;
    }
}
