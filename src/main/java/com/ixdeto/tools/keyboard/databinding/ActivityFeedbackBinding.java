/*
 * Inflates the feedback layout and keeps typed references to two text inputs, the included title,
 * a RecyclerView and a submit control. Callers can inflate fresh or bind an existing view; both
 * paths go through bind. bind checks each required child in turn and builds the binding only when
 * all five are present. For the included title, the nested binding is built from the include's
 * root view, so its own views are reached through includeTitle. Any missing view stops bind with a
 * NullPointerException that names its resource.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText content;

    @NonNull
    public final EditText email;

    @NonNull
    public final LayoutTitleBinding includeTitle;

    @NonNull
    public final RecyclerView rvPic;

    @NonNull
    public final TextView submit;

    private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
                                    @NonNull EditText email, @NonNull LayoutTitleBinding includeTitle,
                                    @NonNull RecyclerView rvPic, @NonNull TextView submit) {
        this.rootView = rootView;
        this.content = content;
        this.email = email;
        this.includeTitle = includeTitle;
        this.rvPic = rvPic;
        this.submit = submit;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Attaching is done by hand afterwards, and only when
        // attachToParent is true, in which case parent must not be null.
        View view = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: content, email, include_title, rv_pic, submit. If content
        // and submit are both absent, the exception names content, because the first failed lookup
        // breaks out before submit is tried.
        missingId: {
            id = R.id.content;
            EditText content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.email;
            EditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            // The included title keeps the id of its <include> tag.
            id = R.id.include_title;
            View includeTitle = ViewBindings.findChildViewById(rootView, id);
            if (includeTitle == null) {
                break missingId;
            }
            // Reached only once the include has been found, so the nested binding is always built
            // from a non-null view.
            LayoutTitleBinding binding_includeTitle = LayoutTitleBinding.bind(includeTitle);

            id = R.id.rv_pic;
            RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
            if (rvPic == null) {
                break missingId;
            }

            id = R.id.submit;
            TextView submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            return new ActivityFeedbackBinding((LinearLayout) rootView, content, email,
                    binding_includeTitle, rvPic, submit);
        }
        // The local name missingId does not clash with the block label, since Java keeps labels
        // and variables in separate namespaces. getResourceName turns the stored int id into a
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
