/*
 * Fragment that inflates the home layout, binds its views with ButterKnife and keeps a refresh
 * Timer tied to its lifecycle. onAttach requires a HomeActivity host, and onCreateView creates the
 * timer. onPause, onDetach and onDestroy cancel the timer. On resume, when the activity's current
 * tab is 12, the timer is replaced and that tab's ads are updated.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import java.util.Timer;

public class HomeFragment extends Fragment {

    public View rootView;
    public HomeActivity homeActivity;

    public Timer refreshTimer;

    /**
     * A cancelled Timer cannot be reused, so a new one is created before the activity updates ads
     * for the current tab.
     */
    public void restartTimer() {
        refreshTimer.cancel();
        refreshTimer = new Timer();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    public final void setUpTimer() {
        homeActivity.getAppPackageName();
        homeActivity.getPackageSignature();
        homeActivity.getUserSession();
        refreshTimer = new Timer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, rootView);
        setUpTimer();
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Activity activity = null;
        try {
            activity = (Activity) context;
            // The other methods call homeActivity, so the host must be a HomeActivity.
            homeActivity = (HomeActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDestroy() {
        // Timer.cancel may be called repeatedly without effect after the first call, so cancelling
        // in onPause, onDetach and onDestroy in turn is harmless.
        refreshTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        refreshTimer.cancel();
        super.onDetach();
    }

    @Override
    public void onPause() {
        refreshTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        // onCreateView sets refreshTimer before onResume runs, so restartTimer finds a timer to
        // cancel.
        if (homeActivity.getCurrentTab() == 12) {
            restartTimer();
        }
        super.onResume();
    }
}
