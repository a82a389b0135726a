/*
 * An EditText that, in each of its three constructors, passes itself, its context and its XML
 * attributes to ViewAttributeHelper.applyAttributes after the superclass setup. The attributes are
 * null when the view is created in code.
 */
package co.renlezo.youtubesubscribers.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.ViewAttributeHelper;

public class SEditText extends EditText {
    public SEditText(Context context) {
        super(context);
        ViewAttributeHelper.applyAttributes(this, context, null);
    }

    public SEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewAttributeHelper.applyAttributes(this, context, attrs);
    }

    public SEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewAttributeHelper.applyAttributes(this, context, attrs);
    }
}
