package co.renlezo.youtubesubscribers.models.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import co.renlezo.youtubesubscribers.R;

/**
 * Asks a signed-out user to sign in before an action that needs an account. Callers put their own click listeners on login() and later().
 */
public class DialogLogin
{
    public Dialog dialog;

    public DialogLogin(Context context)
    {
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_login);
    }

    public View login()
    {
        return dialog.findViewById(R.id.btnDialogLogin);
    }

    public View later()
    {
        return dialog.findViewById(R.id.btnDialogLater);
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
