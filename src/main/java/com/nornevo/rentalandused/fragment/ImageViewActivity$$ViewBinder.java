/*
 * Fills the two image-view fields of an ImageViewActivity from its inflated layout, and clears
 * them again on unbind. bind looks each view up by id and casts it to the field's type; the string
 * names the field in the error if the view is absent.
 */
package com.nornevo.rentalandused.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nornevo.rentalandused.R;

public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.large_image_view, "field 'large_image_view'");
    target.large_image_view = finder.castView(view, R.id.large_image_view, "field 'large_image_view'");
    view = finder.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.back, "field 'iv_back'");
  }

  /**
   * Sets both fields back to null, so the activity must not use them after this runs.
   */
  @Override public void unbind(T target) {
    target.large_image_view = null;
    target.iv_back = null;
  }
}
