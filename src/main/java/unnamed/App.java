package unnamed;

import android.app.Application;

/**
 * The application: hands its context to ApiClient, whose callers pass none.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.context = this;
    }
}
