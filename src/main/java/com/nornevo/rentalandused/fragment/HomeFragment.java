/*
 * Home screen fragment that offers two choices, rental and used, and opens a FilterFragment in the
 * host activity's frame for either one. onCreateView inflates the layout, binds the two text views
 * and hides the toolbar's search and refresh icons. It also marks the home drawer item, sets the
 * title and loads cached search logs if any are present. onClick passes the choice to the new
 * FilterFragment as a KEY argument.
 */
package com.nornevo.rentalandused.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nornevo.rentalandused.AppController;
import com.nornevo.rentalandused.R;
import com.nornevo.rentalandused.db.LocalDataCacheDBManager;
import com.nornevo.rentalandused.model.SearchLog;

import java.sql.SQLException;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.tv_rental)
    TextView tv_rental;
    @Bind(R.id.tv_used)
    TextView tv_used;
    LocalDataCacheDBManager localDataCacheDBManager = LocalDataCacheDBManager.getInstance(getActivity());
    List<SearchLog>  searchLog;
    ImageView iv_search,iv_refresh;
    private ActionBar actionBar;
    private Toolbar toolbar;

    private NavigationView navigationView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before the listeners below are set, since it fills tv_rental and tv_used.
        ButterKnife.bind(this, view);
        // The toolbar belongs to the host activity and outlives this fragment, so icons left
        // visible by another screen are hidden here.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        iv_search=(ImageView)toolbar.findViewById(R.id.iv_search);
        if (iv_search.getVisibility() == View.VISIBLE) {
            iv_search.setVisibility(View.GONE);
        }
        iv_refresh=(ImageView)toolbar.findViewById(R.id.iv_refresh);
        if (iv_refresh.getVisibility() == View.VISIBLE) {
            iv_refresh.setVisibility(View.GONE);
        }
        // The cast requires the host to be an AppCompatActivity.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        navigationView=(NavigationView)getActivity().findViewById(R.id.navigation_view);
        navigationView.setCheckedItem(R.id.homes);
        actionBar.setTitle(getString(R.string.home));
        try {
            // searchLog is only filled when cached logs exist; otherwise, or when the query
            // throws, it keeps its previous value.
            if (localDataCacheDBManager.isStaticSearchLogDataAlreadyPresent()) {
                searchLog=localDataCacheDBManager.getSearchLogs();
            }
        } catch (SQLException e) {
            e.printStackTrace();

        }
        tv_rental.setOnClickListener(this);
        tv_used.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is tracked, not only the first
        // display.
        AppController.getInstance().trackScreenView(getResources().getString(R.string.home));
    }

    @Override
    public void onClick(View view) {
        // The transaction is only committed for the two handled ids; a click from any other view
        // leaves it unused.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        FilterFragment fragment=new FilterFragment();
        switch(view.getId())
        {
            case R.id.tv_rental:
                Log.d("PAREEK","on click fragment  rental call");
                Bundle b=new Bundle();
                // KEY is "0" for rental and "1" for used; it is the only argument the new
                // FilterFragment receives.
                b.putString("KEY","0");
                fragment.setArguments(b);
                // replace swaps this fragment out of R.id.frame, and with no addToBackStack call,
                // back does not restore it.
                ft.replace(R.id.frame,fragment); //replace the layout with selected value
                ft.commit();
                break;
            case R.id.tv_used:
                Log.d("PAREEK","on click fragment  used call");
                Bundle b1=new Bundle();
                b1.putString("KEY","1");
                fragment.setArguments(b1);
                ft.replace(R.id.frame,fragment);

                ft.commit();
                break;
        }
    }
}
