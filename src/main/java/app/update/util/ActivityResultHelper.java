package app.update.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Starts an activity for a result from any Activity and hands the result to a listener, through
 * a headless fragment added to that Activity.
 */
public class ActivityResultHelper {
    private static final String TAG = "ActivityResultHelper";
    private final ResultFragment fragment;

    public ActivityResultHelper(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        // Reusing the fragment by tag keeps one per Activity, however many helpers are made.
        ResultFragment found = (ResultFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new ResultFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before startActivityForResult; an
            // unattached fragment throws.
            manager.executePendingTransactions();
        }
        fragment = found;
    }

    public void startActivityForResult(Intent intent, ActivityResultListener listener) {
        fragment.start(intent, listener);
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<ActivityResultListener> listeners = new SparseArray<>();
        private int nextRequestCode = 1;

        void start(Intent intent, ActivityResultListener listener) {
            // Each start gets a new code, so results of calls made close together go to the right
            // listener.
            int requestCode = nextRequestCode++;
            listeners.put(requestCode, listener);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ActivityResultListener listener = listeners.get(requestCode);
            // The listener is removed before the call, so it runs at most once; an unknown code is
            // ignored.
            listeners.remove(requestCode);
            if (listener != null) {
                listener.onActivityResult(resultCode, data);
            }
        }
    }
}
