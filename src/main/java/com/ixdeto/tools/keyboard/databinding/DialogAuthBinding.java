/*
 * Inflates the permission dialog layout and keeps typed references to its agree and refuse
 * controls and two permission text views. The inflate overloads only create the view. bind does
 * the lookups and is also the entry point for a view inflated elsewhere. Each of the four ids must
 * resolve, or bind throws a NullPointerException naming the absent one. A successfully built
 * binding therefore always carries all four views.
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
public final class DialogAuthBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * serviceAgree and serviceRefuse are declared as plain View, so without a cast only the View
     * API is available on them.
     */
    @NonNull
    public final View serviceAgree;

    @NonNull
    public final View serviceRefuse;

    @NonNull
    public final TextView tvPermission1;

    @NonNull
    public final TextView tvPermission2;

    private DialogAuthBinding(@NonNull LinearLayout rootView, @NonNull View serviceAgree,
                              @NonNull View serviceRefuse, @NonNull TextView tvPermission1,
                              @NonNull TextView tvPermission2) {
        this.rootView = rootView;
        this.serviceAgree = serviceAgree;
        this.serviceRefuse = serviceRefuse;
        this.tvPermission1 = tvPermission1;
        this.tvPermission2 = tvPermission2;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached. It joins parent only through the explicit addView below,
        // which needs a non-null parent.
        View view = inflater.inflate(R.layout.dialog_auth, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogAuthBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to one shared error path. The return
        // inside it is reached only after all four ids resolve.
        missingId: {
            id = R.id.service_agree;
            View serviceAgree = ViewBindings.findChildViewById(rootView, id);
            if (serviceAgree == null) {
                break missingId;
            }

            id = R.id.service_refuse;
            View serviceRefuse = ViewBindings.findChildViewById(rootView, id);
            if (serviceRefuse == null) {
                break missingId;
            }

            id = R.id.tv_permission_1;
            TextView tvPermission1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission1 == null) {
                break missingId;
            }

            id = R.id.tv_permission_2;
            TextView tvPermission2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission2 == null) {
                break missingId;
            }

            return new DialogAuthBinding((LinearLayout) rootView, serviceAgree, serviceRefuse,
                    tvPermission1, tvPermission2);
        }
        // Reached only by a break, so id holds the lookup that failed, for example tv_permission_1
        // if that view is the first absent one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
