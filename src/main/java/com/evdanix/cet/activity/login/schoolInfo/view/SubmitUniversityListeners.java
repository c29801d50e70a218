/*
 * Small listener classes, each holding the submit form's activity and acting on its fields. The
 * text watchers toggle clear icons and refresh the submit state. The province wheel moves
 * provinceIndex, confirm copies that province's name into the form, and cancel restores the index
 * from the shown name. LoaderCallback fills the activity's province list and SchoolDataHolder.
 * SubmitClickListener then checks the phone and whether the college exists before submitting, and
 * on success posts two events and closes the form.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evdanix.cet.activity.login.schoolInfo.model.SchoolInfoLoader;
import com.evdanix.cet.entity.ProvinceIdBean;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.view.WheelView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

// The listeners of SubmitUniversityActivity (the college-submit form), each acting on the form.

/** Empties the phone field. */
class ClearPhoneClickListener implements View.OnClickListener {
    private final SubmitUniversityActivity a;

    ClearPhoneClickListener(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.phoneEdit.setText("");
    }
}

/** Empties the college name field. */
class ClearSchoolClickListener implements View.OnClickListener {
    private final SubmitUniversityActivity a;

    ClearSchoolClickListener(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.schoolNameEdit.setText("");
    }
}

/** Leaves the form. */
class BackClickListener implements View.OnClickListener {
    private final SubmitUniversityActivity a;

    BackClickListener(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard for this view before the activity finishes.
        a.HideKeyboard(v);
        a.finish();
    }
}

/** Opens the province wheel. */
class ProvincesClickListener implements View.OnClickListener {
    private final SubmitUniversityActivity a;

    ProvincesClickListener(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.HideKeyboard(v);
        a.showProvincePicker();
    }
}

/** Leaving the college name field tells at once when the college is already in the lists. */
class SchoolFocusListener implements View.OnFocusChangeListener {
    private final SubmitUniversityActivity a;

    SchoolFocusListener(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String name = a.schoolNameEdit.getText().toString().trim();
        // Checks only when focus is lost, with at least two characters, and only once the
        // provinces are loaded; the result of checkSchoolExists is not used here.
        if (!hasFocus && name.length() > 1 && SchoolDataHolder.schoolProvinces != null) {
            a.checkSchoolExists(name);
        }
    }
}

/** Shows the clear icon of a field while it holds text, and updates the submit button. */
class FieldTextWatcher implements TextWatcher {
    final SubmitUniversityActivity a;
    private final boolean phone;

    FieldTextWatcher(SubmitUniversityActivity a, boolean phone) {
        this.a = a;
        this.phone = phone;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Fires after each edit. The empty test uses the raw text, so a field holding only spaces
     * still shows its clear icon.
     */
    @Override
    public void afterTextChanged(Editable s) {
        (phone ? a.clearPhoneIcon : a.clearSchoolIcon).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        a.updateSubmitState();
    }
}

/**
 * Watcher bound to the college name field and its clear icon.
 */
class SchoolTextWatcher extends FieldTextWatcher {
    SchoolTextWatcher(SubmitUniversityActivity a) {
        super(a, false);
    }
}

/**
 * Watcher bound to the phone field and its clear icon.
 */
class PhoneTextWatcher extends FieldTextWatcher {
    PhoneTextWatcher(SubmitUniversityActivity a) {
        super(a, true);
    }
}

/** The provinces loaded: kept for the wheel and for telling whether a college exists. */
class LoaderCallback implements SchoolInfoLoader.Callback2 {
    private final SubmitUniversityActivity a;

    LoaderCallback(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onLoaded(List<SchoolProvince> provinces) {
        // Keeps the full province list statically for existence checks, then rebuilds the
        // activity's list in the same order, so a wheel index matches an index into both.
        SchoolDataHolder.schoolProvinces = provinces;
        // Cleared first, so a repeated load does not append duplicates.
        a.provinces.clear();
        for (SchoolProvince p : provinces) {
            a.provinces.add(new ProvinceIdBean.ResInfoBean(p.getId(), p.getName()));
        }
    }

    @Override
    public void onError(String message) {
        a.showMessage(message);
    }
}

/** Submits the missing college when the form is complete, the phone valid and the college new. */
class SubmitClickListener implements View.OnClickListener {
    private final SubmitUniversityActivity a;

    SubmitClickListener(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        // canSubmit is maintained by updateSubmitState; while it is false, the click does nothing.
        if (!a.canSubmit) {
            return;
        }
        String phone = a.phoneEdit.getText().toString().trim();
        if (!a.isValidPhone(phone)) {
            a.showMessage("请输入正确的手机号");
            return;
        }
        String name = a.schoolNameEdit.getText().toString().trim();
        // A true result stops the submit; the name is checked again here even if losing focus
        // already checked it.
        if (a.checkSchoolExists(name)) {
            return;
        }
        // provinceIndex indexes the list LoaderCallback built, so the server id of that province
        // is sent; the provinces must be loaded and the index in range, or get throws.
        int provinceId = a.provinces.get(a.provinceIndex).getId();
        new SchoolInfoLoader().submit(a, provinceId, name, phone, new SchoolInfoLoader.Callback2() {
            @Override
            public void onLoaded(List<SchoolProvince> provinces) {
                a.showMessage("提交成功");
                // Posts two events for one submission, SchoolSubmitEvent and
                // UniversitySubmitEvent, so subscribers of either hear of it before the form
                // finishes.
                EventBus.getDefault().post(new SchoolSubmitEvent());
                EventBus.getDefault().post(new UniversitySubmitEvent());
                a.finish();
            }

            @Override
            public void onError(String message) {
                a.showMessage(message);
            }
        });
    }
}

/** Keeps the form's province as it was. */
class CancelProvinceListener implements View.OnClickListener {
    private final SubmitUniversityActivity a;

    CancelProvinceListener(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        // Puts provinceIndex back by matching the name still shown in the form, which undoes wheel
        // moves. Example: the form shows index 2, the wheel moves to 5, cancel sets it back to 2.
        // If nothing matches, the index keeps the wheel's last value.
        String shown = a.provincesView.getText().toString();
        for (int i = 0; i < a.provinces.size(); i++) {
            if (shown.equals(a.provinces.get(i).getName())) {
                a.provinceIndex = i;
                return;
            }
        }
    }
}

/** Takes the province the wheel stands at into the form. */
class ConfirmProvinceListener implements View.OnClickListener {
    private final SubmitUniversityActivity a;

    ConfirmProvinceListener(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        // Guards against an index past the list, for example while no provinces are loaded and the
        // list is empty.
        if (a.provinceIndex < a.provinces.size()) {
            a.provincesView.setText(a.provinces.get(a.provinceIndex).getName());
            a.updateSubmitState();
        }
    }
}

/** Follows the province wheel. */
class ProvinceChangedListener implements WheelView.OnWheelChangedListener {
    private final SubmitUniversityActivity a;

    ProvinceChangedListener(SubmitUniversityActivity a) {
        this.a = a;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Updated on every wheel move, before confirm or cancel, so provinceIndex follows the
        // wheel until cancel resets it.
        a.provinceIndex = newValue;
    }
}
