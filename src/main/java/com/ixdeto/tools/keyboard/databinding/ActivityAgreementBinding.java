/*
 * Inflates the agreement layout and keeps typed references to its back control, title text and web
 * view. Both inflate overloads hand the new view to bind. bind resolves the three children by id,
 * one after another, and constructs the binding only when all of them are found. The first missing
 * id ends the lookups and becomes part of a NullPointerException message. A built object therefore
 * never holds a null field.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
public final class ActivityAgreementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so without a cast callers get only the View API on it.
     */
    @NonNull
    public final View ivBack;

    @NonNull
    public final TextView title;

    @NonNull
    public final WebView webview;

    private ActivityAgreementBinding(@NonNull LinearLayout rootView, @NonNull View ivBack,
                                     @NonNull TextView title, @NonNull WebView webview) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.title = title;
        this.webview = webview;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view by itself. It is added to parent afterwards only when
        // asked, so a true flag with a null parent fails at addView.
        View view = inflater.inflate(R.layout.activity_agreement, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAgreementBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. If the block is left early, it still names the
        // first view that was not found.
        int id;
        missingId: {
            id = R.id.iv_back;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top element is another type
            // fails here with a ClassCastException.
            return new ActivityAgreementBinding((LinearLayout) rootView, ivBack, title, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
