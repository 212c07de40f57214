/*
 * Maps the radio choice to the dialog's sex code. The boy button gives 1, and any other checked id
 * gives 2, including -1 when the group's selection is cleared.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.widget.RadioGroup;

import com.peldetec.wl.baby.R;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PersonalInfoDialog dialog;

    SexCheckedListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId== R.id.rb_boy){
            dialog.sex = 1;
        }else{
            dialog.sex = 2;
        }
    }
}
