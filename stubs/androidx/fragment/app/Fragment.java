// Stand-in for AndroidX's Fragment: the framework android.app.Fragment plus requireContext/requireActivity.
package androidx.fragment.app;

import android.content.Context;

/**
 * Extends the framework Fragment, while the AndroidX Fragment does not.
 */
public class Fragment extends android.app.Fragment {
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = (FragmentActivity) getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }
}
