/*
 * Shows a fixed layout: its view is fragment_about_us, inflated with the container only for layout
 * params and left for the fragment manager to attach.
 */
package com.nornevo.rentalandused.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornevo.rentalandused.R;

public class AboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }
}
