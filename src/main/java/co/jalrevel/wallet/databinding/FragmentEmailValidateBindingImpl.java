/*
 * Concrete binding for fragment_email_validate. It maps the inflated tree into an array once,
 * casts each slot into the parent's view fields, and keeps a dirty-flag word that the base class's
 * rebind cycle reads and clears. No variables or observable fields exist, so setVariable stores
 * nothing, onFieldChange never reports a change, and executeBindings only clears the flags. The
 * constructor's order matters: fields are filled from mapBindings, the root tag is set, and
 * invalidateAll schedules a first pass that has nothing to write.
 */
package co.jalrevel.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.jalrevel.wallet.R;

public class FragmentEmailValidateBindingImpl extends FragmentEmailValidateBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps child view ids to slots in the bindings array. Slot 0 is not listed and is read by
        // the constructor as codeContentLayout. For example, code_layout lands in slot 4 and
        // becomes codeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title_wait_sms, 1);
        sViewsWithIds.put(R.id.email, 2);
        sViewsWithIds.put(R.id.linear_sms_layout, 3);
        sViewsWithIds.put(R.id.code_layout, 4);
        sViewsWithIds.put(R.id.code_first_edittext, 5);
        sViewsWithIds.put(R.id.code_second_edittext, 6);
        sViewsWithIds.put(R.id.code_third_edittext, 7);
        sViewsWithIds.put(R.id.code_forth_edittext, 8);
        sViewsWithIds.put(R.id.code_fifth_edittext, 9);
        sViewsWithIds.put(R.id.code_sixth_edittext, 10);
        sViewsWithIds.put(R.id.text_view_error, 11);
        sViewsWithIds.put(R.id.code_hidden_edittext, 12);
        sViewsWithIds.put(R.id.change_email, 13);
        sViewsWithIds.put(R.id.send_email, 14);
        sViewsWithIds.put(R.id.bottonSpace, 15);
    }

    public FragmentEmailValidateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: slots 0 to 15, one more than the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentEmailValidateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's field order, not slot order; for example, bindings[15]
        // becomes bottonSpace and bindings[1] becomes textTitleWaitSms. A local field count of 0
        // means no observables are watched.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the plain tag on codeContentLayout after mapping; setRootTag then records this
        // binding on the root view.
        this.codeContentLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and requests a pass, so executeBindings runs once even though it
        // has nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with a single bit, because bit 0 is the only
                // flag this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value a new instance
            // holds before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id returns true, and no value is stored or bound.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as the readers makes hasPendingBindings return false
            // afterward; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
