/*
 * Closes the login dialog when its later button is tapped, leaving the card's follow state
 * untouched.
 */
package unnamed;

import android.view.View;

public class LaterClickListener implements View.OnClickListener {
    public final FollowClickListener clickListener;

    public LaterClickListener(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.adapter.loginDialog.dismiss();
    }
}
