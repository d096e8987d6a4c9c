package app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pelrito.checkerspick6.R;

public class ProgressWheelDialog extends DialogFragment {
    /**
     * One shared instance for the whole app, so every screen shows and dismisses the same
     * fragment.
     */
    private static ProgressWheelDialog instance = null;


    public static ProgressWheelDialog getInstance() {
        // Created on the first call and returned by every later call.
        if (instance == null) instance = new ProgressWheelDialog();
        return instance; // Fragment is already created
    }


    public void dismissDialog(){
                    // Dismissing a dialog that is not shown does nothing.
                    if (this.isAdded())
                        this.dismiss();
    }

    public void showDialog (Context context) {
        // The context must be an AppCompatActivity or the cast throws. The isAdded check skips
        // showing a fragment that is already added, which FragmentManager would reject.
        // showNow adds it at once, so a dismissDialog right after finds it added.
        if (!this.isAdded())
            this.showNow(((AppCompatActivity)context).getSupportFragmentManager(), "ProgressWheel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the system recreates a shown dialog: that one becomes the
        // shared instance, so the next dismissDialog reaches it.
        if (savedInstanceState != null) instance = this;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        CircularProgressIndicator progressIndicator = new CircularProgressIndicator(requireContext());
        progressIndicator.setIndeterminate(true);
        progressIndicator.setIndicatorSize(80);

        progressIndicator.setTrackCornerRadius(50);
        progressIndicator.setIndicatorColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
        progressIndicator.setTrackColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark));

        FrameLayout frameLayout = new FrameLayout(requireContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, // Set the width of the CircularProgressIndicator
                FrameLayout.LayoutParams.WRAP_CONTENT // Set the height of the CircularProgressIndicator
        );
        params.gravity = Gravity.CENTER;
        frameLayout.addView(progressIndicator, params);

        // Create a MaterialAlertDialogBuilder with the FrameLayout as its content view
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
                .setView(frameLayout)
                .setCancelable(false);

        final Dialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the indicator visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        return dialog;
    }
}
