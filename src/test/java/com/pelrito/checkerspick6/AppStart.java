/*
 * The test reads stubs/seed.json with Gson into a map and writes its database subtree at the root.
 * With the signedIn property set, it first creates and signs in the seed account and saves its
 * profile through SignUpController. It then moves from screen to screen: after each screen idles,
 * it takes the activity the screen started, builds that activity with the same intent, and saves
 * an image of each screen. Both servers are stopped once no screen starts another or five screens
 * have been shown.
 */
package com.pelrito.checkerspick6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.pelrito.checkerspick6.util.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import signup.SignUpController;
import standin.CouponsServer;
import standin.DeleteAccountServer;

/**
 * The start command (see README): boots Pick6App and SplashActivity in Robolectric with the
 * stand-in database loaded from stubs/seed.json and the stand-in servers running, follows the
 * app's own route and writes a PNG of each screen under target/screens. -DsignedIn=true signs in
 * the seed's account first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Map<String, Object> seed;
        try (Reader reader = new FileReader("stubs/seed.json")) {
            seed = new Gson().fromJson(reader, Map.class);
        }
        Host.start();
        FirebaseDatabase.getInstance().getReference().setValue(seed.get("database"));
        CouponsServer.start(RuntimeEnvironment.getApplication());
        DeleteAccountServer.start(RuntimeEnvironment.getApplication());
        // Boolean.getBoolean reads the system property and is true only if it equals "true",
        // ignoring case.
        if (Boolean.getBoolean("signedIn")) {
            Map<?, ?> account = (Map<?, ?>) seed.get("account");
            String email = (String) account.get("email");
            String username = (String) account.get("username");
            String uid = FirebaseAuth.getInstance()
                    .createUserWithEmailAndPassword(email, (String) account.get("password"))
                    .getResult().getUser().getUid();
            // Saves the profile under the new uid, so screens that read the user record find it.
            SignUpController.saveUser(uid, username, email, "", "", "", false);
            System.out.println("Signed in as " + email);
        }

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The five-step cap ends the loop even if screens keep starting one another.
        for (int step = 0; screen != null && step < 5; step++) {
            // Three seconds of main-looper time let delayed work such as screen timers run before
            // the capture and the check for a started activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " -> " + save(screen));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The started intent is passed on so that its extras reach the next screen. asSubclass
            // fails with ClassCastException if the named class is not an Activity.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        CouponsServer.stop();
        DeleteAccountServer.stop();
    }

    private static File save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size. Native graphics mode is what lets the draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Files are named after the activity class, so a screen seen twice overwrites its earlier
        // image.
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
