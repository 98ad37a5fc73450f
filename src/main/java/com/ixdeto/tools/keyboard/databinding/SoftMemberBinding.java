/*
 * Holds the close, doTask and recyclerview views of the soft_member layout under a LinearLayout
 * root. bind resolves them in that order and stops at the first missing one, reporting its
 * resource name in a NullPointerException. A successful binding therefore always carries all
 * three. close and doTask are typed as plain View, so callers can set listeners but need a cast
 * for anything type-specific.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class SoftMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View close;

    @NonNull
    public final View doTask;

    @NonNull
    public final RecyclerView recyclerview;

    private SoftMemberBinding(@NonNull LinearLayout rootView, @NonNull View close,
                              @NonNull View doTask, @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.close = close;
        this.doTask = doTask;
        this.recyclerview = recyclerview;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SoftMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SoftMemberBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is created without attaching so the inflater returns its root, not the
        // parent. Attaching happens afterwards, and only when attachToParent is true.
        View view = inflater.inflate(R.layout.soft_member, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SoftMemberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close;
            View close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // A missing do_task after a found close is reported under do_task, because id was
            // reassigned just before the lookup.
            id = R.id.do_task;
            View doTask = ViewBindings.findChildViewById(rootView, id);
            if (doTask == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast requires a LinearLayout
            // root.
            return new SoftMemberBinding((LinearLayout) rootView, close, doTask, recyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
