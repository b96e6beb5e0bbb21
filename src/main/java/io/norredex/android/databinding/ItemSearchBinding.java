/*
 * Binds one search-result row to a SearchUser. The static inflate and bind methods build the row
 * and check its root tag, and the constructor maps the row's views into fields. setUser or
 * invalidateAll sets bits in dirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits under the object's lock, reads the user's name, mobile, id card, tip and
 * showApply flag, and writes them into the views. showApply switches which one of the apply button
 * and the tip text is visible.
 */
package io.norredex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.model.SearchUser;

public class ItemSearchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the array that mapBindings fills; the two layouts with no
        // bound values are found by id and land in slots 6 and 7, which the constructor reads into
        // userInfoLayout and buttonLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userInfo, 6);
        sViewsWithIds.put(R.id.btnLayout, 7);
    }

    @NonNull
    public final Button applyButton;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final LinearLayout userInfoLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView mobileText;
    @NonNull
    private final TextView idcardText;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces it with 0x2; always read and written under synchronized (this).
     */
    private long dirtyFlags = -1L;
    @Nullable
    private SearchUser user;

    public ItemSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 8 slots: 0 to 5 are the root, the three info texts, the apply button and the tip
        // text; 6 and 7 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.applyButton = (Button) bindings[4];
        this.applyButton.setTag(null);
        this.buttonLayout = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.mobileText = (TextView) bindings[2];
        this.mobileText.setTag(null);
        this.idcardText = (TextView) bindings[3];
        this.idcardText.setTag(null);
        this.tipText = (TextView) bindings[5];
        this.tipText.setTag(null);
        this.userInfoLayout = (LinearLayout) bindings[6];
        // Ending with invalidateAll makes the first pass write every view even if setUser is never
        // called; with no user all texts are null and the tip shows.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(io.norredex.android.R.layout.item_search, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSearchBinding>inflate(inflater, io.norredex.android.R.layout.item_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws with the actual tag in the message, since equals is
        // called on the literal.
        if (!"layout/item_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs the pending bits; nothing is lost because bit 0x1 and bit
            // 0x2 lead to the same full write.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 23 is accepted and cast to SearchUser, so a value of another type throws
        // ClassCastException; any other id returns false and changes nothing.
        if (23 == variableId) {
            setUser((SearchUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable SearchUser user) {
        // Views are not touched here; the new user only reaches them in the next executeBindings,
        // which bit 0x1 and requestRebind schedule.
        this.user = user;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Nullable
    public SearchUser getUser() {
        return user;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside a SearchUser is observed, so later changes to its getters' values show
        // only after another setUser or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy then clear under the lock, so a setUser that runs during this pass sets a fresh
            // bit and schedules another pass instead of being cleared.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String userName = null;
        java.lang.String userMobile = null;
        java.lang.String userTip = null;
        boolean userShowApply = false;
        io.norredex.android.model.SearchUser user = this.user;
        java.lang.String userIdcard = null;
        int applyButtonViewVisibility = 0;
        int tipTextViewVisibility = 0;

        // 0x1: user changed, 0x2: full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {


            // A null user leaves all texts null and userShowApply false.
            if (user != null) {
                userName = user.getName();
                userMobile = user.getMobile();
                userIdcard = user.getIdcard();
                userTip = user.getTip();
                userShowApply = user.isShowApply();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (userShowApply) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

            // For example, showApply true gives button VISIBLE and tip GONE; false gives button
            // GONE and tip VISIBLE, so exactly one of the two is shown.
            applyButtonViewVisibility = userShowApply ? android.view.View.VISIBLE : android.view.View.GONE;
            tipTextViewVisibility = userShowApply ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.applyButton.setVisibility(applyButtonViewVisibility);
            // Text goes through BindingAdapters.setText rather than TextView.setText directly.
            io.norredex.android.adapter.BindingAdapters.setText(this.nameText, userName);
            io.norredex.android.adapter.BindingAdapters.setText(this.mobileText, userMobile);
            io.norredex.android.adapter.BindingAdapters.setText(this.idcardText, userIdcard);
            io.norredex.android.adapter.BindingAdapters.setText(this.tipText, userTip);
            this.tipText.setVisibility(tipTextViewVisibility);
        }
    }
}
