// Stand-in for DateTimePicker of the loper7 DateTimePicker library (served only from JitPack, not
// Maven Central). A view that inflates the given layout holding NumberPickers with the ids
// np_datetime_year / np_datetime_month / np_datetime_day (types 0, 1, 2); a bound
// DateTimeController keeps them in range and reports the chosen time in milliseconds.
package com.loper7.date_time_picker;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.ixdeto.tools.keyboard.R;
import com.loper7.date_time_picker.controller.DateTimeController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimePicker extends FrameLayout {
    private final NumberPicker[] pickers = new NumberPicker[3];
    private DateTimeController controller;
    private Function1<Long, Unit> listener;

    public DateTimePicker(Context context) {
        super(context);
    }

    public void setLayout(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        pickers[0] = findViewById(R.id.np_datetime_year);
        pickers[1] = findViewById(R.id.np_datetime_month);
        pickers[2] = findViewById(R.id.np_datetime_day);
    }

    /** Shows only the wheels whose types are listed. */
    public void setDisplayType(int[] types) {
        for (int type = 0; type < pickers.length; type++) {
            boolean shown = false;
            for (int t : types) {
                shown |= t == type;
            }
            if (pickers[type] != null) {
                pickers[type].setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setWrapSelectorWheel(List<Integer> types, boolean wrap) {
        for (Integer type : types) {
            if (type != null && type >= 0 && type < pickers.length && pickers[type] != null) {
                pickers[type].setWrapSelectorWheel(wrap);
            }
        }
    }

    /** Colours the wheel text (the platform allows this from Android 10 on). */
    public void setThemeColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (NumberPicker picker : pickers) {
                if (picker != null) {
                    picker.setTextColor(color);
                }
            }
        }
    }

    public NumberPicker getPicker(int type) {
        return type >= 0 && type < pickers.length ? pickers[type] : null;
    }

    public void bindController(DateTimeController controller) {
        this.controller = controller;
        controller.setOnDateTimeChangedListener(listener);
    }

    public void setOnDateTimeChangedListener(Function1<Long, Unit> listener) {
        this.listener = listener;
        if (controller != null) {
            controller.setOnDateTimeChangedListener(listener);
        }
    }
}
