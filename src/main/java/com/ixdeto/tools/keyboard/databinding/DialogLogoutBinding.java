/*
 * Inflates the logout confirmation dialog and keeps typed references to its cancel and confirm
 * controls. It has the same shape as DialogDeleteBinding but inflates dialog_logout. bind checks
 * both ids before constructing the binding and throws a NullPointerException naming whichever is
 * missing first.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class DialogLogoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as plain View. bind insists on it, so it is always present on a constructed
     * binding.
     */
    @NonNull
    public final View cancel;

    @NonNull
    public final View sure;

    private DialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull View cancel,
                                @NonNull View sure) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.sure = sure;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false. Attachment is done by hand below, and only when attachToParent is
        // true with a non-null parent.
        View view = inflater.inflate(R.layout.dialog_logout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogLogoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancel;
            View cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.sure;
            View sure = ViewBindings.findChildViewById(rootView, id);
            if (sure == null) {
                break missingId;
            }

            return new DialogLogoutBinding((LinearLayout) rootView, cancel, sure);
        }
        // Only a break from the block gets here. id then holds the failed lookup, cancel before
        // sure when both are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
