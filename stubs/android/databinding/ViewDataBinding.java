// Stand-in for the Android data-binding runtime, written for this project.
package android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Base class of the generated binding classes. It finds the views of a layout (mapBindings),
 * listens to the observables a binding reads (updateRegistration) and runs the subclass's
 * executeBindings on the main thread whenever the subclass reports pending work.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private static Handler mainHandler;

    private final View root;
    private final FieldListener[] fieldListeners;
    /** The binding that includes this one, or null. Rebinds are then run by that binding. */
    private ViewDataBinding containingBinding;
    private boolean rebindPosted;
    private boolean executing;
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                rebindPosted = false;
            }
            executePendingBindings();
        }
    };

    /**
     * @param bindingComponent not kept; the project's bindings need no component
     * @param root the root view of the bound layout
     * @param localFieldCount how many observables the subclass registers (updateRegistration slots)
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.fieldListeners = new FieldListener[localFieldCount];
    }

    /** Returns the outermost view of the bound layout. */
    public View getRoot() {
        return root;
    }

    /** Marks every expression dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Returns true when some expression has changed since the last executeBindings. */
    public abstract boolean hasPendingBindings();

    /** Sets the variable with the given BR id; returns false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Called when the observable registered in slot localFieldId reports a change of property
     * fieldId. Returns true when this needs a rebind.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the dirty expressions to the views. */
    protected abstract void executeBindings();

    /**
     * Runs pending bindings now, on the calling thread, which must be the main thread. An included
     * binding hands this to the binding that includes it, which runs it through executeBindingsOn.
     */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            runPendingBindings();
        }
    }

    private void runPendingBindings() {
        if (executing) {
            // A binding pass changed an observable this binding reads; run again afterwards.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Runs the pending bindings of an included binding as part of this binding's pass. */
    protected void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.runPendingBindings();
        }
    }

    /**
     * Schedules executePendingBindings on the main thread. Several requests before it runs give a
     * single pass. An included binding forwards the request to the binding that includes it.
     */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        getMainHandler().post(rebindRunnable);
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Makes slot localFieldId listen to observable (null stops listening). The observable that was
     * in the slot before is no longer listened to. A change reported by the observable is passed to
     * onFieldChange, and a rebind is requested when that returns true.
     */
    protected void updateRegistration(int localFieldId, Observable observable) {
        FieldListener current = fieldListeners[localFieldId];
        if (current != null) {
            if (current.observable == observable) {
                return;
            }
            current.observable.removeOnPropertyChangedCallback(current);
            fieldListeners[localFieldId] = null;
        }
        if (observable != null) {
            FieldListener listener = new FieldListener(this, localFieldId, observable);
            fieldListeners[localFieldId] = listener;
            observable.addOnPropertyChangedCallback(listener);
        }
    }

    /** Stores this binding on its root view, as the view's tag. */
    protected void setRootTag(View root) {
        root.setTag(this);
    }

    /** Marks included as included by this binding: its rebind requests and passes go through this. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return ContextCompat.getDrawable(view.getContext(), resourceId);
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return ContextCompat.getColor(view.getContext(), resourceId);
    }

    /**
     * Collects the views of a layout into an array of numBindings slots. The root, tagged
     * "layout/NAME_0", goes in slot 0; a view tagged "binding_N" goes in slot N; an untagged view
     * whose id is a key of viewsWithIds goes in the slot mapped to that id. The root of an included
     * layout listed in includes is bound with its own binding class, and that binding goes in the
     * slot given for it. The inside of any included layout belongs to that layout's binding and is
     * not searched.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(bindingComponent, root, true, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapView(DataBindingComponent bindingComponent, View view, boolean isRoot,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        int index = slotOf(view, isRoot, viewsWithIds);
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String includedLayout = includedLayoutName(child);
            if (includedLayout == null) {
                mapView(bindingComponent, child, false, bindings, includes, viewsWithIds);
            } else if (!bindInclude(bindingComponent, child, includedLayout, index, bindings,
                    includes)) {
                // Another binding's layout that was not listed: only its id may map it here.
                int idIndex = slotOfId(child, viewsWithIds);
                if (idIndex >= 0 && idIndex < bindings.length && bindings[idIndex] == null) {
                    bindings[idIndex] = child;
                }
            }
        }
    }

    /** Binds child as the include named layoutName of the view in slot parentIndex, if listed. */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child,
            String layoutName, int parentIndex, Object[] bindings, IncludedLayouts includes) {
        if (includes == null || parentIndex < 0 || parentIndex >= includes.layouts.length
                || includes.layouts[parentIndex] == null) {
            return false;
        }
        String[] names = includes.layouts[parentIndex];
        for (int j = 0; j < names.length; j++) {
            int slot = includes.indexes[parentIndex][j];
            // The same layout may be included twice; each include takes the next free slot.
            if (layoutName.equals(names[j]) && bindings[slot] == null) {
                bindings[slot] = DataBindingUtil.bind(bindingComponent, child,
                        includes.layoutIds[parentIndex][j]);
                return true;
            }
        }
        return false;
    }

    private static int slotOf(View view, boolean isRoot, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout")) {
                return 0;
            }
            if (text.startsWith(BINDING_TAG_PREFIX)) {
                try {
                    return Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return slotOfId(view, viewsWithIds);
    }

    private static int slotOfId(View view, SparseIntArray viewsWithIds) {
        if (viewsWithIds == null || view.getId() == View.NO_ID) {
            return -1;
        }
        return viewsWithIds.get(view.getId(), -1);
    }

    /** Returns NAME for a view tagged "layout/NAME_0" (the root of a binding layout), else null. */
    private static String includedLayoutName(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof String)) {
            return null;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        if (!text.startsWith("layout") || slash < 0 || !text.endsWith("_0")) {
            return null;
        }
        return text.substring(slash + 1, text.length() - 2);
    }

    /**
     * For each binding slot of a layout, the layouts included directly inside the view in that slot:
     * their names, the slots their bindings go in, and their layout ids.
     */
    public static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * Listens to one observable for one slot. It holds the binding weakly, so an observable that
     * outlives its views does not keep them in memory.
     */
    private static class FieldListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> bindingRef;
        private final int localFieldId;
        final Observable observable;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable observable) {
            this.bindingRef = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.observable = observable;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = bindingRef.get();
            if (binding == null) {
                sender.removeOnPropertyChangedCallback(this);
                return;
            }
            if (binding.fieldListeners[localFieldId] != this) {
                return;
            }
            if (binding.onFieldChange(localFieldId, sender, propertyId)) {
                binding.requestRebind();
            }
        }
    }
}
