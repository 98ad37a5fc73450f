/*
 * Inflates the pay-rule dialog layout and keeps typed references to three date labels, two
 * description labels and a task control. Both inflate overloads hand the new view to bind. bind
 * walks six required ids and builds the binding only after all resolve. The first id that cannot
 * be found ends the walk with a NullPointerException carrying its resource name. A returned
 * binding exposes no null fields.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class DialogPayRuleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDateOne;

    @NonNull
    public final TextView tvDateThree;

    @NonNull
    public final TextView tvDateTwo;

    @NonNull
    public final TextView tvFirstDes;

    @NonNull
    public final TextView tvNextDateDes;

    /**
     * tvTask is the only plain View field; the other five are TextView.
     */
    @NonNull
    public final View tvTask;

    private DialogPayRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDateOne,
                                 @NonNull TextView tvDateThree, @NonNull TextView tvDateTwo,
                                 @NonNull TextView tvFirstDes, @NonNull TextView tvNextDateDes,
                                 @NonNull View tvTask) {
        this.rootView = rootView;
        this.tvDateOne = tvDateOne;
        this.tvDateThree = tvDateThree;
        this.tvDateTwo = tvDateTwo;
        this.tvFirstDes = tvFirstDes;
        this.tvNextDateDes = tvNextDateDes;
        this.tvTask = tvTask;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayRuleBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. The view is added to parent below only when attachToParent
        // is true, and then parent must not be null.
        View view = inflater.inflate(R.layout.dialog_pay_rule, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogPayRuleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Ids are checked in field order: tv_date_one, tv_date_three, tv_date_two,
            // tv_first_des, tv_next_date_des, tv_task. So if both tv_date_two and tv_task are
            // missing, the message names tv_date_two.
            id = R.id.tv_date_one;
            TextView tvDateOne = ViewBindings.findChildViewById(rootView, id);
            if (tvDateOne == null) {
                break missingId;
            }

            id = R.id.tv_date_three;
            TextView tvDateThree = ViewBindings.findChildViewById(rootView, id);
            if (tvDateThree == null) {
                break missingId;
            }

            id = R.id.tv_date_two;
            TextView tvDateTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTwo == null) {
                break missingId;
            }

            id = R.id.tv_first_des;
            TextView tvFirstDes = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstDes == null) {
                break missingId;
            }

            id = R.id.tv_next_date_des;
            TextView tvNextDateDes = ViewBindings.findChildViewById(rootView, id);
            if (tvNextDateDes == null) {
                break missingId;
            }

            id = R.id.tv_task;
            View tvTask = ViewBindings.findChildViewById(rootView, id);
            if (tvTask == null) {
                break missingId;
            }

            // Casts the root to LinearLayout. A layout with a different top-level type throws
            // ClassCastException here.
            return new DialogPayRuleBinding((LinearLayout) rootView, tvDateOne, tvDateThree,
                    tvDateTwo, tvFirstDes, tvNextDateDes, tvTask);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message combines the fixed prefix with the failed id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
