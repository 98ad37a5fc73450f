/*
 * Inflates the guide dialog layout and keeps typed references to its content text and left and
 * right controls. Both inflate overloads lead into bind. bind resolves the three ids and returns a
 * binding only when all exist; otherwise it throws a NullPointerException naming the first missing
 * id. Fields are never null on a returned binding.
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
public final class DialogGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    /**
     * tvLeft and tvRight are typed View, so calling TextView methods on them needs a cast.
     */
    @NonNull
    public final View tvLeft;

    @NonNull
    public final View tvRight;

    private DialogGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
                               @NonNull View tvLeft, @NonNull View tvRight) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation but is not attached to; addView below
        // does that when requested.
        View view = inflater.inflate(R.layout.dialog_guide, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run as tv_content, tv_left, tv_right. If tv_left and tv_right are both
            // absent, only tv_left is reported.
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_left;
            View tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            View tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            return new DialogGuideBinding((LinearLayout) rootView, tvContent, tvLeft, tvRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
