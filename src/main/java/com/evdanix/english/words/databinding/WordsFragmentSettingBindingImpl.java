/*
 * Settings-screen binding that finds its views by string tags rather than through mapBindings. It
 * wires row and switch clicks either to the click handler or to preference toggles on the SP view
 * model. It renders in executeBindings, which also keeps a LiveData registration in slot 0 pointed
 * at the current view model's preference data. A single boolean dirty flag joins setVariable,
 * invalidateAll, field changes and toggles into one pending bind.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.evdanix.arch.component.sp.apimpl.BoolPreference;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.global.SPViewModel;
import com.evdanix.english.words.business.setting.SettingFragment;
import com.evdanix.english.words.business.setting.SettingViewModel;

import app.words.VoiceType;
import app.words2.BindingVariables;
import cet.words.WordsPreferenceWrapper;

/**
 * Binding of words_fragment_setting, written by hand: it looks its views up by their binding tags
 * and shows the words preference (study mode, priority, voice) of the view model, the two switches
 * of the shared SP view model, and sends the rows' clicks to the click handler.
 * Rows: binding_1 plan (study mode, text binding_2), binding_3 priority (binding_4), binding_5 voice
 * (binding_6), binding_7 option sound (switch binding_8), binding_9 skip video (switch binding_10).
 */
public class WordsFragmentSettingBindingImpl extends WordsFragmentSettingBinding {

    private final View planRow;
    private final TextView planText;
    private final View patternRow;
    private final TextView patternText;
    private final View hobbyRow;
    private final TextView hobbyText;
    private final View soundRow;
    private final CompoundButton soundSwitch;
    private final View skipVideoRow;
    private final CompoundButton skipVideoSwitch;

    /**
     * The LiveData currently registered in slot 0, remembered so the registration changes only
     * when a different instance shows up.
     */
    private LiveData<WordsPreferenceWrapper> observed;
    /**
     * True from any change until executeBindings runs; hasPendingBindings reports this value.
     */
    private boolean dirty;

    public WordsFragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 1 gives one observable slot, index 0, used for the preference
        // LiveData.
        super(bindingComponent, root, 1, (CetLoadingLayout) root.findViewById(R.id.cll_setting));
        // The layout must carry every tag from binding_1 to binding_10: a missing one makes
        // findViewWithTag return null, and the click wiring below then throws a
        // NullPointerException.
        planRow = root.findViewWithTag("binding_1");
        planText = root.findViewWithTag("binding_2");
        patternRow = root.findViewWithTag("binding_3");
        patternText = root.findViewWithTag("binding_4");
        hobbyRow = root.findViewWithTag("binding_5");
        hobbyText = root.findViewWithTag("binding_6");
        soundRow = root.findViewWithTag("binding_7");
        soundSwitch = root.findViewWithTag("binding_8");
        skipVideoRow = root.findViewWithTag("binding_9");
        skipVideoSwitch = root.findViewWithTag("binding_10");
        planRow.setOnClickListener(v -> {
            // Clicks that come before a listener is set are ignored.
            if (listener != null) listener.showPlanDialog();
        });
        patternRow.setOnClickListener(v -> {
            if (listener != null) listener.showPatternDialog();
        });
        hobbyRow.setOnClickListener(v -> {
            if (listener != null) listener.showHobbyDialog();
        });
        // The row and its switch both toggle the same preference, so tapping either one flips the
        // stored value once.
        soundRow.setOnClickListener(v -> toggle(spViewModel == null ? null : spViewModel.getOptionSoundEnable()));
        skipVideoRow.setOnClickListener(v -> toggle(spViewModel == null ? null : spViewModel.getSkipVideoPlayEnable()));
        soundSwitch.setOnClickListener(v -> toggle(spViewModel == null ? null : spViewModel.getOptionSoundEnable()));
        skipVideoSwitch.setOnClickListener(v -> toggle(spViewModel == null ? null : spViewModel.getSkipVideoPlayEnable()));
        // Clears the plain tag on the root, then setRootTag attaches this binding to the view.
        root.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the texts and switches show their state as soon as variables
        // arrive.
        invalidateAll();
    }

    /**
     * Does nothing without both an SP view model and a preference. Otherwise it flips the
     * preference and forces a rebind, since the switch states are not observed and are read again
     * only in executeBindings.
     */
    private void toggle(@Nullable BoolPreference preference) {
        if (spViewModel == null || preference == null) return;
        spViewModel.toggle(preference);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both the clickProxy and listener ids fill the same listener field. An unknown id returns
        // false without scheduling a rebind.
        if (variableId == BindingVariables.viewModel) {
            viewModel = (SettingViewModel) variable;
        } else if (variableId == BindingVariables.spViewModel) {
            spViewModel = (SPViewModel) variable;
        } else if (variableId == BindingVariables.clickProxy || variableId == BindingVariables.listener) {
            listener = (SettingFragment.SettingClickHandler) variable;
        } else {
            return false;
        }
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the only observed field is the view model's preference data
        if (localFieldId != 0) return false;
        // Returning true makes the base class schedule a rebind after a new preference value is
        // posted.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before reading, so a change that arrives during the bind marks the binding dirty
        // again.
        dirty = false;
        LiveData<WordsPreferenceWrapper> data = viewModel == null ? null : viewModel.getPreferenceData();
        // If the view model becomes null, data is null and the registration in slot 0 is dropped.
        // A new LiveData instance replaces the old registration.
        if (data != observed) {
            observed = data;
            updateLiveDataRegistration(0, data);
        }
        WordsPreferenceWrapper preference = data == null ? null : data.getValue();
        // With no value posted yet, the three texts keep whatever they last showed.
        if (preference != null) {
            planText.setText(preference.getSprintInfo().getName2());
            patternText.setText(preference.getPatternInfo().getName2());
            // The stored hobby id is turned into a VoiceType, and that type's name is shown.
            hobbyText.setText(VoiceType.findById(preference.getHobby()).getName());
        }
        if (spViewModel != null) {
            soundSwitch.setChecked(spViewModel.getOptionSoundEnable().getValue());
            skipVideoSwitch.setChecked(spViewModel.getSkipVideoPlayEnable().getValue());
        }
    }
}
