/*
 * Inflates the about-us layout and keeps typed references to its views, so callers do not have to
 * look them up again. Both inflate overloads end in bind. bind finds each required child by id,
 * wraps the included title in its own binding, and builds the object only when every view is
 * present. If a view is missing, bind throws a NullPointerException that names its id. A layout
 * edit that drops or renames a view therefore fails at bind time, not later when the view is used.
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
public final class ActivityAboutUsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed from View to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutTitleBinding includeTitle;

    @NonNull
    public final TextView version;

    private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
                                   @NonNull LayoutTitleBinding includeTitle,
                                   @NonNull TextView version) {
        this.rootView = rootView;
        this.includeTitle = includeTitle;
        this.version = version;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so any layout params declared on the layout's root element are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so inflation can apply the root's layout params. attachToRoot
        // stays false, and attaching happens below. This means parent must be non-null whenever
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The included title keeps the id of its <include> tag.
            id = R.id.include_title;
            View includeTitle = ViewBindings.findChildViewById(rootView, id);
            if (includeTitle == null) {
                break missingId;
            }
            LayoutTitleBinding binding_includeTitle = LayoutTitleBinding.bind(includeTitle);

            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            return new ActivityAboutUsBinding((LinearLayout) rootView, binding_includeTitle,
                    version);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
