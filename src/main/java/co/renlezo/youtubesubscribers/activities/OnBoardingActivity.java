/*
 * Runs a five-page onboarding pager that either skips straight to HomeActivity for a logged-in
 * session or lets the user swipe through the pages. onCreate makes the SessionManager, sets the
 * layout, then calls initViews and setupViewPager in that order. Each page selection goes through
 * the listener, which looks up the current and next page's views and stores them in the activity's
 * fields. It then hands them to showPageFor. showPageFor builds a TransitionSet with
 * buildPageTransition and changes visibilities under it. The start button, shown only on the last
 * page, opens HomeActivity and finishes this activity.
 */
package co.renlezo.youtubesubscribers.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;
import androidx.viewpager.widget.ViewPager;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import com.transitionseverywhere.extra.Scale;

import androidx.viewpager.widget.PagerAdapter;
import unnamed.SessionManager;
import unnamed.TransitionHelper;

public class OnBoardingActivity extends AppCompatActivity {
    public RelativeLayout rootLayout;
    public ViewPager viewPager;
    /**
     * Index in this array is the pager position, and its length of five sets getCount; the literal
     * 4 in the listener and the transition code is the last index of this array.
     */
    public int[] pageLayoutIds;
    public PageAdapter adapter;
    public TransitionSet transitionSet;

    public ImageView indicatorOne;
    public ImageView indicatorTwo;
    public ImageView indicatorThree;
    public ImageView indicatorFour;
    public ImageView indicatorFive;
    /**
     * Indexed by page position, so indicators[p] is the dot for page p.
     */
    public ImageView[] indicators;
    public LinearLayout buttonsContainer;
    public TextView startButton;

    public ImageView currentImage;
    public TextView currentTitle;
    public TextView currentSubtitle;
    public TextView currentDescription;

    /**
     * These fields are overwritten only when their position check passes, so they can keep views
     * from an earlier selection.
     */
    public ImageView previousIndicator;
    public ImageView nextIndicator;
    public ImageView currentIndicator;

    public ImageView nextImage;
    public TextView nextTitle;
    public TextView nextSubtitle;
    public TextView nextDescription;

    // Session Manager Class
    public SessionManager session;

    /**
     * Needs setContentView and the session field set first, since it reads session and looks up
     * views in the inflated layout.
     */
    public final void initViews() {

        // check user logged in or not
        if (session.isLoggedIn()) {
            onSignedIn();
            Intent i = new Intent(OnBoardingActivity.this, HomeActivity.class);
            startActivity(i);
            // finish() does not return from this method, so the view lookups below still run, and
            // onCreate still calls setupViewPager afterwards.
            finish();
        }
        else {
            onSignedOut();
        }

        rootLayout = findViewById(R.id.root);
        viewPager = findViewById(R.id.page_container);
        pageLayoutIds = new int[] {
                R.layout.page_fragment_one,
                R.layout.page_fragment_two,
                R.layout.page_fragment_three,
                R.layout.page_fragment_four,
                R.layout.page_fragment_five
        };

        indicatorOne = findViewById(R.id.img_indicator_one);
        indicatorTwo = findViewById(R.id.img_indicator_two);
        indicatorThree = findViewById(R.id.img_indicator_three);
        indicatorFour = findViewById(R.id.img_indicator_four);
        indicatorFive = findViewById(R.id.img_indicator_five);
        indicators = new ImageView[] {
          indicatorOne,
                indicatorTwo,
                indicatorThree,
                indicatorFour,
                indicatorFive
        };

        buttonsContainer = findViewById(R.id.buttons_container);
        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Finishing after starting HomeActivity removes onboarding from the back stack, so
                // Back from HomeActivity does not land here.
                context.startActivity(new Intent(OnBoardingActivity.this, HomeActivity.class));
                finish();
            }
        });
    }

    public final void onSignedIn() {
    }

    public final void onSignedOut() {
    }

    /**
     * Uses viewPager from initViews, so it must run after it.
     */
    public final void setupViewPager() {
        adapter = new PageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(createPageChangeListener());
        // Six is more than the five pages, so every page stays instantiated and attached; the
        // listener depends on this when it reads children by position.
        viewPager.setOffscreenPageLimit(6);
    }

    public final ViewPager.OnPageChangeListener createPageChangeListener() {
        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Reads the page view by child index, treating the child at index position as page
                // position.
                currentImage = viewPager.getChildAt(position).findViewById(R.id.img_ilustration);
                currentTitle = viewPager.getChildAt(position).findViewById(R.id.title);
                currentSubtitle = viewPager.getChildAt(position).findViewById(R.id.subtitle);
                currentDescription = viewPager.getChildAt(position).findViewById(R.id.note);

                // On page 0 there is no earlier dot, so previousIndicator keeps whatever an
                // earlier selection left, or null if there was none.
                if (position > 0) {
                    previousIndicator = indicators[position - 1];
                }

                // Page 4 has no following page, so the next fields keep their earlier values. For
                // example, after swiping from 3 to 4 they still hold page 4's views and
                // indicators[4].
                if (position < 4) {
                    nextImage = viewPager.getChildAt(position + 1).findViewById(R.id.img_ilustration);
                    nextTitle = viewPager.getChildAt(position + 1).findViewById(R.id.title);
                    nextSubtitle = viewPager.getChildAt(position + 1).findViewById(R.id.subtitle);
                    nextDescription = viewPager.getChildAt(position + 1).findViewById(R.id.note);
                    nextIndicator = indicators[position + 1];
                }

                currentIndicator = indicators[position];
                showPageFor(currentImage, nextImage,
                        currentTitle, nextTitle,
                        currentSubtitle, nextSubtitle,
                        currentDescription, nextDescription,
                        previousIndicator, nextIndicator, currentIndicator, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        return listener;
    }

    /**
     * Replaces the transitionSet field on every call; showPageFor reads that field right after.
     * Parameters named Leave hold the current page's views and the previous dot, and those named
     * Enter hold the next page's views and the next dot.
     */
    public final void buildPageTransition(View imageViewLeave, View imageViewEnter,
                                     View titleViewLeave, View titleViewEnter,
                                     View subtitleViewLeave, View subtitleViewEnter,
                                     View descriptionLeave, View descriptionEnter,
                                     View indicatorLeave, View indicatorEnter, View activeIndicator, int position) {
        transitionSet = new TransitionSet();
        // The untargeted ChangeBounds covers any view whose bounds change. The current page's
        // views and active dot are always targeted, and the dot's scale and fade start 100 ms late
        // and end at 500 ms, alongside the 500 ms slides and fades.
        transitionSet.addTransition(new ChangeBounds().setDuration(200))
                .addTransition(new Slide(Gravity.BOTTOM)
                        .addTarget(imageViewLeave)
                        .setDuration(500))
                .addTransition(new Fade()
                        .addTarget(titleViewLeave)
                        .setDuration(500))
                .addTransition(new Fade()
                        .addTarget(subtitleViewLeave)
                        .setDuration(500))
                .addTransition(new Fade()
                        .addTarget(descriptionLeave)
                        .setDuration(500))
                .addTransition(new Scale(0.4f)
                        .addTarget(activeIndicator)
                        .setStartDelay(100)
                        .setDuration(400))
                .addTransition(new Fade()
                        .addTarget(activeIndicator)
                        .setStartDelay(100)
                        .setDuration(400));
        // Only below the last page is there a next page, so its views are targeted only here.
        if (position < 4) {
            transitionSet.addTransition(new Slide(Gravity.BOTTOM)
                    .addTarget(imageViewEnter)
                    .setDuration(500))
                    .addTransition(new Fade()
                            .addTarget(titleViewEnter)
                            .setDuration(500))
                    .addTransition(new Fade()
                            .addTarget(subtitleViewEnter)
                            .setDuration(500))
                    .addTransition(new Fade()
                            .addTarget(descriptionEnter)
                            .setDuration(500))
                    .addTransition(new Scale(0.4f)
                            .addTarget(indicatorEnter)
                            .setStartDelay(100)
                            .setDuration(400))
                    .addTransition(new Fade()
                            .addTarget(indicatorEnter)
                            .setStartDelay(100)
                            .setDuration(400));
        }
        // Page 0 has no earlier dot, so indicatorLeave is targeted only for later pages.
        if (position > 0) {
            transitionSet.addTransition(new Scale(0.4f)
                    .addTarget(indicatorLeave)
                    .setStartDelay(100)
                    .setDuration(400))
                    .addTransition(new Fade()
                            .addTarget(indicatorLeave)
                            .setStartDelay(100)
                            .setDuration(400));
        }
        // On the last page the button container slides from 500 to 650 ms, then the start button
        // from 650 to 800 ms, so both run after the 500 ms page animations.
        if (position == 4) {
            transitionSet.addTransition(new Slide(Gravity.BOTTOM)
                    .addTarget(buttonsContainer)
                    .setStartDelay(500)
                    .setDuration(150))
            .addTransition(new Slide(Gravity.BOTTOM)
                    .addTarget(startButton)
                    .setStartDelay(650)
                    .setDuration(150));
        }
        // On page 3 the order is reversed: the start button slides from 0 to 150 ms, then the
        // container from 150 to 300 ms.
        if (position == 3) {
            transitionSet.addTransition(new Slide(Gravity.BOTTOM)
                    .addTarget(startButton)
                    .setDuration(150))
            .addTransition(new Slide(Gravity.BOTTOM)
                    .addTarget(buttonsContainer)
                    .setStartDelay(150)
                    .setDuration(150));
        }
    }

    /**
     * Makes one page view per entry of pageLayoutIds and uses the view itself as the page key.
     */
    public class PageAdapter extends PagerAdapter {
        public LayoutInflater inflater;
        @Override
        public int getCount() {
            return pageLayoutIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the very view it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again on every call and saved to the field each time.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with attachToRoot false and then calling addView keeps the container's
            // layout params while returning the page view rather than the container.
            View view = inflater.inflate(pageLayoutIds[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, which is the object handed back
            // here.
            container.removeView((View) object);
        }
    }

    /**
     * Needs every view it is given to be non-null. At position 0, indicatorLeave is used only when
     * position is above 0, and at position 4 the Enter views are used only below 4.
     */
    public final void showPageFor(View imgLeave, View imgEnter,
                        View titleLeave, View titleEnter,
                        View subtitleLeave, View subtitleEnter,
                        View descriptionLeave, View descriptionEnter,
                        View indicatorLeave, View indicatorEnter, View activeIndicator, int position) {
        buildPageTransition(imgLeave, imgEnter,
                titleLeave, titleEnter,
                subtitleLeave, subtitleEnter,
                descriptionLeave, descriptionEnter,
                indicatorLeave, indicatorEnter, activeIndicator, position);

        // Reads the set just built, so buildPageTransition must come first. The visibility changes
        // that follow are what that set targets.
        TransitionHelper.beginDelayedTransition(rootLayout, transitionSet);
        imgLeave.setVisibility(View.VISIBLE);
        subtitleLeave.setVisibility(View.VISIBLE);
        descriptionLeave.setVisibility(View.VISIBLE);
        titleLeave.setVisibility(View.VISIBLE);
        activeIndicator.setVisibility(View.VISIBLE);

        // The next page's image and dot are set to GONE, which frees their space. Its texts are
        // set to INVISIBLE, which keeps their space.
        if (position < 4) {
            imgEnter.setVisibility(View.GONE);
            titleEnter.setVisibility(View.INVISIBLE);
            subtitleEnter.setVisibility(View.INVISIBLE);
            descriptionEnter.setVisibility(View.INVISIBLE);
            indicatorEnter.setVisibility(View.GONE);
        }

        if (position > 0) {
            indicatorLeave.setVisibility(View.GONE);
        }

        // On the last page the button container is hidden and only the start button shows.
        if (position == 4) {
            buttonsContainer.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }

        // Swiping back from the last page to page 3 brings the container back and hides the start
        // button again, undoing the position 4 branch.
        if (position == 3) {
            buttonsContainer.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads session, so it must exist before that call.
        session = new SessionManager(getApplicationContext());
        getApplicationContext();
        setContentView(R.layout.activity_on_boarding);

        initViews();
        setupViewPager();
    }
}
