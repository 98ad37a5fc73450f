/*
 * Holds direct references to the close, recyclerview and save views of the dialog_relationship
 * layout, so callers need no lookups of their own. inflate builds the layout and hands its root to
 * bind. bind resolves each required child in a fixed order and stops at the first missing id. The
 * constructor is private and reached only from bind, so every instance has all three views
 * non-null.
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
public final class DialogRelationshipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View close;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final View save;

    private DialogRelationshipBinding(@NonNull LinearLayout rootView, @NonNull View close,
                                      @NonNull RecyclerView recyclerview, @NonNull View save) {
        this.rootView = rootView;
        this.close = close;
        this.recyclerview = recyclerview;
        this.save = save;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRelationshipBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because LayoutInflater would otherwise return
        // parent instead of the layout's own root. parent still supplies layout params, and the
        // view is added by hand on the next lines.
        View view = inflater.inflate(R.layout.dialog_relationship, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogRelationshipBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress, so a break leaves it naming the first absent
        // view. For example, with close found but recyclerview missing, the message names
        // recyclerview and save is never searched.
        int id;
        missingId: {
            id = R.id.close;
            View close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.save;
            View save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new DialogRelationshipBinding((LinearLayout) rootView, close, recyclerview,
                    save);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
