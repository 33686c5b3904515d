/*
 * Binds six views of a SignInActivity to its fields by id, with explicit casts, and unbind nulls
 * the same six. Two field names differ from their ids: submit_txt comes from submit_text and
 * progressDotText from dots.
 */
package com.nornevo.rentalandused;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.tajchert.sample.DotsTextView;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.name_edittxt, "field 'name_edittxt'");
        target.name_edittxt = (EditText) finder.castView(view, R.id.name_edittxt, "field 'name_edittxt'");
        view = (View) finder.findRequiredView(source, R.id.email_edittxt, "field 'email_edittxt'");
        target.email_edittxt = (EditText) finder.castView(view, R.id.email_edittxt, "field 'email_edittxt'");
        view = (View) finder.findRequiredView(source, R.id.mobile_number_edittxt, "field 'mobile_number_edittxt'");
        target.mobile_number_edittxt = (EditText) finder.castView(view, R.id.mobile_number_edittxt, "field 'mobile_number_edittxt'");
        // The description names the field submit_txt, not the id submit_text.
        view = (View) finder.findRequiredView(source, R.id.submit_text, "field 'submit_txt'");
        target.submit_txt = (TextView) finder.castView(view, R.id.submit_text, "field 'submit_txt'");
        view = (View) finder.findRequiredView(source, R.id.dots, "field 'progressDotText'");
        target.progressDotText = (DotsTextView) finder.castView(view, R.id.dots, "field 'progressDotText'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Drops the six references in the same order they were bound; the views themselves are
     * untouched.
     */
    @Override public void unbind(T target) {
        target.name_edittxt = null;
        target.email_edittxt = null;
        target.mobile_number_edittxt = null;
        target.submit_txt = null;
        target.progressDotText = null;
        target.toolbar = null;
    }
}
