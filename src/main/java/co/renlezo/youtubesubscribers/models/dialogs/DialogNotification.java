/*
 * Builds and shows a dialog that the user cannot cancel, with two pages in a ViewFlipper: a global
 * page and a personal page, each filled from one RealtimeDialog with content rows (image, title,
 * subtitle or text) followed by option buttons (fill or border style). addData picks the tab
 * layout and the page shown, clears and refills each page that is present, then shows the dialog
 * if either page exists. Each option button calls dialogInsert, which sends the id of the page on
 * screen and the option's id through ApiRequests. dialogNotificationSuccess dismisses the dialog,
 * while the not-success and failure callbacks only show an error, so the user can pick again. The
 * view fields are filled by ButterKnife in the constructor, so they must be bound before addData
 * runs.
 */
package co.renlezo.youtubesubscribers.models.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeDialog;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeDialogGlobalContents;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeDialogGlobalOptions;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeDialogPersonalContents;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeDialogPersonalOptions;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import unnamed.AppUtils;
import unnamed.ApiRequests;
import unnamed.ImageLoader;
import unnamed.SessionManager;

public class DialogNotification
{
    /**
     * These fields are final and set from literals, so Java treats them as constant variables;
     * that is what lets them serve as String switch case labels below, and removing final would
     * stop those switches from compiling.
     */
    public final String DIALOG_TYPE_IMAGE = "image";
    public final String DIALOG_TYPE_TITLE = "title";
    public final String DIALOG_TYPE_SUBTITLE = "subtitle";
    public final String DIALOG_TYPE_TEXT = "text";
    public final String DIALOG_TYPE_FILL = "fill";
    public final String DIALOG_TYPE_BORDER = "border";
    /**
     * The tab values double as ViewFlipper child indexes: 0 is the global page and 1 the personal
     * page, so specificViewStep passes them straight to setDisplayedChild and dialogInsert
     * compares them with the displayed child.
     */
    public final int TAB_GLOBAL = 0;
    public final int TAB_PERSONAL = 1;

    public Activity mActivity;
    public Dialog dialog;
    /**
     * isGlobal and isPersonal are set only by setTab, and only when the dialog is not already
     * showing.
     */
    public boolean isGlobal;
    public boolean isPersonal;
    /**
     * Ids of the most recently loaded pages; dialogInsert sends one of them, chosen by the page on
     * screen at click time.
     */
    public long globalId;
    public long personalId;
    /**
     * packageName, sigCert and session are read from HomeActivity once and passed to every request
     * dialogInsert sends.
     */
    public String packageName;
    public String sigCert;
    public HomeActivity homeActivity;
    public SessionManager session;

    /**
     * The view fields are null until ButterKnife.bind fills them, and are set back to null by the
     * binding's unbind.
     */
    public LinearLayout lilTab;
    public TextView tvGlobal;
    public TextView tvPersonal;

    public ViewFlipper vfContent;

    public ScrollView svContentGlobal;
    public LinearLayout lilContentGlobal;
    public LinearLayout lilOptionGlobal;

    public ScrollView svContentPersonal;
    public LinearLayout lilContentPersonal;
    public LinearLayout lilOptionPersonal;

    public DialogNotification(final Activity mActivity)
    {
        this.mActivity = mActivity;

        dialog = new Dialog(mActivity);
        // The transparent window background lets the layout's own background set the dialog's
        // look, and requestWindowFeature has to come before setContentView because Android refuses
        // window features once content is set.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_realtime);
        // Back presses and outside touches do not close the dialog, so it closes only through
        // dismiss().
        dialog.setCancelable(false);

        // The cast throws ClassCastException for any other Activity type, so this dialog can only
        // be created from a HomeActivity.
        homeActivity = (HomeActivity) mActivity;
        packageName = homeActivity.getAppPackageName();
        sigCert = homeActivity.getPackageSignature();
        session = homeActivity.getUserSession();

        // Binding must follow setContentView because the views are looked up inside the dialog's
        // content.
        ButterKnife.bind(  this, dialog);
    }

    private int currentViewStep()
    {
        return vfContent.getDisplayedChild();
    }

    /**
     * Inflates one row layout per content type and appends it to the personal content list, so
     * rows keep the list's order; an unknown type returns without adding anything, and a null type
     * throws NullPointerException in the String switch.
     */
    private void setByContentPersonal(RealtimeDialogPersonalContents Plists)
    {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = null;

        String type = Plists.getType();
        String contents = Plists.getContent();

        switch (type)
        {
            case DIALOG_TYPE_IMAGE:
                view = inflater.inflate(R.layout.dialog_items_img, null, false);
                ImageView img = view.findViewById(R.id.imgNotif);

                // The content string is handed to ImageLoader as the image source, cropped to the
                // view with a grey placeholder colour.
                ImageLoader.with(mActivity).load(contents).centerCrop().placeholder(R.color.placeholder_grey).into(img);
                break;
            case DIALOG_TYPE_TITLE:
                view = inflater.inflate(R.layout.dialog_items_title, null, false);
                TextView title = view.findViewById(R.id.tvNotifTitle);

                title.setText(contents);
                break;
            case DIALOG_TYPE_SUBTITLE:
                view = inflater.inflate(R.layout.dialog_items_subtitle, null, false);
                TextView subtitle = view.findViewById(R.id.tvNotifSubtitle);

                subtitle.setText(contents);
                break;
            case DIALOG_TYPE_TEXT:
                view = inflater.inflate(R.layout.dialog_items_content, null, false);
                TextView text = view.findViewById(R.id.tvNotifContents);

                text.setText(contents);
                break;
            default:
                return;
        }

        lilContentPersonal.addView(view);
    }


    /**
     * Same row building as setByContentPersonal, but the rows go into the global content list.
     */
    private void setByContentTypeGlobal(RealtimeDialogGlobalContents Glists)
    {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = null;

        String type = Glists.getType();
        String contents = Glists.getContent();

        switch (type)
        {
            case DIALOG_TYPE_IMAGE:
                view = inflater.inflate(R.layout.dialog_items_img, null, false);
                ImageView img = view.findViewById(R.id.imgNotif);

                ImageLoader.with(mActivity).load(contents).centerCrop().placeholder(R.color.placeholder_grey).into(img);
                break;
            case DIALOG_TYPE_TITLE:
                view = inflater.inflate(R.layout.dialog_items_title, null, false);
                TextView title = view.findViewById(R.id.tvNotifTitle);

                title.setText(contents);
                break;
            case DIALOG_TYPE_SUBTITLE:
                view = inflater.inflate(R.layout.dialog_items_subtitle, null, false);
                TextView subtitle = view.findViewById(R.id.tvNotifSubtitle);

                subtitle.setText(contents);
                break;
            case DIALOG_TYPE_TEXT:
                view = inflater.inflate(R.layout.dialog_items_content, null, false);
                TextView text = view.findViewById(R.id.tvNotifContents);

                text.setText(contents);
                break;
            default:
                return;
        }

        lilContentGlobal.addView(view);
    }

    /**
     * The fill and border cases differ only in layout and view id; both show the option name and
     * call dialogInsert with this option's id. An unknown button style adds no button.
     */
    private void setByOptionTypeGlobal(RealtimeDialogGlobalOptions Glists)
    {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = null;
        TextView txtOption = null;

        String button = Glists.getButton();
        String buttonName = Glists.getName();
        long id = Glists.getId();

        switch (button)
        {
            case DIALOG_TYPE_FILL:
                view = inflater.inflate(R.layout.dialog_items_option_fill, null, false);
                txtOption = view.findViewById(R.id.tvOptionFill);

                txtOption.setText(buttonName);

                txtOption.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Only the option id is captured here; which page id is sent is decided
                        // inside dialogInsert when the click happens.
                        dialogInsert(id);
                    }
                });
                break;
            case DIALOG_TYPE_BORDER:
                view = inflater.inflate(R.layout.dialog_items_option_border, null, false);
                txtOption = view.findViewById(R.id.tvOptionBorder);

                txtOption.setText(buttonName);

                txtOption.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogInsert(id);
                    }
                });
                break;
            default:
                return;
        }

        lilOptionGlobal.addView(view);
    }


    /**
     * Same button building as setByOptionTypeGlobal, appended to the personal option list.
     */
    private void setByOptionTypePersonal(RealtimeDialogPersonalOptions Plists)
    {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = null;
        TextView txtOption = null;

        String button = Plists.getButton();
        String buttonName = Plists.getName();
        long id = Plists.getId();

        switch (button)
        {
            case DIALOG_TYPE_FILL:
                view = inflater.inflate(R.layout.dialog_items_option_fill, null, false);
                txtOption = view.findViewById(R.id.tvOptionFill);

                txtOption.setText(buttonName);

                txtOption.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogInsert(id);
                    }
                });
                break;
            case DIALOG_TYPE_BORDER:
                view = inflater.inflate(R.layout.dialog_items_option_border, null, false);
                txtOption = view.findViewById(R.id.tvOptionBorder);

                txtOption.setText(buttonName);

                txtOption.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialogInsert(id);
                    }
                });
                break;
            default:
                return;
        }

        lilOptionPersonal.addView(view);
    }

    private void setContentAndOptionGlobal(RealtimeDialog realtimeDialog)
    {
        // Storing the id here is what lets dialogInsert tie a click on this page back to this
        // global entry.
        globalId = realtimeDialog.getGlobal().getId();

        // Clearing first makes a refill replace the old rows: a second addData with three contents
        // leaves three rows, not three plus the previous ones.
        if (lilContentGlobal.getChildCount() > 0)
        {
            lilContentGlobal.removeAllViews();
        }
        if (lilOptionGlobal.getChildCount() > 0)
        {
            lilOptionGlobal.removeAllViews();
        }

        // The global object is assumed to have non-null contents and options lists; addData calls
        // this only when getGlobal() is non-null.
        for (int i = 0; i < realtimeDialog.getGlobal().getContents().size(); i++)
        {
            setByContentTypeGlobal(realtimeDialog.getGlobal().getContents().get(i));
        }
        // Options render after all contents, and also when there are no contents, so that the
        // dialog, which can't be cancelled, always has its buttons.
        for (int j = 0; j < realtimeDialog.getGlobal().getOptions().size(); j++)
        {
            setByOptionTypeGlobal(realtimeDialog.getGlobal().getOptions().get(j));
        }
    }

    private void setContentAndOptionPersonal(RealtimeDialog realtimeDialog)
    {
        // Stores the personal entry's id for dialogInsert, in the same way as globalId.
        personalId = realtimeDialog.getPersonal().getId();

        if (lilContentPersonal.getChildCount() > 0)
        {
            lilContentPersonal.removeAllViews();
        }
        if (lilOptionPersonal.getChildCount() > 0)
        {
            lilOptionPersonal.removeAllViews();
        }

        // Same rule as the global page: the options follow the contents, even when there are none.
        for (int i = 0; i < realtimeDialog.getPersonal().getContents().size(); i++)
        {
            setByContentPersonal(realtimeDialog.getPersonal().getContents().get(i));
        }
        for (int j = 0; j < realtimeDialog.getPersonal().getOptions().size(); j++)
        {
            setByOptionTypePersonal(realtimeDialog.getPersonal().getOptions().get(j));
        }
    }

    /**
     * If the dialog is already showing, this returns at once and keeps the current tab, though
     * addData still refills the pages. Both pages present shows the tab strip and selects global;
     * one present hides the strip and switches to that page; neither changes nothing.
     */
    private void setTab(RealtimeDialog realtimeDialog)
    {
        if (isDialogShow())
        {
            return;
        }

        isGlobal = realtimeDialog.getGlobal() != null;
        isPersonal = realtimeDialog.getPersonal() != null;

        if (isGlobal && isPersonal)
        {
            lilTab.setVisibility(View.VISIBLE);
        }
        else if (isGlobal & !isPersonal || !isGlobal & isPersonal)
        {
            lilTab.setVisibility(View.GONE);

            if (isGlobal)
            {
                specificViewStep(TAB_GLOBAL);
                tvGlobal.setSelected(true);
                tvPersonal.setSelected(false);
            }
            else if (isPersonal)
            {
                specificViewStep(TAB_PERSONAL);
                tvGlobal.setSelected(false);
                tvPersonal.setSelected(true);
            }
            return;
        }
        else
        {
            return;
        }

        // Reached only when both pages exist, so the global page is the default.
        specificViewStep(TAB_GLOBAL);
        tvGlobal.setSelected(true);
        tvPersonal.setSelected(false);
    }

    private void showDialogReady()
    {
        dialog.show();
    }

    /**
     * Does nothing when the requested page is already displayed, so no animation plays; any value
     * other than 0 or 1 returns with the flipper unchanged.
     */
    private void specificViewStep(int viewStep)
    {
        if (currentViewStep() == viewStep)
        {
            return;
        }

        switch (viewStep)
        {
            case TAB_GLOBAL:
                // The animations must be set before setDisplayedChild, because the flipper applies
                // the animations it holds when the child changes.
                transChangeView(0);
                break;
            case TAB_PERSONAL:
                transChangeView(1);
                break;
            default:
                return;
        }

        vfContent.setDisplayedChild(viewStep);
    }

    /**
     * Index 0 sets the push_left pair and 1 the push_right pair; any other value keeps whatever
     * animations the flipper already holds.
     */
    private void transChangeView(int viewAnim)
    {
        switch (viewAnim)
        {
            case 0:
                vfContent.setInAnimation(mActivity, R.anim.push_left_in);
                vfContent.setOutAnimation(mActivity, R.anim.push_left_out);
                break;
            case 1:
                vfContent.setInAnimation(mActivity, R.anim.push_right_in);
                vfContent.setOutAnimation(mActivity, R.anim.push_right_out);
                break;
            default:
                return;
        }
    }

    /*PUBLIC*/

    public void addData(RealtimeDialog realtimeDialog)
    {
        // setTab must run before showDialogReady: it returns early once the dialog is showing, so
        // calling it after show would skip the tab setup on first display.
        setTab(realtimeDialog);

        if (realtimeDialog.getGlobal() != null)
        {
            setContentAndOptionGlobal(realtimeDialog);
        }
        if (realtimeDialog.getPersonal() != null)
        {
            setContentAndOptionPersonal(realtimeDialog);
        }

        // A RealtimeDialog with neither page leaves the dialog hidden.
        if (realtimeDialog.getGlobal() != null || realtimeDialog.getPersonal() != null)
        {
            showDialogReady();
        }
    }

    public void dialogInsert(long realtimeOptionId)
    {
        // The page on screen decides the id: with the personal page shown (child 1), personalId is
        // sent along with the option id. When only a personal page exists, setTab has already
        // switched the flipper to child 1.
        long id = currentViewStep() == TAB_GLOBAL ? globalId : personalId;

        ApiRequests.loadNotificationDialog(mActivity, packageName, sigCert, session.getUserId(), id, realtimeOptionId);
    }

    public void dialogNotificationSuccess()
    {
        dismiss();
    }

    public void dialogNotificationNotSuccess()
    {
        AppUtils.showErrorMessage(mActivity);
    }

    public void dialogNotificationFailure()
    {
        AppUtils.showErrorMessage(mActivity);
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public boolean isDialogShow()
    {
        // setTab relies on this to skip tab changes while the dialog is on screen.
        return dialog.isShowing();
    }

    /**
     * global() and personal() run when the user taps the tab labels, through the listeners set in
     * the binding class.
     */
    public void global()
    {
        specificViewStep(TAB_GLOBAL);
        tvGlobal.setSelected(true);
        tvPersonal.setSelected(false);
    }

    public void personal()
    {
        specificViewStep(TAB_PERSONAL);
        tvGlobal.setSelected(false);
        tvPersonal.setSelected(true);
    }

    /**
     * Shows the dialog with whatever pages it last held, without reloading data.
     */
    public void show()
    {
        dialog.show();
    }
}
