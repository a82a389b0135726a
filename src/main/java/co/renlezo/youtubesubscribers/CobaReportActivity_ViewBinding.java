/*
 * Binds CobaReportActivity's views for ButterKnife. The constructor looks up iv_tes and pb_tes in
 * the given root view and routes clicks on btnSelect and btnUpload to selectImage and upload.
 * unbind is empty, so the fields and listeners stay attached after unbinding.
 */
package co.renlezo.youtubesubscribers;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CobaReportActivity_ViewBinding implements Unbinder {
  public CobaReportActivity_ViewBinding(CobaReportActivity target, View view) {
    target.iv_tes = ViewFinder.findRequiredViewAsType(view, R.id.iv_tes, "field 'iv_tes'", ImageView.class);
    target.pb_tes = ViewFinder.findRequiredViewAsType(view, R.id.pb_tes, "field 'pb_tes'", ProgressBar.class);
    // view2 is reused for both buttons; each button gets its own listener before the variable is
    // reassigned.
    View view2 = ViewFinder.findRequiredView(view, R.id.btnSelect, "method 'selectImage'");
    view2.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectImage();
      }
    });
    view2 = ViewFinder.findRequiredView(view, R.id.btnUpload, "method 'upload'");
    view2.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.upload();
      }
    });
  }

  @CallSuper
  public void unbind() {
  }
}
