/*
 * Binds a PIN entry layout to a PinViewModel in both directions. The view model's pinText LiveData
 * is pushed into the hidden EditText, and each edit of that EditText is written back into pinText.
 * mDirtyFlags records what changed: 0x1 for a pinText change, 0x2 for a new view model and 0x4 for
 * a full invalidate. setViewModel, onChangeViewModelPinText and invalidateAll set bits and request
 * a rebind, and executeBindings reads and clears the bits under the same lock before it touches
 * any view. The constructor maps 15 views and calls invalidateAll, so the first pass both sets the
 * text and installs the watcher.
 */
package co.jalrevel.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.ui.profile.PinViewModel;

public class PinFragmentBindingImpl extends PinFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The number stored for each id is that view's slot in the array filled by mapBindings,
        // and the constructor reads slots 2 to 14 by these numbers; slots 0 and 1, the root layout
        // and pinHiddenEdittext, have no entry in this table.
        sViewsWithIds.put(R.id.pin_label, 2);
        sViewsWithIds.put(R.id.desc_step, 3);
        sViewsWithIds.put(R.id.pin_content_layout, 4);
        sViewsWithIds.put(R.id.pin_layout, 5);
        sViewsWithIds.put(R.id.pin_first_edittext, 6);
        sViewsWithIds.put(R.id.pin_second_edittext, 7);
        sViewsWithIds.put(R.id.pin_third_edittext, 8);
        sViewsWithIds.put(R.id.pin_forth_edittext, 9);
        sViewsWithIds.put(R.id.pin_first_line, 10);
        sViewsWithIds.put(R.id.pin_second_line, 11);
        sViewsWithIds.put(R.id.pin_third_line, 12);
        sViewsWithIds.put(R.id.pin_forth_line, 13);
        sViewsWithIds.put(R.id.pin_error_msg, 14);
    }

    // Inverse Binding Event Handlers
    private InverseBindingListener pinHiddenEdittextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in pinHiddenEdittext once executeBindings has installed it, and
        // copies the current text into viewModel.pinText; if either the view model or its LiveData
        // is null, the text is dropped silently.
        @Override
        public void onChange() {
            // Inverse of viewModel.pinText.getValue()
            //         is viewModel.pinText.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pinHiddenEdittext);
            // viewModel
            PinViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.pinText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPinText = null;
            // viewModel.pinText != null
            boolean viewModelPinTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPinText = viewModel.getPinText();

                viewModelPinTextJavaLangObjectNull = (viewModelPinText) != (null);
                if (viewModelPinTextJavaLangObjectNull) {




                    // LiveData.setValue must be called on the main thread, where text-change
                    // callbacks arrive. The new value reaches onChangeViewModelPinText, which sets
                    // bit 0x1, and the rebind that follows writes this same string back into the
                    // EditText.
                    viewModelPinText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts at -1L so that every bit is set and hasPendingBindings reports true until the
     * constructor's invalidateAll replaces the value with 4L.
     */
    private long mDirtyFlags = -1L;

    public PinFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, covering indices 0 through 14 as read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PinFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the number of observed local fields; only field 0, the pinText
        // LiveData, is tracked, as onFieldChange shows.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[14]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.EditText) bindings[9]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.EditText) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.EditText) bindings[7]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.EditText) bindings[8]
                , (android.widget.ImageView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                );
        // The root and the hidden EditText are the two views not listed in sViewsWithIds; their
        // tags are cleared after mapping, and setRootTag then attaches this binding to the root.
        this.pinHiddenEdittext.setTag(null);
        this.pinView.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first executeBindings both reads pinText and installs the inverse
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 4L alone passes both the 0x7 and 0x4 tests in
            // executeBindings, so any earlier bits would add nothing.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1: viewModel
        if (1 == variableId) {
            setViewModel((co.jalrevel.wallet.ui.profile.PinViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable co.jalrevel.wallet.ui.profile.PinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read pinText from the new view model and move
            // the LiveData observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
            // executeBindings; any other field id is ignored.
            case 0 :
                return onChangeViewModelPinText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPinText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPinText, int fieldId) {
        // field id 0: any change
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing under the lock means changes that arrive during this pass
        // set fresh bits and cause another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.pinText
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPinText = null;
        // viewModel.pinText.getValue()
        java.lang.String viewModelPinTextGetValue = null;
        // viewModel
        PinViewModel viewModel = mViewModel;

        // The 0x7 mask covers all three bits, so any change re-reads pinText. For example, 0x1
        // after a LiveData update passes, and so does 0x4 after invalidateAll.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.pinText
                    viewModelPinText = viewModel.getPinText();
                }
                // Runs even when viewModelPinText is null, registering the current LiveData
                // (possibly null) as local field 0 and replacing whatever was observed there
                // before.
                updateLiveDataRegistration(0, viewModelPinText);


                if (viewModelPinText != null) {
                    // read viewModel.pinText.getValue()
                    viewModelPinTextGetValue = viewModelPinText.getValue();
                }
        }
        // With a null view model or a null LiveData, viewModelPinTextGetValue stays null, and that
        // null is passed to setText.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pinHiddenEdittext, viewModelPinTextGetValue);
        }
        // Only bit 0x4, set by invalidateAll, installs the watcher, so it is attached on the first
        // pass and not on every text update. The three null callbacks leave before, on and after
        // text changes unhandled, so only the inverse listener reacts.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pinHiddenEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pinHiddenEdittextandroidTextAttrChanged);
        }
    }
}
