/*
 * Binds the item_pic_feedback layout, exposing two ImageViews, icon and ivDelete, beneath a
 * FrameLayout root. inflate creates the view tree and defers to bind. bind looks up icon, then
 * iv_delete, and returns an instance only when both exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class ItemPicFeedbackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView ivDelete;

    private ItemPicFeedbackBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
                                   @NonNull ImageView ivDelete) {
        this.rootView = rootView;
        this.icon = icon;
        this.ivDelete = ivDelete;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPicFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPicFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_pic_feedback, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPicFeedbackBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // If icon was found but iv_delete is missing, id now holds R.id.iv_delete, so the
            // exception names iv_delete rather than icon.
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            // Both views are non-null here, matching the @NonNull fields. The cast fails with
            // ClassCastException if the root is not a FrameLayout.
            return new ItemPicFeedbackBinding((FrameLayout) rootView, icon, ivDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
