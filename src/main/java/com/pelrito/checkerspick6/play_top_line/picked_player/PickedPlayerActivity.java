/*
 * Shell screen for the picked player. It inflates the layout, makes the layout's toolbar the
 * action bar, and shows a left-arrow Up button.
 */
package com.pelrito.checkerspick6.play_top_line.picked_player;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrito.checkerspick6.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Hosts PickedPlayerFragment, which shows the user's current pick. Up returns to the landing
 * screen, the parent declared in the manifest.
 */
public class PickedPlayerActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picked_player);
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // calls must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_left);
    }
}
