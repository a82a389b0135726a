/*
 * Connects the fragment to its layout: given the fragment and its inflated root, it looks up each
 * view by id, checks its type, stores it in the matching public field, and attaches click handlers
 * that call the fragment's methods. Every lookup uses ViewFinder's required-view calls.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DetailMessageFragment_ViewBinding implements Unbinder {
    public DetailMessageFragment_ViewBinding(final DetailMessageFragment target, View source) {
        target.activityDetailMessage = ViewFinder.findRequiredViewAsType(source, R.id.activity_detail_message, "field 'activityDetailMessage'", RelativeLayout.class);
        target.recyclerDetailMessage = ViewFinder.findRequiredViewAsType(source, R.id.recycler_detail_message, "field 'recyclerDetailMessage'", RecyclerView.class);
        // The message form is both stored and clickable, so one lookup serves both; a click opens
        // the keyboard through messageForm.
        View view = ViewFinder.findRequiredView(source, R.id.et_message_form, "field 'etMessageForm' and method 'messageForm'");
        target.etMessageForm = ViewFinder.castView(view, R.id.et_message_form, "field 'etMessageForm'", EditText.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.messageForm();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.rl_new_post, "field 'rlNewPost' and method 'newPost'");
        target.rlNewPost = ViewFinder.castView(view, R.id.rl_new_post, "field 'rlNewPost'", RelativeLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.newPost();
            }
        });
        target.rlToTop = ViewFinder.findRequiredViewAsType(source, R.id.rl_to_top, "field 'rlToTop'", RelativeLayout.class);
        target.tvCountNewPost = ViewFinder.findRequiredViewAsType(source, R.id.tv_count_new_post, "field 'tvCountNewPost'", TextView.class);
        // The to-top card only gets a click handler calling toTop and is not stored; the fragment
        // shows and hides rlToTop, which has a separate id.
        ViewFinder.findRequiredView(source, R.id.card_view_to_top, "method 'toTop'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.toTop();
            }
        });
    }

    /**
     * Does nothing, so the fragment's fields keep their views and listeners after unbind.
     */
    public void unbind() {
    }
}
