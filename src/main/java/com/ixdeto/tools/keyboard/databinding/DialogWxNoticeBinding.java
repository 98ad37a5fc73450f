/*
 * Gives access to the single ok view of the dialog_wx_notice layout. ok is typed only as View, so
 * anything beyond View methods needs a cast. The one-argument inflate passes no parent, so the
 * root's layout attributes get no container to apply to. The three-argument form passes parent
 * through and optionally attaches the result.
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
public final class DialogWxNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View ok;

    private DialogWxNoticeBinding(@NonNull LinearLayout rootView, @NonNull View ok) {
        this.rootView = rootView;
        this.ok = ok;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWxNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWxNoticeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_wx_notice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogWxNoticeBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup jump straight to the shared error path below,
        // skipping the constructor, so no partly filled binding is ever created.
        missingId: {
            id = R.id.ok;
            View ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            return new DialogWxNoticeBinding((LinearLayout) rootView, ok);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
