// Stand-in for the Android data-binding runtime, written for this project.
package android.databinding;

/** Helpers used by generated bindings to read boxed values, treating null as the default. */
public class DynamicUtil {
    private DynamicUtil() {
    }

    /** Returns false for null, otherwise the boolean value. */
    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    /** Returns 0 for null, otherwise the int value. */
    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }
}
