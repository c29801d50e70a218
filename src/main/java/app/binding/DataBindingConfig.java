/*
 * Describes an Android data binding setup: a layout resource, an optional variable id with its
 * ViewModel, and extra variable-to-value pairs kept in a SparseArray. The constructor requires a
 * ViewModel whenever a variable id is given. Values are added through chainable calls, and several
 * getters are aliases that return the same fields.
 */
package app.binding;

import android.util.SparseArray;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DataBindingConfig {
    private final int layoutId;
    private final int variableId;
    @Nullable
    private final ViewModel viewModel;
    @NotNull
    private final SparseArray<Object> bindingValues;

    public DataBindingConfig(@LayoutRes int layoutId, int variableId, @Nullable ViewModel viewModel) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.viewModel = viewModel;
        // -1 means no variable is bound, and any other id with a null ViewModel fails at
        // construction with a RuntimeException.
        if (variableId != -1 && viewModel == null) {
            throw new RuntimeException("ViewModel == null");
        }
        this.bindingValues = new SparseArray();
    }

    @NotNull
    public final DataBindingConfig addBindingValue(int variableId, @Nullable Object value) {
        // The first value stored for an id wins, e.g. adding 5 → "a" then 5 → "b" keeps "a". A
        // stored null counts as absent, so a later add can still replace it.
        if (this.bindingValues.get(variableId) == null) {
            this.bindingValues.put(variableId, value);
        }
        return this;
    }

    // A layout alone: no view model is bound (variable id -1), as the Kotlin default arguments gave.
    public DataBindingConfig(@LayoutRes int layoutId) {
        this(layoutId, -1, null);
    }

    // addBindingParam and addBindingVariable are the names the words module and the arch bases use
    // for addBindingValue.
    @NotNull
    public final DataBindingConfig addBindingParam(int variableId, @Nullable Object value) {
        return addBindingValue(variableId, value);
    }

    @NotNull
    public final DataBindingConfig addBindingVariable(int variableId, @Nullable Object value) {
        return addBindingValue(variableId, value);
    }

    /**
     * Returns the live array held by this object, so changes made through it show up in later
     * reads.
     */
    @Nullable
    public final SparseArray<?> getBindingParams() {
        return this.bindingValues;
    }

    public final int getLayout() {
        return this.layoutId;
    }

    @Nullable
    public final ViewModel getVariable() {
        return this.viewModel;
    }

    @Nullable
    public final SparseArray<?> getBindingValues() {
        return this.bindingValues;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    @Nullable
    public final ViewModel getViewModel() {
        return this.viewModel;
    }

    public final int getVariableId() {
        return this.variableId;
    }

    // Applies the defaults for the arguments whose bits are set in mask.
    public DataBindingConfig(int layoutId, int variableId, ViewModel viewModel, int mask, DefaultConstructorMarker marker) {
        // Bit value 2 replaces variableId with -1 and bit value 4 replaces viewModel with null,
        // e.g. mask 6 gives the same result as the one-argument constructor.
        this(layoutId, (mask & 2) != 0 ? -1 : variableId, (mask & 4) != 0 ? null : viewModel);
    }
}
