/*
 * Shows the signed-in user's badges in a three-column grid, fed by a BadgeAdapter bound to the
 * database node "userBadges/" plus the user id. It also lets the user type a badge code, which is
 * normalized and handed to Badge.findBadgeByCode. onCreateView reads the current user, the
 * database root and any saved adapter items and keys. onResume then builds a new adapter from
 * those lists and onPause calls cleanup on it, so each adapter lives only from one resume to the
 * next pause. onSaveInstanceState writes the adapter's current items and keys into the bundle, so
 * a recreated fragment starts from them. A detail overlay starts invisible and is hidden again
 * when tapped.
 */
package com.pelrito.checkerspick6.game_badges;

import org.parceler.Parcels;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.autofit.et.lib.AutoFitEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.util.models.Badge;

import java.util.ArrayList;

import adapters.BadgeAdapter;

public class BadgesFragment extends Fragment implements View.OnClickListener {

    private final String logTag = getClass().getSimpleName();
    /**
     * Read when the fragment is constructed; onCreateView reads it again before any use.
     */
    private FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

    private String userId;
    private BadgeAdapter adapter;
    private ArrayList items;
    private ArrayList keys;
    private DatabaseReference database;
    private FirebaseAuth auth;

    private FrameLayout detailView;
    private AutoFitEditText codeEditText;
    private View rootView;

    /**
     * Restores only when both lists were saved; a missing or partial bundle starts with two empty
     * lists.
     */
    private void restoreAdapterState(Bundle savedInstanceState) {
        if (savedInstanceState != null &&
                savedInstanceState.containsKey("SAVED_ADAPTER_ITEMS") &&
                savedInstanceState.containsKey("SAVED_ADAPTER_KEYS")) {
            items = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_ADAPTER_ITEMS"));
            // Keys are saved as a string list, not as a parcelable
            keys = savedInstanceState.getStringArrayList("SAVED_ADAPTER_KEYS");
        } else {
            items = new ArrayList<>();
            keys = new ArrayList<>();
        }
    }

    private void setUpGrid(View rootView) {
        RecyclerView grid = rootView.findViewById(R.id.activity_badges_grid_view);
        // The adapter reads the node "userBadges/" plus the user id, so userId and database must
        // already be set by onCreateView before onResume calls this.
        adapter = new BadgeAdapter(database.child("userBadges/" + userId), Badge.class, items, keys);
        grid.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        grid.setAdapter(adapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_badges, container, false);

        // The user is read again here, so the badges are those of whoever is signed in now.
        user = FirebaseAuth.getInstance().getCurrentUser();
        // Needs a signed-in user: getCurrentUser returns null when nobody is signed in, and this
        // call would then throw.
        userId = user.getUid();
        database = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();

        restoreAdapterState(savedInstanceState);

        codeEditText = rootView.findViewById(R.id.activity_badges_code);
        codeEditText.setFocusableInTouchMode(true);
        codeEditText.setMinTextSize(12f);
        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The class [\W+] matches any single non-word character or '+'; each match
                    // becomes '_' and the result is lowercased, so "Gold Star!" becomes
                    // "gold_star_".
                    String code = codeEditText.getText().toString().replaceAll("[\\W+]", "_").toLowerCase();
                    Log.d(logTag, "Badge code : " + code);
                    // The replacement keeps the length, so only an empty field skips the lookup.
                    if (code.length() >= 1) {
                        Badge badge = new Badge();
                        badge.findBadgeByCode(rootView, database, code);
                    }
                    codeEditText.setText("");
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        detailView = rootView.findViewById(R.id.include_badge_detail);
        detailView.setVisibility(View.INVISIBLE);
        detailView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause follows onResume, where the adapter is created, so the adapter is set here.
        adapter.cleanup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a fresh adapter from the same items and keys lists, replacing the one
        // cleaned up in the previous onPause.
        setUpGrid(rootView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("SAVED_ADAPTER_ITEMS", Parcels.wrap(adapter.getItems()));
        outState.putStringArrayList("SAVED_ADAPTER_KEYS", adapter.getKeys());
    }

    @Override
    public void onClick(View v) {
        if (v == detailView) {
            detailView.setVisibility(View.INVISIBLE);
        }
    }
}
