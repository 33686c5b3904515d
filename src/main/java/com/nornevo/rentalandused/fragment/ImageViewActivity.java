/*
 * Shows one image full screen with zoom. onCreate applies the app locale, inflates the layout and
 * binds both views. It then loads the string passed as the "image_key" extra into the large view
 * with Glide and attaches a Zoom touch listener. If that extra is missing, the view gets no image
 * and no zoom, but the back view still closes the activity.
 */
package com.nornevo.rentalandused.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornevo.rentalandused.R;
import com.nornevo.rentalandused.Zoom;
import com.nornevo.rentalandused.utils.AppUtils;

public class ImageViewActivity extends AppCompatActivity {

    @Bind(R.id.large_image_view)
    ImageView large_image_view;
    @Bind(R.id.back)
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so the layout is inflated after the locale change.
        AppUtils.changeLocale(this);
        setContentView(R.layout.layout_equipment_search_view);
        // Binding must follow setContentView: the binder requires both views, so it fails if the
        // layout is not yet set.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            String selectedImage = getIntent().getStringExtra("image_key");

            if (selectedImage != null) {
                // Glide shows a half-size thumbnail first and the placeholder until loading ends,
                // and it caches both the source and the resized image on disk.
                Glide.with(getApplicationContext())
                        .load(selectedImage)
                        .thumbnail(0.5f)
                        .crossFade()
                        .placeholder(R.drawable.img_not_available)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(large_image_view);

                large_image_view.setOnTouchListener(new Zoom());

            }
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
