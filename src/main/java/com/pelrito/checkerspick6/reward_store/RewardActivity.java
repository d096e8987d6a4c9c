/*
 * Hosts the reward store as tabs in a ViewPager below a toolbar with an up arrow. Pages are
 * registered in a small FragmentPagerAdapter before it is attached, and an optional FragmentId
 * string extra picks the page to open on, without animation. Up navigation returns to the parent
 * activity in the same task.
 */
package com.pelrito.checkerspick6.reward_store;

import app.base.BaseAuthActivity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelrito.checkerspick6.R;

import rewards.AllRewardsFragment;

import java.util.ArrayList;
import java.util.List;

public class RewardActivity extends BaseAuthActivity implements View.OnClickListener {
    /**
     * Null unless the FragmentId extra was passed; a non-numeric extra makes Integer.valueOf throw
     * NumberFormatException.
     */
    private Integer fragmentId;

    private Toolbar toolbar;
    private ViewPager viewPager;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow with the app's own left-arrow drawable.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_left);

        // skip to specific tab from another activity
        String fragmentIdExtra = getIntent().getStringExtra("FragmentId");
        if (fragmentIdExtra != null) {
            fragmentId = Integer.valueOf(fragmentIdExtra);
        }

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void setupViewPager(ViewPager viewPager) {
        RewardPagerAdapter adapter = new RewardPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllRewardsFragment(), getString(R.string.all_rewards));

        viewPager.setAdapter(adapter);
        // Checked after setAdapter because the pager needs its pages before an index can be
        // selected; false skips the scroll animation.
        if (fragmentId != null) {
            viewPager.setCurrentItem(fragmentId, false);
        }
    }

    /**
     * Keeps fragments and titles as parallel lists, so index i of one matches index i of the
     * other; all pages are added before the adapter is attached.
     */
    static class RewardPagerAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList<>();
        private final List titles = new ArrayList<>();

        public RewardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The raw lists hold Object, hence the casts back to CharSequence and Fragment.
            return (CharSequence) titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Adds to both lists together so that the count and the titles stay aligned.
         */
        public void addFragment(Fragment f, String t) {
            fragments.add(f);
            titles.add(t);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Goes to the parent declared for this activity in the manifest, within the same task.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
