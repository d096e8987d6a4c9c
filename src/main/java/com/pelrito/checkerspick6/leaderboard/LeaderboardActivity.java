/*
 * Hosts leaderboard screens in a swipeable ViewPager, with a TabLayout that takes its tab labels
 * from the pager adapter. onCreate installs the toolbar as the action bar with an Up arrow and
 * reads an optional starting page from the intent. It then builds the adapter before linking the
 * tabs to the pager. The nested adapter keeps fragments and titles in two parallel lists and at
 * present holds only the current leaderboard.
 */
package com.pelrito.checkerspick6.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrito.checkerspick6.R;

import java.util.ArrayList;
import java.util.List;

import app.leaderboard.CurrentLeaderboardFragment;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * A simple container activity to display fragments with tab
 * navigation.
 * <br>
 * Currently displays the current leaderboard.
 *
 */
public class LeaderboardActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;

    /**
     * Stays null unless the launching intent carries a "FragmentId" extra, in which case it holds
     * the zero-based page to open first.
     */
    private Integer fragmentId;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context routes this activity's view inflation through ViewPump, so it
        // has to happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        // Set a toolbar to replace the action bar.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_left);

        // parse parameters from intent
        final Intent intent = getIntent();
        final String startingFragmentId = intent.getStringExtra("FragmentId");
        // The extra arrives as a String, so it is parsed here: "0" gives page 0, while text that
        // is not a whole number makes Integer.valueOf throw and onCreate fails.
        if (startingFragmentId != null) {fragmentId = Integer.valueOf(startingFragmentId);}

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        // Runs after setupViewPager so the pager already has its adapter, and each tab takes its
        // text from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Adds fragments to the view pager and optionally sets starting item
     * @param viewPager ViewPager to create adapter for
     */
    private void setupViewPager(ViewPager viewPager) {
        final LeaderboardPagerAdapter adapter = new LeaderboardPagerAdapter(getSupportFragmentManager());

        // add current leaderboard
        adapter.addFragment(new CurrentLeaderboardFragment(), getString(R.string.current_leaderboard));

        viewPager.setAdapter(adapter);

        if (fragmentId != null) {
            // Jumps without animation; ViewPager keeps the index within its page range, so with
            // the single page here any value lands on page 0.
            viewPager.setCurrentItem(fragmentId, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No items are handled here, so every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    static class LeaderboardPagerAdapter extends FragmentPagerAdapter {
        /**
         * Raw lists filled in pairs by addFragment, so index i of fragments and index i of titles
         * always describe the same page.
         */
        private final List fragments = new ArrayList<>();
        private final List titles = new ArrayList<>();

        public LeaderboardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
