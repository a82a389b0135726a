package unnamed;

import androidx.fragment.app.Fragment;

/**
 * CobaActivity's try-out fragment, added and removed by its buttons; it draws nothing.
 * CobaActivity implements the listener, which asks for nothing.
 */
public class ContentFragment extends Fragment {

    public interface ContentFragmentListener {
    }
}
