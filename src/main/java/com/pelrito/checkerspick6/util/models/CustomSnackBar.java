/*
 * Restyles an existing Material Snackbar in place and returns that same instance for the caller to
 * show. It adds 4 dp margins, a rounded background, a custom font and colour, and up to ten lines
 * of message text. alert hides the action button. callback keeps the button and sets its text, but
 * attaches no click listener here.
 */
package com.pelrito.checkerspick6.util.models;

import app.base.UiUtils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.R;

public class CustomSnackBar {

    public static Snackbar alert(Snackbar snackbar, String message) {
        return styleSnackBar(snackbar, message, null);
    }

    public static Snackbar callback(Snackbar snackbar, String message, String buttonText) {
        return styleSnackBar(snackbar, message, buttonText);
    }

    private static View getSnackBarLayout(Snackbar snackbar) {
        // A null snackbar yields a null layout, so styleSnackBar skips all styling and returns
        // null.
        if (snackbar != null) {
            return snackbar.getView();
        }
        return null;
    }

    private static Snackbar styleSnackBar(Snackbar snackbar, String message, String buttonText) {
        View snackbarLayout = getSnackBarLayout(snackbar);
        if (snackbarLayout != null) {
            int margin = UiUtils.dpToPx(4);

            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarLayout;

            // The type of the layout params depends on the snackbar's parent: a CoordinatorLayout
            // parent gives CoordinatorLayout.LayoutParams, and any other parent takes the
            // FrameLayout path. The params are set back so the new margins take effect.
            if(layout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams){
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
                params.setMargins(margin, margin, margin, margin);
                layout.setLayoutParams(params);
            }else {
                ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
                params.setMargins(margin, margin, margin, margin);
                layout.setLayoutParams(params);
            }
            layout.setBackgroundResource(R.drawable.textview_rounded_corners);
            // Padding is cleared so the rounded background reaches the layout's edges.
            layout.setPadding(0,0,0,0);

            // snackbar_text and snackbar_action are the view ids the Material snackbar layout uses
            // for its message and action button.
            TextView tv = layout.findViewById(R.id.snackbar_text);
            tv.setText(message);
            tv.setMaxLines(10);
            // The font is loaded from the app assets again on every call.
            tv.setTypeface(Typeface.createFromAsset(Pick6App.getInstance().getAssets(), "fonts/OpenSansExtraBold.ttf"));
                tv.setTextColor(ContextCompat.getColor(Pick6App.getInstance(), R.color.colorPrimaryDark));

            Button actionButton = layout.findViewById(R.id.snackbar_action);
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();

            // MATCH_PARENT makes the action button as tall as the bar.
            buttonParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            actionButton.setLayoutParams(buttonParams);

            // Only null hides the button; an empty string still shows an empty button.
            if (buttonText == null ) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setBackground(
                        ResourcesCompat.getDrawable(Pick6App.getInstance().getResources(), R.drawable.snackbar_button_background, null));
                actionButton.setText(buttonText);
                actionButton.setTextColor(ContextCompat.getColor(Pick6App.getInstance(), R.color.textColorLight));
            }
        }
        return snackbar;
    }
}
