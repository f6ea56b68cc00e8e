/*
 * Shows the provider's requests in a tabbed ViewPager. onCreate reads the trip id from the intent
 * before initViews runs, because the adapter copies that field into every fragment's arguments as
 * it creates each fragment. The tab strip takes its labels from the adapter's page titles, so
 * TITLES sets both the page count and the tab text.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.fragment.CompletedFragment;
import com.ixmerix.calltekkyprovider.fragment.PendingFragment;
import com.ixmerix.calltekkyprovider.fragment.ScheduledFragment;

/** Requests by status in three tabs, limited to one trip when "my_trip_id" is given. */
public class RequestActivity extends AppCompatActivity {

    /**
     * The order must match getItem: index 0 is pending, 1 is scheduled and 2 is completed.
     */
    private static final String[] TITLES = {"Pending", "Scheduled", "Completed"};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String myTripId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        // This is null when the extra is absent, and the null is put into each fragment's bundle
        // unchanged.
        myTripId = getIntent().getStringExtra("my_trip_id");
        initViews();
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 gets a CompletedFragment.
                Fragment fragment = position == 0 ? new PendingFragment()
                        : position == 1 ? new ScheduledFragment() : new CompletedFragment();
                Bundle bundle = new Bundle();
                bundle.putString("my_trip_id", myTripId);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // All three tabs keep their views, so a tab reloads only after the screen itself pauses.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        // This must run after setAdapter, because the tabs are built from the adapter's count and
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
