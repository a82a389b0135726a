/*
 * Wires a HomeActivity to its layout. The constructor looks up each view under the given source
 * view by resource ID, casts it to the declared widget type and stores it in the target field of
 * the same name. For views that also act as buttons, the same looked-up View gets a ClickListener
 * whose doClick calls the target method of the same name, so taps run the activity's handlers. Two
 * views, rlMessages and rlNotifications, get only a listener and no field. Build it only once
 * source holds the layout with all these IDs, since every lookup goes through a required-view
 * call; unbind does no work.
 */
package co.renlezo.youtubesubscribers.v2.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import com.google.android.gms.ads.AdView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Implements Unbinder, but the instance keeps no fields of its own: all the work happens once in
 * the constructor, and the results live in the target's fields and in the listeners attached to
 * the views.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * target is final so each anonymous ClickListener can capture it. Every field is assigned
   * directly from this package, so none of these HomeActivity fields can be private. The third
   * argument of each lookup is a description naming the field and, where there is one, the handler
   * method; it goes to ViewFinder alongside the ID.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    // Reused for every view that needs both a field and a click handler. It holds the raw View
    // from findRequiredView until castView stores it in the field and setOnClickListener is
    // attached to that same instance.
    View view;
    // Views that need no listener use findRequiredViewAsType, which does the lookup and the cast
    // in one call, so they never pass through the shared view variable.
    target.rlHomeContainer = ViewFinder.findRequiredViewAsType(source, R.id.rlHomeContainer, "field 'rlHomeContainer'", RelativeLayout.class);
    target.ivHomeMainShadow = ViewFinder.findRequiredViewAsType(source, R.id.ivHomeMainShadow, "field 'ivHomeMainShadow'", ImageView.class);
    target.lilContainer = ViewFinder.findRequiredViewAsType(source, R.id.lilContainer, "field 'lilContainer'", LinearLayout.class);
    target.rlHomeMain = ViewFinder.findRequiredViewAsType(source, R.id.rlHomeMain, "field 'rlHomeMain'", RelativeLayout.class);
    // Fetched first as a plain View so the same reference can be cast into rlLockMain and also
    // given a listener; that is why the description names both the field and the method.
    view = ViewFinder.findRequiredView(source, R.id.rlLockMain, "field 'rlLockMain' and method 'rlLockMain'");
    target.rlLockMain = ViewFinder.castView(view, R.id.rlLockMain, "field 'rlLockMain'", RelativeLayout.class);
    // A tap on this view calls target.rlLockMain(). The listener keeps a reference to target for
    // as long as the view keeps the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.rlLockMain();
      }
    });
    target.rlShadowToolbar = ViewFinder.findRequiredViewAsType(source, R.id.rlShadowToolbar, "field 'rlShadowToolbar'", RelativeLayout.class);
    target.lilLoading = ViewFinder.findRequiredViewAsType(source, R.id.lilLoading, "field 'lilLoading'", LinearLayout.class);
    target.lilHomeMenu = ViewFinder.findRequiredViewAsType(source, R.id.lilHomeMenu, "field 'lilHomeMenu'", LinearLayout.class);
    // Same find, cast and listen sequence as rlLockMain. Keep the three steps together: a new find
    // call placed between them would reassign view, and the cast or the listener would then apply
    // to a different view.
    view = ViewFinder.findRequiredView(source, R.id.rlLockMenu, "field 'rlLockMenu' and method 'rlLockMenu'");
    target.rlLockMenu = ViewFinder.castView(view, R.id.rlLockMenu, "field 'rlLockMenu'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.rlLockMenu();
      }
    });
    // The signed-in menu header views are only stored here. Nothing in this class sets tvMenuName
    // or tvMenuSubtitle text, or changes which of rlSignedIn and rlSignedOut is visible.
    target.rlSignedIn = ViewFinder.findRequiredViewAsType(source, R.id.rlSignedIn, "field 'rlSignedIn'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvMenuName = ViewFinder.findRequiredViewAsType(source, R.id.tvMenuName, "field 'tvMenuName'", TextView.class);
    target.tvMenuSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.tvMenuSubtitle, "field 'tvMenuSubtitle'", TextView.class);
    // Each menu entry pairs a clickable TextView with an rl...Border view fetched right after it.
    // Only the text view is given a listener here, and a tap on it calls target.tvChannels().
    view = ViewFinder.findRequiredView(source, R.id.tvChannels, "field 'tvChannels' and method 'tvChannels'");
    target.tvChannels = ViewFinder.castView(view, R.id.tvChannels, "field 'tvChannels'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvChannels();
      }
    });
    target.rlChannelsBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlChannelsBorder, "field 'rlChannelsBorder'", RelativeLayout.class);
    // The following, report and logout entries repeat the same pattern. Each text view forwards
    // taps to the target method named like the field, and each border view is only stored.
    view = ViewFinder.findRequiredView(source, R.id.tvFollowing, "field 'tvFollowing' and method 'tvFollowing'");
    target.tvFollowing = ViewFinder.castView(view, R.id.tvFollowing, "field 'tvFollowing'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvFollowing();
      }
    });
    target.rlFollowingBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlFollowingBorder, "field 'rlFollowingBorder'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tvReport, "field 'tvReport' and method 'tvReport'");
    target.tvReport = ViewFinder.castView(view, R.id.tvReport, "field 'tvReport'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvReport();
      }
    });
    target.rlReportBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlReportBorder, "field 'rlReportBorder'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'tvLogout'");
    target.tvLogout = ViewFinder.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvLogout();
      }
    });
    // rlSignedOut and rlLogin make up the other menu header; rlLogin forwards taps to
    // target.rlLogin().
    target.rlSignedOut = ViewFinder.findRequiredViewAsType(source, R.id.rlSignedOut, "field 'rlSignedOut'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.rlLogin, "field 'rlLogin' and method 'rlLogin'");
    target.rlLogin = ViewFinder.castView(view, R.id.rlLogin, "field 'rlLogin'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.rlLogin();
      }
    });
    // Separator views are only stored and get no listener.
    target.rlSeparateMenu = ViewFinder.findRequiredViewAsType(source, R.id.rlSeparateMenu, "field 'rlSeparateMenu'", RelativeLayout.class);
    target.rlSeparateMenu2 = ViewFinder.findRequiredViewAsType(source, R.id.rlSeparateMenu2, "field 'rlSeparateMenu2'", RelativeLayout.class);
    // Timeline, trending and search entries follow the text-view-plus-border pattern. The handler
    // methods tvTimeline, tvTrending and tvSearch must exist on HomeActivity with no parameters,
    // because they are called as target.name().
    view = ViewFinder.findRequiredView(source, R.id.tvTimeline, "field 'tvTimeline' and method 'tvTimeline'");
    target.tvTimeline = ViewFinder.castView(view, R.id.tvTimeline, "field 'tvTimeline'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvTimeline();
      }
    });
    target.rlTimelineBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlTimelineBorder, "field 'rlTimelineBorder'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tvTrending, "field 'tvTrending' and method 'tvTrending'");
    target.tvTrending = ViewFinder.castView(view, R.id.tvTrending, "field 'tvTrending'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvTrending();
      }
    });
    target.rlTrendingBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlTrendingBorder, "field 'rlTrendingBorder'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'tvSearch'");
    target.tvSearch = ViewFinder.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSearch();
      }
    });
    target.rlSearchBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlSearchBorder, "field 'rlSearchBorder'", RelativeLayout.class);
    // Notifications and messages each bind a border, a notif container and a count TextView. The
    // containers and counts get no listener, and nothing here sets the count text.
    target.rlNotificationsBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlNotificationsBorder, "field 'rlNotificationsBorder'", RelativeLayout.class);
    target.rlNotificationsNotif = ViewFinder.findRequiredViewAsType(source, R.id.rlNotificationsNotif, "field 'rlNotificationsNotif'", RelativeLayout.class);
    // Only the text view of this entry forwards taps, to target.tvNotifications(). The enclosing
    // rlNotifications gets its own listener near the end of the constructor.
    view = ViewFinder.findRequiredView(source, R.id.tvNotifications, "field 'tvNotifications' and method 'tvNotifications'");
    target.tvNotifications = ViewFinder.castView(view, R.id.tvNotifications, "field 'tvNotifications'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvNotifications();
      }
    });
    target.tvNotificationsCount = ViewFinder.findRequiredViewAsType(source, R.id.tvNotificationsCount, "field 'tvNotificationsCount'", TextView.class);
    target.rlMessagesBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlMessagesBorder, "field 'rlMessagesBorder'", RelativeLayout.class);
    target.rlMessagesNotif = ViewFinder.findRequiredViewAsType(source, R.id.rlMessagesNotif, "field 'rlMessagesNotif'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tvMessages, "field 'tvMessages' and method 'tvMessages'");
    target.tvMessages = ViewFinder.castView(view, R.id.tvMessages, "field 'tvMessages'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvMessages();
      }
    });
    target.tvMessagesCount = ViewFinder.findRequiredViewAsType(source, R.id.tvMessagesCount, "field 'tvMessagesCount'", TextView.class);
    // The help center, change log, creator academy and remove ads entries are the last menu
    // entries. Each pairs a border with a TextView whose tap calls the method of the same name.
    target.rlHelpCenterBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlHelpCenterBorder, "field 'rlHelpCenterBorder'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tvHelpCenter, "field 'tvHelpCenter' and method 'tvHelpCenter'");
    target.tvHelpCenter = ViewFinder.castView(view, R.id.tvHelpCenter, "field 'tvHelpCenter'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvHelpCenter();
      }
    });
    target.rlChangeLogBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlChangeLogBorder, "field 'rlChangeLogBorder'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tvChangeLog, "field 'tvChangeLog' and method 'tvChangeLog'");
    target.tvChangeLog = ViewFinder.castView(view, R.id.tvChangeLog, "field 'tvChangeLog'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvChangeLog();
      }
    });
    target.rlCreatorAcademyBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlCreatorAcademyBorder, "field 'rlCreatorAcademyBorder'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tvCreatorAcademy, "field 'tvCreatorAcademy' and method 'tvCreatorAcademy'");
    target.tvCreatorAcademy = ViewFinder.castView(view, R.id.tvCreatorAcademy, "field 'tvCreatorAcademy'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvCreatorAcademy();
      }
    });
    target.rlRemoveAdsBorder = ViewFinder.findRequiredViewAsType(source, R.id.rlRemoveAdsBorder, "field 'rlRemoveAdsBorder'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tvRemoveAds, "field 'tvRemoveAds' and method 'tvRemoveAds'");
    target.tvRemoveAds = ViewFinder.castView(view, R.id.tvRemoveAds, "field 'tvRemoveAds'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.tvRemoveAds();
      }
    });
    // Toolbar views follow. lilMenu, lilBack, lilRemove, lilSearch, lilVisit, lilNew and lilDelete
    // each forward taps to the target method of the same name, while toolbarMain, lilTitle,
    // rlSeparatorToolbar, lilCount and the count views are only stored.
    target.toolbarMain = ViewFinder.findRequiredViewAsType(source, R.id.toolbarMain, "field 'toolbarMain'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.lilMenu, "field 'lilMenu' and method 'lilMenu'");
    target.lilMenu = ViewFinder.castView(view, R.id.lilMenu, "field 'lilMenu'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.lilMenu();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.lilBack, "field 'lilBack' and method 'lilBack'");
    target.lilBack = ViewFinder.castView(view, R.id.lilBack, "field 'lilBack'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.lilBack();
      }
    });
    target.lilTitle = ViewFinder.findRequiredViewAsType(source, R.id.lilTitle, "field 'lilTitle'", LinearLayout.class);
    // The title field is an EditText but is bound the same way as the clickable layouts, so a tap
    // on it calls target.etTitle(). Setting the listener does not replace the widget's own text
    // entry.
    view = ViewFinder.findRequiredView(source, R.id.etTitle, "field 'etTitle' and method 'etTitle'");
    target.etTitle = ViewFinder.castView(view, R.id.etTitle, "field 'etTitle'", EditText.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.etTitle();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.lilRemove, "field 'lilRemove' and method 'lilRemove'");
    target.lilRemove = ViewFinder.castView(view, R.id.lilRemove, "field 'lilRemove'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.lilRemove();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.lilSearch, "field 'lilSearch' and method 'lilSearch'");
    target.lilSearch = ViewFinder.castView(view, R.id.lilSearch, "field 'lilSearch'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.lilSearch();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.lilVisit, "field 'lilVisit' and method 'lilVisit'");
    target.lilVisit = ViewFinder.castView(view, R.id.lilVisit, "field 'lilVisit'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.lilVisit();
      }
    });
    target.rlSeparatorToolbar = ViewFinder.findRequiredViewAsType(source, R.id.rlSeparatorToolbar, "field 'rlSeparatorToolbar'", RelativeLayout.class);
    // lilCount, rlCountToolbar and tvCountToolbar are stored without listeners; the count text is
    // not set here.
    target.lilCount = ViewFinder.findRequiredViewAsType(source, R.id.lilCount, "field 'lilCount'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.lilNew, "field 'lilNew' and method 'lilNew'");
    target.lilNew = ViewFinder.castView(view, R.id.lilNew, "field 'lilNew'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.lilNew();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.lilDelete, "field 'lilDelete' and method 'lilDelete'");
    target.lilDelete = ViewFinder.castView(view, R.id.lilDelete, "field 'lilDelete'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.lilDelete();
      }
    });
    target.rlCountToolbar = ViewFinder.findRequiredViewAsType(source, R.id.rlCountToolbar, "field 'rlCountToolbar'", RelativeLayout.class);
    target.tvCountToolbar = ViewFinder.findRequiredViewAsType(source, R.id.tvCountToolbar, "field 'tvCountToolbar'", TextView.class);
    // The field is mAdView while the ID is adView, so field names and resource IDs need not match.
    // The description string carries the field name, not the ID.
    target.mAdView = ViewFinder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    // rlMessages and rlNotifications are looked up only to attach listeners. No field keeps them,
    // so their descriptions name just the method.
    view = ViewFinder.findRequiredView(source, R.id.rlMessages, "method 'rlMessages'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.rlMessages();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rlNotifications, "method 'rlNotifications'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.rlNotifications();
      }
    });
  }

  /**
   * Does nothing. After a call the target's fields stay assigned and every listener stays
   * attached, so nothing here clears references to the views or to the target.
   */
  @Override
  public void unbind() {
  }
}
