/*
 * Feeds a RecyclerView with timeline rows of five kinds, chosen per model in getItemViewType: a
 * post composer, plain and highlighted posts sharing one holder, native ad rows, and a loading
 * row. Binding wires row controls to HomeActivity and to its current fragment, cast to
 * TimelineFragment, which carries out posting, loving, removing and navigation. The composer
 * holder from the latest bind is kept in startPostHolder for the keyboard, hint, transition and
 * text-watcher helpers, so those need a composer row bound first. Channel visits count toward an
 * interstitial ad whose close listener opens the channel held in pendingChannelId.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.TimelineModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogConfirmationRemove;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.TimelineFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.BannedWords;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.SessionManager;
import unnamed.TransitionHelper;

/**
 * The adapter is raw, so binding casts each holder according to the view type it was created for.
 */
public class TimelineAdapter extends RecyclerView.Adapter {

  public Activity activity;
  public HomeActivity homeActivity;
  /**
   * The adapter owns this copy. Every read by position goes through this field, and
   * updateTimelineModels swaps it.
   */
  public List<TimelineModel> timelineModels;

  /**
   * Composer holder from the latest bindStartPost; it is null until one has run.
   */
  public startPostTypeViewHolder startPostHolder;
  public SessionManager session;
  public DialogLogin loginDialog;
  public DialogConfirmationRemove removeDialog;
  /**
   * Set once a post is sent and checked by the Send handler; after the constructor only
   * setSearching resets it.
   */
  public boolean searching;
  /**
   * Rebuilt by buildTransition before each composer state change, so it targets the current icon
   * view.
   */
  public TransitionSet postTransition;

  public AdRequest adRequest;
  public InterstitialAd interstitialAd;
  /**
   * Channel to open after the interstitial closes; it is empty until a visit is submitted.
   */
  public String pendingChannelId;

  /**
   * Maps a post key to the row holder last toggled by toggleLove. A repeated key replaces the
   * entry, and only the constructor clears the map.
   */
  public Map<String, timelineTypeViewHolder> lovedHolders;

  /**
   * Created once and reused, so the same instance can be removed before it is re-added.
   */
  private TextWatcher startPostWatcher;

  /**
   * The activity must be a HomeActivity, since it is cast here and its interstitial is shared. The
   * list is copied, so later changes to the caller's list do not reach the adapter.
   */
  public TimelineAdapter(List<TimelineModel> timelineModels, Activity activity) {
    this.lovedHolders = new HashMap<>();
    // RecyclerView then tracks rows by each model's id, which getItemId returns.
    setHasStableIds(true);
    searching = false;
    this.timelineModels = new ArrayList<>(timelineModels);
    this.activity = activity;
    this.homeActivity = (HomeActivity) this.activity;
    session = new SessionManager(activity);
    loginDialog = new DialogLogin(activity);
    removeDialog = new DialogConfirmationRemove(activity);
    adRequest = new AdRequest.Builder().build();
    interstitialAd = homeActivity.getInterstitialAd();
    pendingChannelId = "";
    lovedHolders.clear();

    // Without an interstitial only the ad setup is skipped. submitChannelId then opens channels
    // directly, because it checks for null as well.
    if (interstitialAd == null) {
      return;
    }

    interstitialAd.loadAd(adRequest);
    interstitialAd.setAdListener(new AdListener() {

      // Loads the next ad at once so a later visit can show one, then opens the channel whose
      // visit triggered this ad.
      @Override
      public void onAdClosed() {
        interstitialAd.loadAd(adRequest);
        openUrl(pendingChannelId);
      }
    });
  }

  @Override
  public long getItemId(int position) {
    return timelineModels.get(position).getId();
  }

  /**
   * Callers pass the full new list. It is copied, so the caller may keep editing its own.
   */
  public void updateTimelineModels (List<TimelineModel> timelineModels) {
    final List<TimelineModel> oldModels = this.timelineModels;
    try {
      final List<TimelineModel> newModels = timelineModels;
      // The diff must run while the field still holds the old list, because the callback reads
      // timelineModels as the old side. The list is swapped before dispatch so rebinds read the
      // new items. On an IllegalStateException from either step the old list is kept.
      final DiffUtils.DiffResult diffResult = computeDiff(newModels);
      this.timelineModels = new ArrayList<>(timelineModels);
      diffResult.dispatchUpdatesTo(this);
    } catch (IllegalStateException e) {
      this.timelineModels = oldModels;
    }
  }

  /**
   * The callback reads the field at call time as the old side and newModels as the new side, and
   * items match on id.
   */
  public final DiffUtils.DiffResult computeDiff (final List<TimelineModel> newModels) {
    return DiffUtils.calculateDiff(
        new DiffUtils.DiffCallback() {

          @Override
          public int getOldListSize() {
            return timelineModels.size();
          }

          @Override
          public int getNewListSize() {
            return newModels.size();
          }

          @Override
          public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            TimelineModel oldItem = timelineModels.get(oldItemPosition);
            TimelineModel newItem = newModels.get(newItemPosition);
            return oldItem.getId() == newItem.getId();
          }

          // Only the time text, loved count and comment count (compared ignoring case) and the
          // loved flag count as content. A change in name, icon or post text alone does not rebind
          // the row, and each of these strings must be non-null.
          @Override
          public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            TimelineModel oldItem = timelineModels.get(oldItemPosition);
            TimelineModel newItem = newModels.get(newItemPosition);

            if (!oldItem.getHumanTime().equalsIgnoreCase(newItem.getHumanTime())) {
              return false;
            }

            if (!oldItem.getLovedCount().equalsIgnoreCase(newItem.getLovedCount())) {
              return false;
            }

            if (!oldItem.getCommentCount().equalsIgnoreCase(newItem.getCommentCount())) {
              return false;
            }

            return oldItem.isLoved() == newItem.isLoved();
          }
        }
    );
  }

  @Override
  public int getItemCount() {
    return timelineModels.size();
  }

  /**
   * A model whose loadTimeline is LOAD is the loading row (5), whatever its time. Otherwise a
   * positive time makes a post: 4 if it carries an ad view, else 3 when highlight is above zero
   * and 2 when it is zero. A time of exactly 0 is the composer (1), and negative times or negative
   * highlights give -1. Example: time 1200, no ad view and highlight 2 give 3.
   */
  @Override
  public int getItemViewType(int position) {
    if (timelineModels.get(position).getLoadTimeline().equalsIgnoreCase("LOAD")) {
      return 5;
    } else if (timelineModels.get(position).getMillisTime() > 0) {
      if (timelineModels.get(position).getNativeExpressAdView() != null) {
        return 4;
      } else if (timelineModels.get(position).getHighlight() > 0) {
        return 3;
      } else if (timelineModels.get(position).getHighlight() == 0) {
        return 2;
      }
    } else if (timelineModels.get(position).getMillisTime() == 0) {
      return 1;
    }
    return -1;
  }

  /**
   * Types 2 and 3 share timelineTypeViewHolder but use different layouts. Any type outside 1 to 5
   * leaves holder null.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    View view;
    switch (viewType) {
      case 1:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_timeline_start_post, parent, false);
        holder = new startPostTypeViewHolder(view);
        break;
      case 2:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_timeline, parent, false);
        holder = new timelineTypeViewHolder(view);
        break;
      case 3:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_timeline_highlight, parent, false);
        holder = new timelineTypeViewHolder(view);
        break;
      case 4:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_timeline_ads_native, parent, false);
        holder = new adsNativeTypeViewHolder(view);
        break;
      case 5:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_timeline_load, parent, false);
        holder = new loadTypeViewHolder(view);
        break;
    }
    return holder;
  }

  /**
   * Dispatches on the holder's own type; the loading row (5) has nothing to bind.
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      case 1:
        startPostTypeViewHolder h1 = (startPostTypeViewHolder) holder;
        bindStartPost(h1, position);
        break;
      case 2:
      case 3:
        timelineTypeViewHolder h2 = (timelineTypeViewHolder) holder;
        bindTimeline(h2, position);
        break;
      case 4:
        adsNativeTypeViewHolder h3 = (adsNativeTypeViewHolder) holder;
        bindAdsNative(h3, position);
        break;
    }
  }

  /**
   * The ad view lives on the model and may still sit in the container of a holder bound earlier. A
   * view can have only one parent, so the container is emptied and the ad view detached before it
   * is added. A fresh ad request is loaded on every bind.
   */
  public final void bindAdsNative(adsNativeTypeViewHolder holder, int position) {
    TimelineModel model = timelineModels.get(position);
    if (timelineModels.get(position).getNativeExpressAdView() != null) {
      ViewGroup adContainer = timelineModels.get(position).getNativeExpressAdView();
      holder.rlAdsContainer.removeAllViews();
      if (adContainer.getParent() != null) {
        ((ViewGroup) adContainer.getParent()).removeView(adContainer);
      }
      AdRequest adRequest = new AdRequest.Builder().build();
      model.getNativeExpressAdView().loadAd(adRequest);
      holder.rlAdsContainer.addView(adContainer);
    }
  }

  /**
   * Also records the holder in startPostHolder, which the helpers further down rely on.
   */
  public final void bindStartPost(final startPostTypeViewHolder holder, int position) {
    final TimelineModel model = timelineModels.get(position);
    startPostHolder = holder;

    // When logged in, shows the stored avatar and switches the composer to its logged-in state.
    if (session.isLoggedIn()) {
      final Map<String, String> user = session.getUserDetails();
      ImageRequest request = ImageLoader.with(activity).newRequest();
      request.load(user.get("imgUrl"));
      request = (ImageRequest) request.placeholder(R.drawable.avatar);
      request.into(AppUtils.imageViewTarget(activity, holder.ivIcon));
      updateStartPostState(true);
    }

    // A non-blank query saved in the activity is restored once, with the cursor at its end. It is
    // then cleared in the activity so a later bind does not restore it again.
    if (homeActivity.getTimelineQuery() != null) {
      if (!homeActivity.getTimelineQuery().trim().equalsIgnoreCase("")) {
        holder.etStartPost.setText(homeActivity.getTimelineQuery());
        holder.etStartPost.setSelection(holder.etStartPost.getText().length());
        homeActivity.setTimelineQuery("");
      }
    }

    // Every bind keeps a single watcher on the field. It mirrors the text into the
    // activity's timeline query.
    addTextWatcher();

    holder.etStartPost.setOnEditorActionListener(createEditorActionListener());
    // The IME sees a plain text class without the multi-line flag, so it offers a Send key.
    // Presses of that key reach the listener set above.
    holder.etStartPost.setImeOptions(EditorInfo.IME_ACTION_SEND);
    holder.etStartPost.setRawInputType(InputType.TYPE_CLASS_TEXT);

    // A tap brings back the cursor that hideKeyboard hides.
    holder.etStartPost.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!holder.etStartPost.isCursorVisible()) {
          holder.etStartPost.setCursorVisible(true);
        }
      }
    });

    // The login prompt from the composer carries no row or model, so nulls are passed.
    holder.rlLoginPost.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showLoginDialog(null, null);
      }
    });
  }

  /**
   * Holders are recycled, so every bind first resets visibility, remove controls and loved state
   * before applying this model. A model that does not exist hides the card and returns before any
   * listener is set.
   */
  public final void bindTimeline(final timelineTypeViewHolder holder, int position) {
    final TimelineModel model = timelineModels.get(position);
    holder.rlCard.setVisibility(View.VISIBLE);

    if (!model.isExist()) {
      holder.rlCard.setVisibility(View.GONE);
      return;
    }

    holder.ivRemove.setVisibility(View.GONE);
    holder.lilRemove.setClickable(false);
    holder.lilRemove.setOnClickListener(null);
    holder.ivLoved.setSelected(false);
    // Counts arrive as strings and are parsed to double for formatCount; a non-numeric string
    // throws NumberFormatException.
    holder.tvLoved.setText(AppUtils.formatCount(Double.parseDouble(model.getLovedCount())));
    holder.tvComment.setText(AppUtils.formatCount(Double.parseDouble(model.getCommentCount())));

    if (session.isLoggedIn()) {
      // Remove is offered only when the session's channel id matches the post's, after trimming
      // and ignoring case.
      if (session.getChannelId().trim().equalsIgnoreCase(model.getChannelId().trim())) {
        holder.ivRemove.setVisibility(View.VISIBLE);
        holder.lilRemove.setClickable(true);
        holder.lilRemove.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            removeDialog.show();
            // The dialog buttons get fresh listeners on each open, replacing those from an earlier
            // post. The post key is parsed as a long and handed to the current fragment's
            // requestPosts.
            removeDialog.delete().setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                HomeActivity gParent = (HomeActivity) activity;
                TimelineFragment parent = (TimelineFragment) gParent.getCurrentFragment();
                parent.requestPosts(Long.parseLong(model.getKey()));
                removeDialog.dismiss();
              }
            });
            removeDialog.notNow().setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                removeDialog.dismiss();
              }
            });
          }
        });
      }
      // Loved state is shown only when logged in; otherwise it stays cleared from the reset above.
      holder.ivLoved.setSelected(model.isLoved());
    }

    ImageRequest request = ImageLoader.with(activity).newRequest();
    request.load(model.getIcon());
    request = (ImageRequest) request.placeholder(R.drawable.avatar);
    request.into(AppUtils.imageViewTarget(activity, holder.ivIcon));
    holder.tvName.setText(model.getName());
    holder.tvTime.setText(model.getHumanTime());
    holder.tvPost.setText(model.getPost());

    holder.rlLoved.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (session.isLoggedIn()) {
          toggleLove(holder, model);
        } else {
          showLoginDialog(holder, model);
        }
      }
    });

    // Pauses the current fragment by calling onPause directly and saves the post key as the
    // activity's timeline offset. It then opens a newly created timeline detail fragment and
    // refreshes ads for the resulting tab.
    holder.rlComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HomeActivity homeActivity = (HomeActivity) activity;
        TimelineFragment fragment = (TimelineFragment) homeActivity.getCurrentFragment();
        fragment.onPause();
        homeActivity.setTimelineOffset(Long.parseLong(model.getKey()));
        homeActivity.pushTab(14, 2);
        homeActivity.navigateTo(homeActivity.createTimelineDetailFragment());
        homeActivity.showTimelineDetailToolbar();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
      }
    });

    // Visits go through submitChannelId, which may show an interstitial first.
    holder.rlVisit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String channelId = model.getChannelId();
        submitChannelId(channelId);
      }
    });

    // Stores the post's name, icon and channel id on the activity before the channel detail
    // fragment is created and navigated to.
    holder.rlCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HomeActivity homeActivity = (HomeActivity) activity;
        TimelineFragment fragment = (TimelineFragment) homeActivity.getCurrentFragment();
        fragment.onPause();
        homeActivity.setChannelTitle(model.getName());
        homeActivity.setChannelThumbnail(model.getIcon());
        homeActivity.setChannelId(model.getChannelId());
        homeActivity.pushTab(15, 2);

        homeActivity.navigateTo(homeActivity.createChannelDetailFragment());
        homeActivity.hideToolbarForChannelDetail();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
      }
    });
  }

  /**
   * Flips the icon at once, before the fragment's request runs. An unselected icon becomes
   * selected and sends requestDelete; a selected one becomes unselected and sends
   * requestHighlight, each with the post key as a long. Either way the holder is stored under the
   * key, and the current fragment must be a TimelineFragment.
   */
  public void toggleLove(timelineTypeViewHolder holder, final TimelineModel model) {
    Fragment parent = ((HomeActivity) activity).getCurrentFragment();
    if (!holder.ivLoved.isSelected()) {
      holder.ivLoved.setSelected(true);
      lovedHolders.put(model.getKey(), holder);
      ((TimelineFragment) parent).requestDelete(Long.parseLong(model.getKey()));
    } else {
      holder.ivLoved.setSelected(false);
      lovedHolders.put(model.getKey(), holder);
      ((TimelineFragment) parent).requestHighlight(Long.parseLong(model.getKey()));
    }
  }

  /**
   * Each banned word is removed as a whole word, ignoring case, and is used as regex source as it
   * is. Example: with words [bad, ugly], "a BAD day" becomes "a  day" and is posted, while "badge"
   * is untouched because of the word boundaries. A blank result clears the composer instead. An
   * empty word list posts nothing and shows no message.
   */
  public final void searchTimeline(String query) {
    Fragment parent = ((HomeActivity) activity).getCurrentFragment();
    int bwCount = 1;
    for (Object bannedWord : BannedWords.WORDS) {
      query = Pattern.compile(
          "\\b" + bannedWord + "\\b",
          Pattern.CASE_INSENSITIVE).matcher(query).replaceAll("");
      // After the last banned word has been stripped, post what is left
      if (bwCount == BannedWords.WORDS.size()) {
        if (query.trim().equalsIgnoreCase("")) {
          Toast.makeText(activity, "Type again please...", Toast.LENGTH_SHORT).show();
          clearStartPostText();
        } else {
          ((TimelineFragment) parent).requestReply(query);
          // Blocks further Send presses until setSearching(false) is called.
          searching = true;
        }
      }
      bwCount++;
    }
  }

  /**
   * Counts the visit and records the channel before any ad is shown, since the close listener
   * reads pendingChannelId. Example: a count of 16 becomes 17, which is above 16. If an ad is
   * loaded the count resets to 0 and the ad shows; otherwise the channel opens now and the count
   * keeps rising, so the next visit tries again.
   */
  public void submitChannelId(String channelId) {
    int nChannelId = session.getVisitCount();
    session.setVisitCount(nChannelId + 1);
    pendingChannelId = channelId;
    // Every so many visits an interstitial is shown first; the channel opens once it closes
    if (session.getVisitCount() > 16 && interstitialAd != null) {
      if (interstitialAd.isLoaded()) {
        session.setVisitCount(0);
        interstitialAd.show();
      } else {
        openUrl(channelId);
      }
    } else {
      openUrl(channelId);
    }
  }

  /**
   * Needs startPostHolder. A new transition is built each time and started on the card, so the
   * visibility and hint changes that follow animate.
   */
  public void updateStartPostState(boolean isLogin) {
    buildTransition();
    TransitionHelper.beginDelayedTransition(startPostHolder.rlCardPost, postTransition);
    startPostHolder.rlLoginPost.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    startPostHolder.rlIcon.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    startPostHolder.etStartPost.setHint(isLogin ?
        activity.getString(R.string.post_hint) :
        activity.getString(R.string.login_post_hint));
  }

  /**
   * Appends the channel id to the yt_ch string resource and opens the result with ACTION_VIEW in
   * whatever app handles that URI.
   */
  public void openUrl(String channelId) {
    Intent okIntent = new Intent(Intent.ACTION_VIEW);
    okIntent.setData(Uri.parse(activity.getString(R.string.yt_ch) + channelId));
    activity.startActivity(okIntent);
  }

  /**
   * The watcher is created once, so removeTextChangedListener receives the same instance that was
   * added before.
   */
  public final void addTextWatcher () {
    if (startPostWatcher == null) startPostWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        homeActivity.setTimelineQuery(s.toString());
      }
    };
    startPostHolder.etStartPost.removeTextChangedListener(startPostWatcher);
    startPostHolder.etStartPost.addTextChangedListener(startPostWatcher);
  }

  /**
   * While the watcher is attached, this also sets the activity's timeline query to an empty
   * string.
   */
  public void clearStartPostText() {
    startPostHolder.etStartPost.setText("");
  }

  /**
   * Handles only the Send action and returns true for it, blank or not, so the event is consumed;
   * other actions return false for default handling. While searching is true, a non-blank Send
   * does nothing. Otherwise the text is trimmed and stripped of links before searchTimeline.
   */
  public final TextView.OnEditorActionListener createEditorActionListener() {
    return new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          if (!startPostHolder.etStartPost.getText().toString().trim().equalsIgnoreCase("")) {
            if (!searching) {
              String query = removeUrls(startPostHolder.etStartPost.getText().toString().trim());
              searchTimeline(query);
            }
          } else {
            Toast.makeText(activity, "Type something...", Toast.LENGTH_SHORT).show();
          }
          return true;
        }
        return false;
      }
    };
  }

  public final String removeUrls(String textValue) {
    String PATTERN6 =
        "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";

    Matcher m6 = Pattern.compile(
        PATTERN6, Pattern.CASE_INSENSITIVE).matcher(textValue);
    while (m6.find()) {
      textValue = textValue.replace(m6.group(), "").trim();
    }

    return textValue;
  }

  /**
   * Both buttons are rebound on each show, replacing listeners from an earlier call. Login hands
   * the row holder and model (null from the composer) and the current tab to the activity before
   * starting Google sign-in.
   */
  public final void showLoginDialog(final timelineTypeViewHolder holder, final TimelineModel model) {
    loginDialog.show();
    loginDialog.login().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HomeActivity homeActivity = (HomeActivity) activity;
        homeActivity.setTimelineViewHolder(holder);
        homeActivity.setTimelineModel(model);
        homeActivity.setPendingTab(homeActivity.getCurrentTab());
        homeActivity.startGoogleSignIn();
        loginDialog.dismiss();
      }
    });
    loginDialog.later().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loginDialog.dismiss();
      }
    });
  }

  public void setSearching(boolean searching) {
    this.searching = searching;
  }

  /**
   * Hides the composer cursor and the soft keyboard for its window; needs startPostHolder.
   */
  public void hideKeyboard() {
    startPostHolder.etStartPost.setCursorVisible(false);
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(startPostHolder.etStartPost.getWindowToken(), 0);
  }

  /**
   * ChangeBounds covers the whole scene, while Scale from 0.7 and Fade apply only to the icon. All
   * three last 500 ms and run together, which is the TransitionSet default.
   */
  public final void buildTransition() {
    postTransition = new TransitionSet()
        .addTransition(new ChangeBounds().setDuration(500))
        .addTransition(new Scale(0.7f)
            .addTarget(startPostHolder.rlIcon)
            .setDuration(500))
        .addTransition(new Fade()
            .addTarget(startPostHolder.rlIcon)
            .setDuration(500));
  }

  /**
   * ButterKnife.bind fills these fields through the matching _ViewBinding class before the
   * constructor returns.
   */
  public static class startPostTypeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_login_post) public RelativeLayout rlLoginPost;
    @BindView(R.id.rl_card_post) public RelativeLayout rlCardPost;
    @BindView(R.id.rl_startpost) public RelativeLayout rlStartPost;
    @BindView(R.id.rl_icon) public RelativeLayout rlIcon;
    @BindView(R.id.iv_icon) public ImageView ivIcon;
    @BindView(R.id.et_startpost) public EditText etStartPost;

    public startPostTypeViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Serves both plain and highlighted posts, so the two layouts supply the same ids.
   */
  public static class timelineTypeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_card) public RelativeLayout rlCard;
    @BindView(R.id.iv_icon) public ImageView ivIcon;
    @BindView(R.id.iv_remove) public ImageView ivRemove;
    @BindView(R.id.lil_remove) public LinearLayout lilRemove;
    @BindView(R.id.tv_name) public TextView tvName;
    @BindView(R.id.tv_time) public TextView tvTime;
    @BindView(R.id.tv_post) public TextView tvPost;
    @BindView(R.id.rl_visit) public RelativeLayout rlVisit;
    @BindView(R.id.rl_loved) public RelativeLayout rlLoved;
    @BindView(R.id.iv_loved) public ImageView ivLoved;
    @BindView(R.id.tv_loved) public TextView tvLoved;
    @BindView(R.id.rl_comment) public RelativeLayout rlComment;
    @BindView(R.id.iv_comment) public ImageView ivComment;
    @BindView(R.id.tv_comment) public TextView tvComment;

    public timelineTypeViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Holds only the container into which the model's ad view is moved.
   */
  public static class adsNativeTypeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_ads_container) public RelativeLayout rlAdsContainer;

    public adsNativeTypeViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public static class loadTypeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.progress_bar_load_type) public ProgressBar pbLoading;

    public loadTypeViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
