// Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding): finds the binding class
// of a layout by name (layout "noble_item_detail" -> NobleItemDetailBinding in one of the app's
// <package>.databinding packages) and calls its static bind(View), in place of the generated mapper.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

public final class DataBindingUtil {
    private static final String[] PACKAGES = {"com.mf.mine", "com.mf.home", "com.mf.trend", "com.melverix.common"};
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private DataBindingUtil() {
    }

    static synchronized void register(View root, ViewDataBinding binding) {
        BINDINGS.put(root, binding);
    }

    /** The binding already made for root, or null. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends ViewDataBinding> T getBinding(View root) {
        return (T) BINDINGS.get(root);
    }

    /**
     * Binds a view inflated from a binding layout, whose root carries the tag "layout/NAME_0".
     * Returns null when the view has no such tag.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            // A view whose tag is not a string starting with "layout/" gives null in this stub,
            // unlike the data binding library, whose bind(View) throws IllegalArgumentException
            // for a view that is not a binding layout.
            return null;
        }
        String name = ((String) tag).substring("layout/".length());
        int end = name.lastIndexOf('_');
        return bind(root, end > 0 ? name.substring(0, end) : name);
    }

    /** Sets the activity's content from layoutId and binds it. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        T binding = bind(root);
        return binding != null ? binding : bind(root, activity.getResources().getResourceEntryName(layoutId));
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        T binding = bind(root);
        return binding != null ? binding : bind(root, inflater.getContext().getResources().getResourceEntryName(layoutId));
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, String layoutName) {
        StringBuilder className = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("Binding");
        ClassLoader loader = DataBindingUtil.class.getClassLoader();
        for (String pkg : PACKAGES) {
            Class<?> type;
            try {
                type = Class.forName(pkg + ".databinding." + className, true, loader);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Method bind = type.getMethod("bind", View.class);
                return (T) bind.invoke(null, root);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(className + " has no public static bind(View)", e);
            }
        }
        throw new IllegalArgumentException("No binding class " + className + " for layout " + layoutName);
    }
}
