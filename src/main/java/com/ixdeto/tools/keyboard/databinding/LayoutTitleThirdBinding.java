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
public final class LayoutTitleThirdBinding implements ViewBinding {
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
     * The view refenrece object for id "tv_option" .
     */
    @NonNull
    public final TextView tvOption;

    /**
     * Two ImageView and two TextView parameters sit side by side. Swapping ivBack with ivOption,
     * or tvName with tvOption, compiles silently.
     */
    private LayoutTitleThirdBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
                                    @NonNull ImageView ivOption, @NonNull TextView tvName,
                                    @NonNull TextView tvOption) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivOption = ivOption;
        this.tvName = tvName;
        this.tvOption = tvOption;
    }

    /**
     * Get the root view defined in your layout_title_third.xml file.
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
     * @param inflater The LayoutInflater used to inflate the layout_title_third.xml.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static LayoutTitleThirdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container. The root keeps no parent layout params until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the layout_title_third.xml.
     * @param parent The parent view group, used for layout params and for attaching.
     * @param attachToParent Whether the inflated view is added to parent.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static LayoutTitleThirdBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so the returned view is always this layout's
        // root, as bind expects.
        View view = inflater.inflate(R.layout.layout_title_third, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this throws NullPointerException.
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
    public static LayoutTitleThirdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Four lookups in fixed order. The first absent view ends the search, and only its
            // name is reported.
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

            // tv_option is checked last, so it is reported only when the three earlier views all
            // exist.
            id = R.id.tv_option;
            TextView tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // ClassCastException results when the root is not a FrameLayout. The child lookups do
            // not check the root's type.
            return new LayoutTitleThirdBinding((FrameLayout) rootView, ivBack, ivOption, tvName,
                    tvOption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
