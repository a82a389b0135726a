/*
 * Wraps an Android Dialog built from a layout, returns its two buttons so callers can attach
 * listeners, and shows or dismisses it.
 */
package co.renlezo.youtubesubscribers.models.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import co.renlezo.youtubesubscribers.R;

/**
 * Asks before a post or comment is deleted. Callers put their own click listeners on delete() and notNow().
 */
public class DialogConfirmationRemove
{
    public Dialog dialog;

    public DialogConfirmationRemove(Context context)
    {
        this(context, R.layout.dialog_confirmation_remove);
    }

    /**
     * Package-private so a subclass can pass its own layout; that layout must contain both button
     * ids.
     */
    DialogConfirmationRemove(Context context, int layout)
    {
        dialog = new Dialog(context);
        // A transparent window background lets the layout's own background shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
    }

    /**
     * Returns null if the layout has no view with this id.
     */
    public View delete()
    {
        return dialog.findViewById(R.id.btnDialogDelete);
    }

    public View notNow()
    {
        return dialog.findViewById(R.id.btnDialogNotNow);
    }

    public void show()
    {
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }
}
