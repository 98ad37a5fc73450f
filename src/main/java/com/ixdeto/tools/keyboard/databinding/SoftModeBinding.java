/*
 * Wraps the soft_mode layout: close and saveChange as plain Views, and modeJob and modeLove as
 * ImageViews, all under a LinearLayout root. inflate produces the view tree and passes its root to
 * bind. bind resolves four ids in a fixed order and either builds the binding with every field set
 * or throws naming the first id it could not find. The constructor is private, so bind is the only
 * way to obtain an instance.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class SoftModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View close;

    @NonNull
    public final ImageView modeJob;

    @NonNull
    public final ImageView modeLove;

    @NonNull
    public final View saveChange;

    private SoftModeBinding(@NonNull LinearLayout rootView, @NonNull View close,
                            @NonNull ImageView modeJob, @NonNull ImageView modeLove,
                            @NonNull View saveChange) {
        this.rootView = rootView;
        this.close = close;
        this.modeJob = modeJob;
        this.modeLove = modeLove;
        this.saveChange = saveChange;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SoftModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SoftModeBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the inflated layout itself. If it returned
        // parent instead, bind would search and cast the wrong view.
        View view = inflater.inflate(R.layout.soft_mode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SoftModeBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the failure path can name the absent view. For
        // example, with close and mode_job found but mode_love missing, the message ends with
        // mode_love and save_change is never searched.
        int id;
        missingId: {
            id = R.id.close;
            View close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.mode_job;
            ImageView modeJob = ViewBindings.findChildViewById(rootView, id);
            if (modeJob == null) {
                break missingId;
            }

            id = R.id.mode_love;
            ImageView modeLove = ViewBindings.findChildViewById(rootView, id);
            if (modeLove == null) {
                break missingId;
            }

            id = R.id.save_change;
            View saveChange = ViewBindings.findChildViewById(rootView, id);
            if (saveChange == null) {
                break missingId;
            }

            // The cast needs the soft_mode root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            return new SoftModeBinding((LinearLayout) rootView, close, modeJob, modeLove,
                    saveChange);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
