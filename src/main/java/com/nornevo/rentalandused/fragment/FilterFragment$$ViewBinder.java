/*
 * Generated binding code that fills a FilterFragment's view fields and clears them again. bind
 * looks up each required view by id and casts it to the field's type. unbind nulls the same six
 * fields so the fragment no longer holds the views.
 */
package com.nornevo.rentalandused.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornevo.rentalandused.R;

import pl.tajchert.sample.DotsTextView;

public class FilterFragment$$ViewBinder<T extends FilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field if the id is missing from the source,
    // so a layout without any of these views breaks binding at once.
    view = finder.findRequiredView(source, R.id.rental_recycler, "field 'rental_recycler'");
    target.rental_recycler = finder.castView(view, R.id.rental_recycler, "field 'rental_recycler'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_last_refreshed, "field 'tv_last_refreshed'");
    target.tv_last_refreshed = finder.castView(view, R.id.tv_last_refreshed, "field 'tv_last_refreshed'");
    view = finder.findRequiredView(source, R.id.dots, "field 'dots'");
    target.dots = finder.castView(view, R.id.dots, "field 'dots'");
    // The layout id image_refresh feeds the field iv_refresh, and the field name, not the id,
    // appears in error messages.
    view = finder.findRequiredView(source, R.id.image_refresh, "field 'iv_refresh'");
    target.iv_refresh = finder.castView(view, R.id.image_refresh, "field 'iv_refresh'");
    view = finder.findRequiredView(source, R.id.image_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.image_search, "field 'iv_search'");
  }

  @Override public void unbind(T target) {
    target.rental_recycler = null;
    target.tv_count = null;
    target.tv_last_refreshed = null;
    target.dots = null;
    target.iv_refresh = null;
    target.iv_search = null;
  }
}
