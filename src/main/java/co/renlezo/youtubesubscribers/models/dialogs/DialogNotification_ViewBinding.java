/*
 * Connects a DialogNotification to its layout: the constructor looks up each required view by id
 * in the source view, stores it in the target's fields, and makes the two tab labels call global()
 * and personal() when clicked. unbind reverses this by setting every bound field to null and
 * removing both click listeners. It can run only once, because the target reference is cleared on
 * the first call.
 */
package co.renlezo.youtubesubscribers.models.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DialogNotification_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public DialogNotification target;

    /**
     * The tab views are kept here so unbind can remove their click listeners after the target's
     * fields have been cleared.
     */
    public View viewGlobal;
    public View viewPersonal;

    public DialogNotification_ViewBinding(final DialogNotification target, View source) {
        this.target = target;

        View view;
        target.lilTab = ViewFinder.findRequiredViewAsType(source, R.id.lilTab, "field 'lilTab'", LinearLayout.class);
        // The label is looked up once as a plain View because the same view both fills the field
        // and gets the click listener.
        view = ViewFinder.findRequiredView(source, R.id.tvGlobal, "field 'tvGlobal' and method 'global'");
        target.tvGlobal = ViewFinder.castView(view, R.id.tvGlobal, "field 'tvGlobal'", TextView.class);
        viewGlobal = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                // global() switches the flipper to page 0 and marks the global label as selected.
                target.global();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tvPersonal, "field 'tvPersonal' and method 'personal'");
        target.tvPersonal = ViewFinder.castView(view, R.id.tvPersonal, "field 'tvPersonal'", TextView.class);
        viewPersonal = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                // personal() switches the flipper to page 1 and marks the personal label as
                // selected.
                target.personal();
            }
        });
        // The flipper and the scroll and list views inside its two pages are bound by id with
        // their expected types; the description strings name the field each lookup fills.
        target.vfContent = ViewFinder.findRequiredViewAsType(source, R.id.vfContent, "field 'vfContent'", ViewFlipper.class);
        target.svContentGlobal = ViewFinder.findRequiredViewAsType(source, R.id.svContentGlobal, "field 'svContentGlobal'", ScrollView.class);
        target.lilContentGlobal = ViewFinder.findRequiredViewAsType(source, R.id.lilContentGlobal, "field 'lilContentGlobal'", LinearLayout.class);
        target.lilOptionGlobal = ViewFinder.findRequiredViewAsType(source, R.id.lilOptionGlobal, "field 'lilOptionGlobal'", LinearLayout.class);
        target.svContentPersonal = ViewFinder.findRequiredViewAsType(source, R.id.svContentPersonal, "field 'svContentPersonal'", ScrollView.class);
        target.lilContentPersonal = ViewFinder.findRequiredViewAsType(source, R.id.lilContentPersonal, "field 'lilContentPersonal'", LinearLayout.class);
        target.lilOptionPersonal = ViewFinder.findRequiredViewAsType(source, R.id.lilOptionPersonal, "field 'lilOptionPersonal'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DialogNotification target = this.target;
        // A second unbind throws IllegalStateException instead of failing partway through on
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lilTab = null;
        target.tvGlobal = null;
        target.tvPersonal = null;
        target.vfContent = null;
        target.svContentGlobal = null;
        target.lilContentGlobal = null;
        target.lilOptionGlobal = null;
        target.svContentPersonal = null;
        target.lilContentPersonal = null;
        target.lilOptionPersonal = null;

        // Removing the listeners stops the tab views from keeping a reference to the target.
        viewGlobal.setOnClickListener(null);
        viewGlobal = null;
        viewPersonal.setOnClickListener(null);
        viewPersonal = null;
    }
}
