/*
 * Fills the four @BindView fields of MessagesFragment. Each id is looked up under the given root
 * view with ViewFinder.find, which also receives a field description and the expected view class.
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

public class MessagesFragment_ViewBinding implements Unbinder {
  public MessagesFragment_ViewBinding(MessagesFragment target, View source) {
    target.activityMessages = ViewFinder.find(source, R.id.activityMessages,  "field 'activityMessages'", RelativeLayout.class);
    target.recyclerMessages = ViewFinder.find(source, R.id.recyclerMessages,  "field 'recyclerMessages'", RecyclerView.class);
    target.lilEmpty = ViewFinder.find(source, R.id.lilEmpty,  "field 'lilEmpty'", LinearLayout.class);
    target.rlFirstLoad = ViewFinder.find(source, R.id.rlFirstLoad,  "field 'rlFirstLoad'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
