package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

import com.mingle.twine.DataBinderMapperImpl;

/**
 * Stand-in for androidx.databinding's runtime, which Maven Central does not serve: sets the
 * activity's layout and returns the binding that the app's DataBinderMapperImpl makes for it.
 */
public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Binds only the content view's first child, whereas the library binds every root view the
        // layout added.
        return (T) DataBinderMapperImpl.getDataBinder(content.getChildAt(0), layoutId);
    }
}
