/*
 * Shows the player-choosing screen under a toolbar with an Up arrow, and opens the picked-player
 * screen when a view that uses this activity as its click listener is clicked. Both the toolbar's
 * home button and the back key lead to the parent activity through NavUtils.
 */
package com.pelrito.checkerspick6.play_top_line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.play_top_line.picked_player.PickedPlayerActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PickYourPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_your_player);
        // Set a toolbar to replace the action bar.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_left);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onClick(View view) {
        openPickedPlayer();
    }

    public void openPickedPlayer() {
        // Starts a fresh PickedPlayerActivity with no extras, whatever view was clicked.
        startActivity(new Intent(this, PickedPlayerActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has finished this activity, and then also starts
        // the parent screen within the same task.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Returning true marks the home click as consumed, so the default handling below does
            // not also run.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
