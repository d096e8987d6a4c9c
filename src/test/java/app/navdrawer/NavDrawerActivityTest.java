/*
 * These tests drive the landing screen's navigation drawer, which is built from the
 * sideMenuOptions records in the database. setUp writes seven records under unordered keys, and
 * the drawer sorts them by their order field into two section headers, each with a submenu. Each
 * test signs a user in or leaves none, builds LandingActivity, and then clicks items by title
 * through the NavigationView menu. Started intents, dialogs, snackbars and auth state are checked
 * afterwards. The delete tests depend on DeleteAccountServer: with it running the account is
 * removed, and without it the delete fails and the user stays.
 */
package app.navdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.pelrito.checkerspick6.Host;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.authentication.EditUserInfoActivity;
import com.pelrito.checkerspick6.authentication.log_in.LoginOrSignUpActivity;
import com.pelrito.checkerspick6.launcher.LandingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.DeleteAccountServer;

/** The side menu of the landing screen (LandingActivity is the app's NavDrawerActivity). */
@RunWith(RobolectricTestRunner.class)
public class NavDrawerActivityTest {
    /**
     * Android resource URIs that name drawables in the app, so image loading for the header and
     * menu icon resolves inside the test without a network.
     */
    private static final String RES = "android.resource://com.pelrito.checkerspick6/drawable/";

    /**
     * Builds one option record. Its header doubles as its id, and any further values are read as
     * key, value pairs, so an odd count throws at more[i + 1].
     */
    private static Map<String, Object> option(int order, String type, String header, String... more) {
        // Map.of gives an immutable map, so it is copied into a HashMap so that the extra pairs
        // can be added.
        Map<String, Object> map = new HashMap<>(Map.of("id", header, "order", order, "buttonType", type, "header", header));
        for (int i = 0; i < more.length; i += 2) map.put(more[i], more[i + 1]);
        return map;
    }

    @Before
    public void setUp() {
        Host.start();
        // The keys a to g run in a different order from the order values. The expected titles
        // later (Club then Account, and Support before Log Out) show that the drawer sorts by
        // order: 1 Club holds 2 Schedule, and 3 Account holds 4 to 7.
        FirebaseDatabase.getInstance().getReference("sideMenuOptions").setValue(Map.of(
                "a", option(6, "isLogOut", "Log Out"),
                "b", option(1, "isSectionTitle", "Club"),
                "c", option(2, "isWebsiteLink", "Schedule", "link", "https://club.example/schedule", "icon", "logo"),
                "d", option(3, "isSectionTitle", "Account"),
                "e", option(4, "isSupportLink", "Support"),
                "f", option(5, "isEditUserInfo", "Edit Account"),
                "g", option(7, "isDeleteButton", "Delete Account")));
    }

    @After
    public void tearDown() {
        // Stops the delete server after every test, including tests that never start it.
        DeleteAccountServer.stop();
    }

    private static LandingActivity landing() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The short idle lets the database read and the menu build finish before the test looks at
        // the drawer.
        Host.idle(100);
        return activity;
    }

    /**
     * Searches only the submenu items, because top-level items are section titles. It performs the
     * first match through MenuBuilder, which fires the drawer's item listener, and fails the test
     * if no title matches.
     */
    private static void click(LandingActivity activity, String title) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            Menu section = menu.getItem(i).getSubMenu();
            for (int j = 0; section != null && j < section.size(); j++) {
                if (title.equals(section.getItem(j).getTitle().toString())) {
                    ((MenuBuilder) menu).performItemAction(section.getItem(j), 0);
                    Host.idle(100);
                    return;
                }
            }
        }
        throw new AssertionError("No menu item " + title);
    }

    /**
     * Joins the item titles with List.toString, giving a form such as "[Club, Account]".
     */
    private static String titles(Menu menu) {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle());
        return titles.toString();
    }

    /**
     * Reads the title of the newest dialog through AppCompat's alertTitle view, after asserting
     * that the dialog is still showing.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Polls until an activity start is queued, because some starts happen off the main thread. It
     * then consumes that intent and returns its class name.
     */
    private static String awaitStarted(LandingActivity activity) throws InterruptedException {
        Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuSectionsItemsAndTheirActionsForASignedInUser() throws Exception {
        // createUserWithEmailAndPassword also signs the new user in, so the drawer is built for a
        // signed-in account.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@club.example", "secret1");
        // These AppSettings values feed the support address, the header image and the toolbar menu
        // icon. commit writes them synchronously before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings", 0).edit()
                .putString("supportEmail", "help@club.example")
                .putString("sideMenuTopImage", RES + "logo")
                .putString("menuIcon", RES + "menu").commit();
        LandingActivity activity = landing();

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals("[Club, Account]", titles(menu));
        assertEquals("[Schedule]", titles(menu.getItem(0).getSubMenu()));
        // Schedule gets an icon from its icon field, resolved as the drawable named logo.
        assertNotNull(menu.getItem(0).getSubMenu().getItem(0).getIcon());
        assertEquals("[Support, Edit Account, Log Out, Delete Account]", titles(menu.getItem(1).getSubMenu()));

        ImageView header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.nav_header_image);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The menu placeholder shows until Picasso delivers the icon, resized to menu_icon_width.
        int iconWidth = activity.getResources().getDimensionPixelSize(R.dimen.menu_icon_width);
        Host.await(() -> header.getDrawable() != null && toolbar.getNavigationIcon() instanceof BitmapDrawable
                && ((BitmapDrawable) toolbar.getNavigationIcon()).getBitmap().getWidth() == iconWidth);

        click(activity, "Schedule");
        // The website item opens its link field with ACTION_VIEW.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://club.example/schedule", tab.getDataString());

        click(activity, "Support");
        // Support wraps an ACTION_SENDTO mailto intent in a chooser, and the address is the
        // scheme-specific part of its data URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("help@club.example", mail.getData().getSchemeSpecificPart());

        click(activity, "Edit Account");
        assertEquals(EditUserInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, "Log Out");
        assertEquals(LoginOrSignUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Log Out signs out of Firebase, starts the login screen and finishes the landing
        // activity.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAUserAccountItemsAreNotAvailableAndSupportGoesToTheDefault() {
        // No user is signed in here, and no supportEmail preference is set in this test.
        LandingActivity activity = landing();
        for (String title : new String[] {"Delete Account", "Edit Account", "Log Out"}) {
            click(activity, title);
            assertEquals(title, "Not Available", dialogTitle());
            // Each dialog is dismissed so that the next item's dialog is the only one showing when
            // it is checked.
            ShadowDialog.getLatestDialog().dismiss();
            assertNull(title, shadowOf(activity).getNextStartedActivity());
        }
        click(activity, "Support");
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Without a stored supportEmail, a default address is used instead.
        assertEquals("helpdesk@club.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void deleteAccountAfterConfirmRemovesTheAccountAndShowsLogin() throws Exception {
        // With the server running, the delete request can succeed.
        DeleteAccountServer.start(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@club.example", "secret1");
        LandingActivity activity = landing();

        click(activity, "Delete Account");
        assertEquals("Delete Account?", dialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginOrSignUpActivity.class.getName(), awaitStarted(activity));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Host.await(activity::isFinishing); // finish() follows on the delete thread
        Exception refused = FirebaseAuth.getInstance()
                .signInWithEmailAndPassword("fan@club.example", "secret1").getException();
        assertTrue(refused instanceof FirebaseAuthInvalidUserException);
    }

    @Test
    public void deleteWhileOfflineKeepsTheAccountAndSigningOutElsewhereShowsLogin() throws Exception {
        // DeleteAccountServer is not started in this test, so the delete request fails.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("fan@club.example", "secret1");
        LandingActivity activity = landing();
        click(activity, "Delete Account");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.assertSnackbar(activity, "Failed to delete account!");
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());

        FirebaseAuth.getInstance().signOut();
        // Signing out outside the drawer still moves the screen to login, so the activity reacts
        // to auth state changes.
        assertEquals(LoginOrSignUpActivity.class.getName(), awaitStarted(activity));
    }

    @Test
    public void anonymousUserDeletesWithoutConfirmAndCannotEditProfile() throws Exception {
        DeleteAccountServer.start(RuntimeEnvironment.getApplication());
        // An anonymous sign-in. Its ID token is kept to check after the delete that the account no
        // longer exists.
        FirebaseUser user = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser();
        String token = user.getIdToken(false).getResult().getToken();
        LandingActivity activity = landing();

        click(activity, "Edit Account");
        Host.assertSnackbar(activity, "You are not able to access this without a user account. Please Sign up");
        assertNull(shadowOf(activity).getNextStartedActivity());

        Dialog before = ShadowDialog.getLatestDialog();
        click(activity, "Delete Account");
        assertEquals(LoginOrSignUpActivity.class.getName(), awaitStarted(activity));
        // The latest dialog is unchanged, so no confirmation was shown before the anonymous
        // account was deleted.
        assertEquals(before, ShadowDialog.getLatestDialog());
        // verifyIdToken returns null once the anonymous account is gone.
        assertNull(FirebaseAuth.getInstance().verifyIdToken(token));
    }
}
