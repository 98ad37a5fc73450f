/*
 * Inflates the mode-change dialog layout and keeps typed references to its close and save controls
 * and two mode images. Both inflate overloads delegate to bind. bind resolves the four children by
 * id and constructs the binding only when every one exists. The first missing view aborts the
 * lookups with a NullPointerException that carries its resource name. Callers can therefore rely
 * on every public field being non-null.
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
public final class DialogChangeModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * close and save are plain View fields, while modeLove and modeWork are ImageView, matching
     * the types bind requests for them.
     */
    @NonNull
    public final View close;

    @NonNull
    public final ImageView modeLove;

    @NonNull
    public final ImageView modeWork;

    @NonNull
    public final View save;

    private DialogChangeModeBinding(@NonNull LinearLayout rootView, @NonNull View close,
                                    @NonNull ImageView modeLove, @NonNull ImageView modeWork,
                                    @NonNull View save) {
        this.rootView = rootView;
        this.close = close;
        this.modeLove = modeLove;
        this.modeWork = modeWork;
        this.save = save;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent and no attaching, leaving the caller to place the
        // returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeModeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_change_mode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogChangeModeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step stores its id before the lookup, so on failure the message names exactly
            // the absent view. Checks run in the order close, mode_love, mode_work, save.
            id = R.id.close;
            View close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.mode_love;
            ImageView modeLove = ViewBindings.findChildViewById(rootView, id);
            if (modeLove == null) {
                break missingId;
            }

            id = R.id.mode_work;
            ImageView modeWork = ViewBindings.findChildViewById(rootView, id);
            if (modeWork == null) {
                break missingId;
            }

            id = R.id.save;
            View save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a LinearLayout. Any other root
            // type throws ClassCastException here instead of the missing-view error.
            return new DialogChangeModeBinding((LinearLayout) rootView, close, modeLove, modeWork,
                    save);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
