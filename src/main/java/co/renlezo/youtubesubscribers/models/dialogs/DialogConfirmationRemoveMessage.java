package co.renlezo.youtubesubscribers.models.dialogs;

import android.content.Context;

import co.renlezo.youtubesubscribers.R;

/**
 * Asks before a conversation is deleted. Callers put their own click listeners on delete() and notNow().
 */
public class DialogConfirmationRemoveMessage extends DialogConfirmationRemove
{
    public DialogConfirmationRemoveMessage(Context context)
    {
        super(context, R.layout.dialog_confirmation_remove_message);
    }
}
