/*
 * Maps the app's two data-binding layouts to their generated binding classes and back.
 * getDataBinder checks the layout id first and then the root view's tag, so a known layout with a
 * wrong tag fails loudly. A layout it does not know yields null. getLayoutId does the reverse
 * lookup from tag to layout id, and convertBrIdToString turns a binding-variable id into its name.
 */
package co.jalrevel.wallet;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.jalrevel.wallet.databinding.FragmentEmailValidateBindingImpl;
import co.jalrevel.wallet.databinding.PinFragmentBindingImpl;

/**
 * Maps the app's two data-binding layouts to their binding classes, as the data-binding compiler
 * would. The root of each layout carries the tag "layout/<name>_0" (and pin_hidden_edittext the
 * tag "binding_1"), as the compiler writes them into the processed layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The index is the variable id. For example, convertBrIdToString(1) gives "viewModel", while
     * -1 or 2 fall outside the range and give null.
     */
    private static final String[] BR_NAMES = {"_all", "viewModel"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag may be null; equals on the literal then returns false instead of throwing.
        Object tag = view.getTag();
        if (layoutId == R.layout.pin_fragment) {
            if ("layout/pin_fragment_0".equals(tag)) {
                return new PinFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for pin_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_email_validate) {
            if ("layout/fragment_email_validate_0".equals(tag)) {
                return new FragmentEmailValidateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_email_validate is invalid. Received: " + tag);
        }
        // A null result here means this mapper does not own the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the layouts here is bound from several root views, so this form always returns
        // null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/pin_fragment_0".equals(tag)) {
            return R.layout.pin_fragment;
        }
        if ("layout/fragment_email_validate_0".equals(tag)) {
            return R.layout.fragment_email_validate;
        }
        // 0 is not a real resource id, so it stands for an unknown tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
