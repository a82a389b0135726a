/*
 * Connects `ReportFragment`'s view fields and click handlers to the inflated layout. Each field is
 * assigned by looking up its id in the source view and casting it to the field's type. For views
 * that are both a field and a click target, one lookup serves both: the view is cast into the
 * field, then given a `ClickListener` that forwards to the fragment's handler method. The
 * `rl_lock` view gets only a click listener. The constructor must run after inflation and before
 * the fragment reads any bound field.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.utils.CircularProgressBar;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ReportFragment_ViewBinding implements Unbinder {

    /**
     * `source` is the inflated root; every id below must be found under it. Each lookup passes a
     * description naming the field and method it serves.
     */
    public ReportFragment_ViewBinding(ReportFragment target, View source) {
        View view;
        target.rlReport = ViewFinder.findRequiredViewAsType(source, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
        // The same lookup result is used for the field and for the listener that calls
        // `doSendReport`.
        view = ViewFinder.findRequiredView(source, R.id.rl_send_report, "field 'rlSendReport' and method 'doSendReport'");
        target.rlSendReport = ViewFinder.castView(view, R.id.rl_send_report, "field 'rlSendReport'", RelativeLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.doSendReport();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.rl_partnership, "field 'rlPartnership' and method 'doEmail'");
        target.rlPartnership = ViewFinder.castView(view, R.id.rl_partnership, "field 'rlPartnership'", RelativeLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.doEmail();
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.rlUnderlineReport = ViewFinder.findRequiredViewAsType(source, R.id.rl_underline_report, "field 'rlUnderlineReport'", RelativeLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.rl_choose_file, "field 'rlChooseFile' and method 'showChooseFileSecondary'");
        target.rlChooseFile = ViewFinder.castView(view, R.id.rl_choose_file, "field 'rlChooseFile'", RelativeLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.showChooseFileSecondary();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_choose_file, "field 'tvChooseFile' and method 'showChooseFile'");
        target.tvChooseFile = ViewFinder.castView(view, R.id.tv_choose_file, "field 'tvChooseFile'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.showChooseFile();
            }
        });
        target.ivChooseFile = ViewFinder.findRequiredViewAsType(source, R.id.iv_choose_file, "field 'ivChooseFile'", ImageView.class);
        target.ivChooseFileBorder = ViewFinder.findRequiredViewAsType(source, R.id.iv_choose_file_border, "field 'ivChooseFileBorder'", ImageView.class);
        // This click listener, which calls `report` to show the keyboard, sits alongside the focus
        // listener that the fragment installs in `initState`.
        view = ViewFinder.findRequiredView(source, R.id.et_report, "field 'etReport' and method 'report'");
        target.etReport = ViewFinder.castView(view, R.id.et_report, "field 'etReport'", EditText.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.report();
            }
        });
        target.ivCheck = ViewFinder.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        target.cProgress = ViewFinder.findRequiredViewAsType(source, R.id.c_progress, "field 'cProgress'", CircularProgressBar.class);
        target.ivProgressCompleted = ViewFinder.findRequiredViewAsType(source, R.id.iv_progress_completed, "field 'ivProgressCompleted'", ImageView.class);
        target.tvSendCompleted = ViewFinder.findRequiredViewAsType(source, R.id.tv_send_completed, "field 'tvSendCompleted'", TextView.class);
        target.rlProgressCanvas = ViewFinder.findRequiredViewAsType(source, R.id.rl_progress_canvas, "field 'rlProgressCanvas'", RelativeLayout.class);
        // `rl_lock` is looked up only as a click target; the fragment has no field for it.
        view = ViewFinder.findRequiredView(source, R.id.rl_lock, "method 'lock'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.lock();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
