package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class LayoutTitleBinding implements ViewBinding {
    /**
     * Your layout XML file rootview.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view refenrece object for id "iv_back" .
     */
    @NonNull
    public final ImageView ivBack;

    /**
     * The view refenrece object for id "iv_option" .
     */
    @NonNull
    public final ImageView ivOption;

    /**
     * The view refenrece object for id "tv_name" .
     */
    @NonNull
    public final TextView tvName;

    /**
     * ivBack and ivOption have the same type, so a call that swaps them still compiles. Arguments
     * must follow the parameter order exactly.
     */
    private LayoutTitleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
                               @NonNull ImageView ivOption, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivOption = ivOption;
        this.tvName = tvName;
    }

    /**
     * Get the root view defined in your layout_title.xml file.
     *
     * @return The root xml view.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the layout_title.xml.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives no layout params to the root, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the layout_title.xml.
     * @param parent The parent view group, used for layout params and for attaching.
     * @param attachToParent Whether the inflated view is added to parent.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as this layout's root. Attaching happens separately, so
        // bind always receives the inflated root.
        View view = inflater.inflate(R.layout.layout_title, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind the binding object with view.
     *
     * @param rootView The view to bind.
     * @return The binding result object.
     */
    @NonNull
    public static LayoutTitleBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order and stop at the first miss. Only that view is named, even when
        // later ones are also absent.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_option;
            ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
            if (ivOption == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails here with ClassCastException, after all three
            // children were found.
            return new LayoutTitleBinding((FrameLayout) rootView, ivBack, ivOption, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
