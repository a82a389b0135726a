/*
 * Handles the login dialog's login button. It records the tapped card's toggle and position on the
 * adapter so that toggleFollow can act on that card after sign-in, asks the activity to sign in,
 * then closes the dialog.
 */
package unnamed;

import android.view.View;

public class LoginClickListener implements View.OnClickListener {
    public final FollowClickListener clickListener;

    public LoginClickListener(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.adapter.activity.setPendingBackFlag(true);
        clickListener.adapter.selectedView = clickListener.holder.followButton;
        clickListener.adapter.position = clickListener.position;
        clickListener.adapter.activity.signIn();
        clickListener.adapter.loginDialog.dismiss();
    }
}
