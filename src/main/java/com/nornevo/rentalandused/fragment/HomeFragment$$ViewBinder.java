/*
 * Generated binding code that, in bind, looks up the two required text views by id, casts them to
 * their field types and assigns them into a HomeFragment, then sets both back to null in unbind.
 */
package com.nornevo.rentalandused.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.rentalandused.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rental, "field 'tv_rental'");
    target.tv_rental = finder.castView(view, R.id.tv_rental, "field 'tv_rental'");
    view = finder.findRequiredView(source, R.id.tv_used, "field 'tv_used'");
    target.tv_used = finder.castView(view, R.id.tv_used, "field 'tv_used'");
  }

  @Override public void unbind(T target) {
    target.tv_rental = null;
    target.tv_used = null;
  }
}
