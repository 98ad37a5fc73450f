// Stand-in for DateTimeController of the loper7 DateTimePicker library (served only from JitPack,
// not Maven Central). It drives the year (type 0), month (type 1) and day (type 2) NumberPickers
// bound to it: it keeps the chosen date within min/max, narrows each wheel's range to what min/max
// allow, and reports the chosen time in milliseconds after each change the user makes.
package com.loper7.date_time_picker.controller;

import android.widget.NumberPicker;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimeController {
    private final NumberPicker[] pickers = new NumberPicker[3];
    private final Calendar calendar = Calendar.getInstance();
    private long minMillisecond = 0L;
    private long maxMillisecond = 4102444800000L;
    private long defaultMillisecond = 0L;
    private Function1<Long, Unit> listener;

    /** Binds the wheel for a type (0 year, 1 month, 2 day); other types are not shown here. */
    public DateTimeController bindPicker(int type, NumberPicker picker) {
        if (type >= 0 && type < pickers.length && picker != null) {
            pickers[type] = picker;
            picker.setOnValueChangedListener((view, oldValue, newValue) -> onUserChange());
            refresh();
        }
        return this;
    }

    public void setOnDateTimeChangedListener(Function1<Long, Unit> listener) {
        this.listener = listener;
    }

    public long getMinMillisecond() {
        return minMillisecond;
    }

    public void setMinMillisecond(long millisecond) {
        minMillisecond = millisecond;
        refresh();
    }

    public long getMaxMillisecond() {
        return maxMillisecond;
    }

    public void setMaxMillisecond(long millisecond) {
        maxMillisecond = millisecond;
        refresh();
    }

    public long getDefaultMillisecond() {
        return defaultMillisecond;
    }

    /** A value of 0 or less leaves the wheels on the current time. */
    public void setDefaultMillisecond(long millisecond) {
        defaultMillisecond = millisecond;
        if (millisecond > 0) {
            calendar.setTimeInMillis(millisecond);
        }
        refresh();
    }

    private void onUserChange() {
        int year = valueOf(0, calendar.get(Calendar.YEAR));
        int month = valueOf(1, calendar.get(Calendar.MONTH) + 1);
        int day = valueOf(2, calendar.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
        if (listener != null) {
            listener.invoke(calendar.getTimeInMillis());
        }
    }

    private int valueOf(int type, int fallback) {
        return pickers[type] == null ? fallback : pickers[type].getValue();
    }

    private void refresh() {
        long time = calendar.getTimeInMillis();
        if (time < minMillisecond) {
            calendar.setTimeInMillis(minMillisecond);
        } else if (time > maxMillisecond) {
            calendar.setTimeInMillis(maxMillisecond);
        }
        Calendar low = Calendar.getInstance();
        low.setTimeInMillis(minMillisecond);
        Calendar high = Calendar.getInstance();
        high.setTimeInMillis(maxMillisecond);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        boolean lowYear = year == low.get(Calendar.YEAR);
        boolean highYear = year == high.get(Calendar.YEAR);
        boolean lowMonth = lowYear && month == low.get(Calendar.MONTH);
        boolean highMonth = highYear && month == high.get(Calendar.MONTH);

        show(0, low.get(Calendar.YEAR), high.get(Calendar.YEAR), year);
        show(1, lowYear ? low.get(Calendar.MONTH) + 1 : 1, highYear ? high.get(Calendar.MONTH) + 1 : 12, month + 1);
        show(2, lowMonth ? low.get(Calendar.DAY_OF_MONTH) : 1,
                highMonth ? high.get(Calendar.DAY_OF_MONTH) : calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void show(int type, int min, int max, int value) {
        NumberPicker picker = pickers[type];
        if (picker == null) {
            return;
        }
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(value);
    }
}
