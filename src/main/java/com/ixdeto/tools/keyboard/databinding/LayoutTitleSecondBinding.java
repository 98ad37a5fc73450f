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
public final class LayoutTitleSecondBinding implements ViewBinding {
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
     * Both ImageView parameters accept either view, so a call that swaps ivBack and ivOption
     * compiles and binds the wrong icon.
     */
    private LayoutTitleSecondBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
                                     @NonNull ImageView ivOption, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivOption = ivOption;
        this.tvName = tvName;
    }

    /**
     * Get the root view defined in your layout_title_second.xml file.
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
     * @param inflater The LayoutInflater used to inflate the layout_title_second.xml.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static LayoutTitleSecondBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent. No layout params are derived from a
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the layout_title_second.xml.
     * @param parent The parent view group, used for layout params and for attaching.
     * @param attachToParent Whether the inflated view is added to parent.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static LayoutTitleSecondBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. This keeps its return value the layout root, which bind
        // needs, instead of the parent.
        View view = inflater.inflate(R.layout.layout_title_second, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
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
    public static LayoutTitleSecondBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before searching, so a break leaves the missing view's
        // identifier for the message below.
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

            // The cast requires the root passed to bind to be a FrameLayout, or ClassCastException
            // is thrown.
            return new LayoutTitleSecondBinding((FrameLayout) rootView, ivBack, ivOption, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child surfaces as NullPointerException whose message carries the resource
        // name, not the number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
