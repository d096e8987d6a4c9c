/*
 * Provides a base screen for activities that host a left-side navigation drawer with a toolbar
 * toggle. onPostCreate finds the views the subclass layout must supply and wires the drawer toggle
 * and listener. It also starts a live database listener that rebuilds the drawer menu from remote
 * entries, while saved app settings supply the header image and the toolbar icon. A tap on a menu
 * item either acts at once through that item's click listener, or is stored in pendingAction and
 * runs when the drawer finishes closing. The account actions read mCurrentUser, which is set only
 * in onPostCreate, and show a "Not Available" dialog when no user is signed in.
 */
package app.navdrawer;

import app.base.BaseAuthActivity;
import app.base.UiUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.EditUserInfoActivity;
import com.pelrito.checkerspick6.authentication.log_in.LoginOrSignUpActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import timber.log.Timber;

/**
 * Subclasses must set a layout containing nav_view, navdrawer, toolbar and activity_landing_parent
 * before onPostCreate runs, because every view lookup happens there.
 */
public abstract class NavDrawerActivity extends BaseAuthActivity implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener  {

    private static final String TAG = "ContentValues";

    // Runs once the drawer has finished closing.
    private Runnable pendingAction;
    /**
     * Assigned in onPostCreate; onBackPressed, onPause, selectItem and openCustomTab all
     * dereference it.
     */
    private DrawerLayout drawerLayout;
    /**
     * The activity's root content view, used only as the anchor for snackbars.
     */
    private View mContentView;
    /**
     * Snapshot of the signed-in user, taken once in onPostCreate; null sends every account action
     * to showFeatureDisabledDialog.
     */
    private FirebaseUser mCurrentUser;
    private FirebaseAnalytics mFirebaseAnalytics;
    private NavigationView navigationView;
    // Picasso keeps only a weak reference to a Target, so the menu icon's Target is held here.
    private Target menuIconTarget;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends view inflation through ViewPump before the activity uses
        // the context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        selectItem(item.getItemId());
        // Returning true lets NavigationView mark the item as selected; selectItem defers the real
        // work until the drawer has closed.
        return true;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    // <editor-fold defaultstate="collapsed" desc="Menu Options">
    public void confirmDeleteAccount() {

        // Three cases: no user gets the disabled dialog, an anonymous user is deleted without a
        // prompt, and any other user must confirm first.
        if (mCurrentUser == null) {
            showFeatureDisabledDialog();
        } else {
            if (mCurrentUser.isAnonymous()) {
                deleteAccount();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
                // Only "Yes" goes on to deleteAccount through onDeleteConfirmed; "No" only logs,
                // and the dialog dismisses itself either way.
                builder.setMessage("Are you sure you want to do this? It cannot be undone.")
                        .setTitle("Delete Account?")
                        .setPositiveButton("Yes", this::onDeleteConfirmed)
                        .setNegativeButton("No", NavDrawerActivity::onDeleteCanceled);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }


    }

    public void showFeatureDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage("This functionality is currently disabled")
                .setTitle("Not Available")
                .setNegativeButton("Cancel", NavDrawerActivity::onCancelClicked);

        AlertDialog noLoginDialog = builder.create();
        noLoginDialog.show();
    }

    private void deleteAccount() {
        // Passing true forces a fresh ID token from the server instead of a cached one; binding
        // the listener to this activity removes the callback if the activity stops first.
        mCurrentUser.getIdToken(true)
                .addOnCompleteListener(this, this::onAccessTokenFetched);
    }

    public void openEditUserInfo() {
        if (mCurrentUser == null) {
            showFeatureDisabledDialog();
        } else if (mCurrentUser.isAnonymous()) {
            // Anonymous users get a snackbar here instead of the edit screen.
            UiUtils.showSnackBar(mContentView, "You are not able to access this without a user account. Please Sign up");
        } else {
            Intent intent = new Intent(this, EditUserInfoActivity.class);
            startActivity(intent);
        }
    }

    public void logOut() {
        if (mCurrentUser == null) {
            showFeatureDisabledDialog();
        } else {
            // Signing out first means the login screen finds no current user; redirectToLogin
            // clears the task and finish ends this activity.
            FirebaseAuth.getInstance().signOut();
            redirectToLogin();
            finish();
            Timber.d("logOut user");
        }
    }

    public void sendSupportEmail() {
        String SUPPORT_EMAIL = "helpdesk@club.example";

        // A supportEmail value in AppSettings replaces the built-in recipient; a missing key keeps
        // the default.
        SharedPreferences sharedPreferences = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        String sharedPreferenceSupportEmail = sharedPreferences.getString("supportEmail", null);

        if (sharedPreferenceSupportEmail != null) {
            SUPPORT_EMAIL = sharedPreferenceSupportEmail;
        }

        String userName = "Anonymous";
        String userId = "Anonymous";

        // Name and uid fall back to "Anonymous" separately, so a signed-in user without a display
        // name still sends the real uid.
        if (mCurrentUser != null) {
            if (mCurrentUser.getDisplayName() != null) {
                userName = mCurrentUser.getDisplayName();
            }
            if (mCurrentUser.getUid() != null) {
                userId = mCurrentUser.getUid();
            }
        }

        // For a user named Sam the subject becomes "[APP-SUPPORT][Sam]".
        String name = "[APP-SUPPORT][" + userName + "]";
        String message = "<html><body>" +
                "<p>I need help with : </p>" +
                "<p>USER_ID: " + userId + "</p>" +
                "<p>USER_NAME: " + userName + "</p>" +
                "</body></html>";

        try {
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", SUPPORT_EMAIL, null));


            intent.putExtra(Intent.EXTRA_BCC, new String[] { "info@vendor.example" });

            intent.putExtra(Intent.EXTRA_SUBJECT, name);
            // Html.fromHtml turns the markup into styled text, so the mail body shows paragraphs
            // rather than raw tags.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));

            // The chooser lets the user pick which email app sends the message.
            Intent sendToIntent = Intent.createChooser(intent, "Request support");
            sendToIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Timber.d("sendSupportEmail : success");
            startActivity(sendToIntent);
        } catch (ActivityNotFoundException exe) {
            UiUtils.showSnackBar(mContentView, "You do not have an email client installed on your phone!");
            Timber.e(exe, "sendSupportEmail : Failed : No email client");
        } catch (NullPointerException e) {
            Timber.e(e, "sendSupportEmail : NullPointerException");
        }
    }
    // </editor-fold>

    private static void onDeleteCanceled(DialogInterface dialog, int which) {
        Timber.d("delete user Canceled");
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        Timber.d("canceled");
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only on a second press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing here means the drawer is shut when the user returns; the close also reaches
        // onDrawerClosed, which runs any queued pendingAction.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void redirectToLogin() {
        Intent loginIntent = new Intent(getApplicationContext(), LoginOrSignUpActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity already on the stack, so Back from login
        // cannot return to this screen.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Window window = getWindow();
        // With no window background, only the layout is drawn.
        window.setBackgroundDrawable(null);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        navigationView = findViewById(R.id.nav_view);

        // Called before drawerLayout is assigned; its callbacks need only navigationView, which is
        // already set.
        loadSideMenuOptions();

        drawerLayout = findViewById(R.id.navdrawer);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        mContentView = findViewById(android.R.id.content);

        mCurrentUser = FirebaseAuth.getInstance().getCurrentUser();

        if (mCurrentUser != null) {
            Timber.d("username : %s", mCurrentUser.getDisplayName());
            Timber.d("url : %s", mCurrentUser.getPhotoUrl());
        } else {
            Timber.d("No user signed in");
        }


        ActionBarDrawerToggle mDrawerToggle;
        // The toggle links the toolbar's home button to the drawer; syncState below sets the
        // toggle's state to match whether the drawer is open.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_closed);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Moves the content panel along with the drawer; a 300 px drawer at offset 0.5
                // shifts the content 150 px to the right.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                LinearLayout content = findViewById(R.id.activity_landing_parent);
                content.setTranslationX(moveFactor);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Runs the action queued by selectItem once the close finishes, then clears it so
                // it runs only once.
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                Bundle bundle = new Bundle();

                // Logs an analytics event with no parameters each time the drawer finishes
                // opening.
                mFirebaseAnalytics.logEvent("hamburger_menu_opened", bundle);
            }
        });
        mDrawerToggle.syncState();

        // The home slot must be shown for the indicator set in loadHeaderImage to appear.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView.setNavigationItemSelectedListener(this);

        // A layout with no header declared gets nav_header_main inflated, so headerView is never
        // null below.
        View headerView = navigationView.getHeaderView(0);

        if (headerView == null) {
            headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        }

        toolbar.setBackgroundColor(Color.TRANSPARENT);

        disableScrollBar(navigationView);

        loadHeaderImage(headerView);
    }

    private void loadHeaderImage(View headerView) {
        SharedPreferences sharedPreferences = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        // Both keys are optional; a null or empty value keeps the layout's header image or the
        // default menu icon.
        String sideMenuTopImage = sharedPreferences.getString("sideMenuTopImage", null);
        String menuIconUrl = sharedPreferences.getString("menuIcon", null);

        ImageView headerImage = headerView.findViewById(R.id.nav_header_image);

        if (sideMenuTopImage != null && !sideMenuTopImage.isEmpty()) {
            Picasso.get()
                    .load(sideMenuTopImage)
                    .into(headerImage);
        }

        if (menuIconUrl != null && !menuIconUrl.isEmpty()) {
            // The Target is also stored in menuIconTarget, so it stays referenced until loading
            // ends.
            Picasso.get()
                    .load(menuIconUrl)
                    .into(menuIconTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The icon is scaled to fit inside the menu_icon_width by
                            // menu_icon_height box while keeping its aspect ratio.
                            int targetWidth = getResources().getDimensionPixelSize(R.dimen.menu_icon_width);
                            int targetHeight = getResources().getDimensionPixelSize(R.dimen.menu_icon_height);

                            float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();

                            // With a 48×48 px box, a 200×100 bitmap has a ratio of 2.0, so it
                            // keeps width 48 and its height becomes 24; a 100×200 bitmap keeps
                            // height 48 and gets width 24.
                            if (bitmap.getWidth() > bitmap.getHeight()) {
                                targetHeight = Math.round(targetWidth / aspectRatio);
                            } else {
                                targetWidth = Math.round(targetHeight * aspectRatio);
                            }

                            // Passing false scales without bilinear filtering.
                            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);

                            Drawable newDrawable = new BitmapDrawable(getResources(), resizedBitmap);
                            getSupportActionBar().setHomeAsUpIndicator(newDrawable);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // On a failed download the default menu drawable stays as the toolbar
                            // icon.
                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            // Shows the default icon while the download is pending.
                            getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu);
                        }
                    });
        } else {
            // With no icon URL saved, the bundled menu drawable is used.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu);
        }
    }

    private void disableScrollBar(NavigationView navigationView) {
        if (navigationView != null) {
            // Relies on the menu list being the NavigationView's first child.
            NavigationMenuView menuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (menuView != null) {
                menuView.setVerticalScrollBarEnabled(false);
            }
        }
    }


    private void loadSideMenuOptions() {
        // addValueEventListener fires now and again on every change to the node, with children
        // sorted by their order value.
        FirebaseDatabase.getInstance().getReference("sideMenuOptions").orderByChild("order").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.w(TAG, "Failed to read value.", error.toException());
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // A missing node leaves whatever menu is already shown untouched.
                if (!dataSnapshot.exists()) {
                    return;
                }
                Menu menu = navigationView.getMenu();
                // Clearing first means each update replaces the whole menu instead of adding
                // duplicates.
                menu.clear();

                SubMenu lastSection = null;

                for (DataSnapshot menuItemSnapshot : dataSnapshot.getChildren()) {
                    String id = menuItemSnapshot.child("id").getValue(String.class);
                    String header = menuItemSnapshot.child("header").getValue(String.class);
                    String link = menuItemSnapshot.child("link").getValue(String.class);
                    String buttonType = menuItemSnapshot.child("buttonType").getValue(String.class);
                    String icon = menuItemSnapshot.child("icon").getValue(String.class);
                    // Every entry must have an order value, because it is unboxed to an int.
                    int order = menuItemSnapshot.child("order").getValue(Integer.class);

                    // A section title opens a new submenu, and the items after it go there until
                    // the next title.
                    if ("isSectionTitle".equals(buttonType)) {
                        // Item ids are the hash of the entry's id string, so two entries with the
                        // same id share an item id.
                        lastSection = menu.addSubMenu(Menu.NONE, id.hashCode(), order, header);
                        MenuItem sectionItem = lastSection.getItem();
                        sectionItem.setCheckable(true);
                        sectionItem.setEnabled(true);
                        sectionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        continue;
                    }

                    // Items before the first section title go into an untitled section.
                    if (lastSection == null) {
                        // This untitled group uses a fixed id and order 0, so it sorts ahead of
                        // any section with a positive order.
                        lastSection = menu.addSubMenu(Menu.NONE, R.id.nav_dynamic_section, 0, "");
                    }

                    addMenuItemInternal(lastSection, id, header, link, buttonType, icon, order);
                }
            }
        });
    }

    private void addMenuItemInternal(Menu menu, String id, String header, String link, String buttonType, String icon, int order) {

        Timber.tag(TAG).d(id, "VALUE BEFORE FAIL: %s");
        Timber.tag(TAG).d(header, "VALUE BEFORE FAIL: %s");

        // The menu sorts items by the order value, and the item id is again the hash of the entry
        // id.
        MenuItem menuItem = menu.add(Menu.NONE, id.hashCode(), order, header);

        if (icon != null) {
            // icon names a drawable resource in the app package; a result of 0 means no such
            // resource, so the item keeps no icon.
            int iconResId = getResources().getIdentifier(icon, "drawable", getPackageName());
            if (iconResId != 0) {
                menuItem.setIcon(iconResId);
            }
        }

        // The lambda captures this entry's link, type and header, so each item dispatches its own
        // action.
        menuItem.setOnMenuItemClickListener(item -> handleMenuItemClick(link, buttonType, header, item));
    }

    private boolean handleMenuItemClick(String link, String buttonType, String header, MenuItem item) {
        handleMenuAction(link, buttonType, header);
        // Returning true consumes the tap, so these remote items act at once instead of going
        // through onNavigationItemSelected and pendingAction.
        return true;
    }

    private void handleMenuAction(String link, String buttonType, String header) {
        // Unknown buttonType values fall through the switch and do nothing.
        switch (buttonType) {
            case "isWebsiteLink":
                openCustomTab(link, header);
                break;
            case "isDeleteButton":
                confirmDeleteAccount();
                break;
            case "isSupportLink":
                sendSupportEmail();
                break;
            case "isEditUserInfo":
                openEditUserInfo();
                break;
            case "isLogOut":
                logOut();
                break;
        }
    }

    private void selectItem(int itemId) {
        Timber.d("reached selectItem");

        // Set action to perform when any menu-item is selected.
        pendingAction = () -> handleMenuSelection(itemId);

        // Close the navigation drawer when an item is selected.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // If the drawer is already closed, the queued action waits until the drawer next
            // closes.
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private void handleMenuSelection(int menuItemId) {
        Timber.d("selectItem : run()");

        // These ids come from the layout's menu resource; remote items use hashed ids and land in
        // the default branch.
        switch (menuItemId) {
            case R.id.delete_account:
                confirmDeleteAccount();
                Timber.d("delete account");
                break;

            case R.id.nav_log_out:
                logOut();
                Timber.d("logout");
                break;

            case R.id.nav_privacy_policy:
                Timber.d("Privacy policy");
                String privacyPolicyUrl = "https://team.example/privacy-policy";
                openCustomTab(privacyPolicyUrl, "Privacy Policy");
                break;

            default:
                Timber.d("default reached");
                break;
        }
    }

    private void openCustomTab(String url, String title) {
        // Closes the drawer so it is shut when the user comes back from the tab.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        // The tab toolbar takes the app's primary color and shows the page title.
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();

        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    @Override
    public void onDrawerClosed(View view) {
        Timber.d("onDrawerClosed reached");

        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    private void onAccessTokenFetched(@NonNull Task<GetTokenResult> task) {
        if (task.isSuccessful()) {


            // The fresh ID token authorizes the delete request sent below.
            String token = task.getResult().getToken();

            Log.d(TAG, "Firebase User Access Token received");

            String NETLIFY_DELETE_USER_FUNCTION = getString(R.string.DELETE_USER_FUNCTION);

            Log.d(TAG, "TO DELETE URL : " + NETLIFY_DELETE_USER_FUNCTION);

            // The request runs on a new thread because network calls are not allowed on the main
            // thread.
            Thread thread = new Thread(() -> {

                try {
                    URL url = new URL(NETLIFY_DELETE_USER_FUNCTION);

                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Content-Type", "application/json");
                    con.setRequestProperty("Authorization", "Bearer " + token);
                    con.setDoOutput(true);

                    // For uid abc123 the body is {"uidToDelete":"abc123"}.
                    String jsonInputString = String.format("{\"uidToDelete\":\"%s\"}", mCurrentUser.getUid());

                    Log.d(TAG, "JSON STRING : " + jsonInputString);

                    try(OutputStream os = con.getOutputStream()) {
                        byte[] input = jsonInputString.getBytes("utf-8");
                        os.write(input, 0, input.length);
                    }

                    try(BufferedReader br = new BufferedReader(
                            new InputStreamReader(con.getInputStream(), "utf-8"))) {
                        StringBuilder response = new StringBuilder();
                        String responseLine = null;
                        while ((responseLine = br.readLine()) != null) {
                            response.append(responseLine.trim());
                        }
                        System.out.println(response);
                    }

                    FirebaseAuth mAuth = FirebaseAuth.getInstance();
                    // Only after the request succeeds is the local session signed out and login
                    // opened.
                    mAuth.signOut();

                    redirectToLogin();
                    finish();
                } catch (IOException e) {
                    // Offline, or the function answered an error status: the account stays.
                    Log.w(TAG, "deleteAccount", e);
                    // Snackbars must be shown on the UI thread, so the message is posted back to
                    // it.
                    runOnUiThread(() -> UiUtils.showSnackBar(mContentView, "Failed to delete account!"));
                }

            });
            thread.start();

        } else {
            // The token fetch failed, so no delete request is sent and the account stays.
            Log.w(TAG, "signInWithCredential", task.getException());
            UiUtils.showSnackBar(mContentView, "Failed to delete account!");
        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The dialog's button arguments are unused; confirming just starts the token fetch.
        deleteAccount();
    }
}
