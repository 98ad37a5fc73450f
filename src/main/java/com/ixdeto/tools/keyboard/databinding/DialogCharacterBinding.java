/*
 * Inflates the character dialog layout and keeps typed references to its icon, title, description
 * and three action controls. The inflate overloads build the view hierarchy and always finish in
 * bind. bind resolves all six children by id and creates the binding only when each is found. A
 * missing child makes bind throw a NullPointerException naming the first id that failed. A
 * constructed binding therefore never exposes a null view.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public final class DialogCharacterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Five of the six views are typed TextView or ImageView, so text and image setters work
     * without a cast. close alone is a plain View.
     */
    @NonNull
    public final TextView addOrRemove;

    @NonNull
    public final View close;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView use;

    private DialogCharacterBinding(@NonNull LinearLayout rootView, @NonNull TextView addOrRemove,
                                   @NonNull View close, @NonNull TextView description,
                                   @NonNull ImageView icon, @NonNull TextView title,
                                   @NonNull TextView use) {
        this.rootView = rootView;
        this.addOrRemove = addOrRemove;
        this.close = close;
        this.description = description;
        this.icon = icon;
        this.title = title;
        this.use = use;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCharacterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCharacterBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs inflation, since attachToRoot is false. The view is attached
        // below only when attachToParent is true, and then parent must be non-null.
        View view = inflater.inflate(R.layout.dialog_character, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogCharacterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Six lookups run in order: add_or_remove, close, description, icon, title, use. If
            // both icon and use are absent, the first failure, icon, ends the block and use is
            // never looked up.
            id = R.id.add_or_remove;
            TextView addOrRemove = ViewBindings.findChildViewById(rootView, id);
            if (addOrRemove == null) {
                break missingId;
            }

            id = R.id.close;
            View close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.use;
            TextView use = ViewBindings.findChildViewById(rootView, id);
            if (use == null) {
                break missingId;
            }

            // The root must be a LinearLayout. A different top-level type would throw
            // ClassCastException at this cast.
            return new DialogCharacterBinding((LinearLayout) rootView, addOrRemove, close,
                    description, icon, title, use);
        }
        // Converts the int id of the failed lookup into its resource name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
