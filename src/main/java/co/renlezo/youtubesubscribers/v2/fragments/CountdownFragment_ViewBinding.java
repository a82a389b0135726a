/*
 * Binds the countdown screen's views into a CountdownFragment: six views are looked up by id in
 * source and stored in the target's fields, and lilRemove gets a click listener that calls the
 * target's lilRemove.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import com.robinhood.ticker.TickerView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CountdownFragment_ViewBinding implements Unbinder {
  public CountdownFragment_ViewBinding(final CountdownFragment target, View source) {
    target.rlCountdownParent = ViewFinder.findRequiredViewAsType(source, R.id.rlCountdownParent, "field 'rlCountdownParent'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // The layout id tvChannelName fills the field tvName.
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvName'", TextView.class);
    target.tvDate = ViewFinder.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.rlSubscribers = ViewFinder.findRequiredViewAsType(source, R.id.rl_subscribers, "field 'rlSubscribers'", RelativeLayout.class);
    target.tvCountSubscribers = ViewFinder.findRequiredViewAsType(source, R.id.tvCountSubscribers, "field 'tvCountSubscribers'", TickerView.class);
    // lilRemove has no field; its doClick forwards to the target's lilRemove, which calls the
    // host's onBackPressed.
    View view = ViewFinder.findRequiredView(source, R.id.lilRemove, "method 'lilRemove'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.lilRemove();
      }
    });
  }

  /**
   * Empty, so the bindings stay on the target after unbind.
   */
  @Override
  public void unbind() {
  }
}
