// Stand-in for the AutoFitEditText library's widget (not served here), built on AutofitHelper.
package com.autofit.et.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import me.grantland.widget.AutofitHelper;

/** An EditText whose text shrinks to fit its width, down to the minimum text size. */
public class AutoFitEditText extends AppCompatEditText {
    private final AutofitHelper autofitHelper;

    public AutoFitEditText(Context context) {
        super(context);
        autofitHelper = AutofitHelper.create(this);
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        autofitHelper = AutofitHelper.create(this);
    }

    /** The smallest text size, in scaled pixels (sp), the text may shrink to. */
    public void setMinTextSize(float minTextSize) {
        autofitHelper.setMinTextSize(minTextSize);
    }
}
