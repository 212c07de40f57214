/*
 * Writes the picked date into the dialog's birthday text and ignores the time part of the
 * selection.
 */
package com.peldetec.wl.baby.activity.dialog;

class BirthdaySelectListener implements DateTimeSelectListener {
    final PersonalInfoDialog dialog;

    BirthdaySelectListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateTimeSelected(String date, String time) {
        dialog.birthdayText.setText(date);
    }
}
