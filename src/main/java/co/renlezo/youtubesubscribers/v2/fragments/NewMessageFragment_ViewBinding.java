/*
 * Fills the four @BindView fields of NewMessageFragment. Each id is looked up under the given root
 * view with ViewFinder.find, together with a field description and the expected view class.
 * ButterKnife.bind(this, rootView) in the fragment resolves to this class by its name. unbind does
 * nothing, so the fragment keeps its view references.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class NewMessageFragment_ViewBinding implements Unbinder {
  public NewMessageFragment_ViewBinding(NewMessageFragment target, View source) {
    target.activityNewMessage = ViewFinder.find(source, R.id.activityNewMessage,  "field 'activityNewMessage'", RelativeLayout.class);
    target.recyclerNewMessage = ViewFinder.find(source, R.id.recyclerNewMessage,  "field 'recyclerNewMessage'", RecyclerView.class);
    target.lilEmpty = ViewFinder.find(source, R.id.lilEmpty,  "field 'lilEmpty'", LinearLayout.class);
    target.rlFirstLoad = ViewFinder.find(source, R.id.rlFirstLoad,  "field 'rlFirstLoad'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
