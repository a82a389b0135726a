/*
 * Hosts a fragment container and buttons that add or remove fragments at runtime. onCreate
 * inflates the layout, wires each of the four buttons to onClick and stores the support
 * FragmentManager in fragmentCounter, which showFragment then reads to build tags. The show button
 * adds the single static defaultFragment with a tag such as fragments_0. The remove button looks
 * up exactly that tag, so both buttons act on the same fragment while it is the only one attached.
 */
package co.renlezo.youtubesubscribers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import unnamed.ActivityInitializer;
import unnamed.ContentFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CobaActivity extends AppCompatActivity implements View.OnClickListener, ContentFragment.ContentFragmentListener {

    public Button btnRemoveFragment;
    public Button btnOpenReport;
    public Button btnShowLogs;
    public Button btnShowFragment;

    /**
     * Holds the support FragmentManager; it is set in onCreate, so showFragment can only run after
     * onCreate.
     */
    public FragmentManager fragmentCounter;

    public String fragmentTagPrefix = "fragments_";

    /**
     * Tags each added fragment with the prefix plus the number of fragments currently attached:
     * with none attached the tag is fragments_0, and with one it is fragments_1.
     */
    public final void showFragment(Fragment f){

        String tag = fragmentTagPrefix + fragmentCounter.getFragments().size();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.fragment_container,f,tag);

        transaction.commit();

    }

    /**
     * Static, so one instance is shared by every instance of this activity. onClick checks isAdded
     * first, so the show button does not add it again while it is attached.
     */
    public static ContentFragment defaultFragment = new ContentFragment();

    // Instantiated once when the class loads
    static {
        new ActivityInitializer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_remove_fragment:
                // Only the tag fragments_0 is looked up; when no fragment carries that tag the
                // click does nothing.
                Fragment f = getSupportFragmentManager().findFragmentByTag("fragments_0");
                if (f == null) {
                    break;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(f);
                transaction.commit();
                break;
            case R.id.btn_show_fragment:
                if (!defaultFragment.isAdded()) {
                    showFragment(defaultFragment);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coba);

        RelativeLayout screen = findViewById(R.id.fragment_container);

        btnRemoveFragment = findViewById(R.id.btn_remove_fragment);
        btnOpenReport = findViewById(R.id.btn_open_report);
        btnShowLogs = findViewById(R.id.btn_show_logs);
        btnShowFragment = findViewById(R.id.btn_show_fragment);

        btnRemoveFragment.setOnClickListener(this);
        btnOpenReport.setOnClickListener(this);
        btnShowLogs.setOnClickListener(this);
        btnShowFragment.setOnClickListener(this);

        fragmentCounter = getSupportFragmentManager();

        if(findViewById(R.id.fragment_container) != null){

            if(savedInstanceState != null){
                return;
            }
        }
    }
}
