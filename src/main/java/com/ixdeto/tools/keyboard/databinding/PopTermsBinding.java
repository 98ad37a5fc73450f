package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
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
public final class PopTermsBinding implements ViewBinding {
    /**
     * Your layout XML file rootview.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view refenrece object for id "agreement" .
     */
    @NonNull
    public final TextView agreement;

    /**
     * The view refenrece object for id "do_task" .
     */
    @NonNull
    public final FrameLayout doTask;

    /**
     * The view refenrece object for id "popup_title" .
     */
    @NonNull
    public final TextView popupTitle;

    /**
     * The view refenrece object for id "privacy" .
     */
    @NonNull
    public final TextView privacy;

    /**
     * The view refenrece object for id "tv_continue" .
     */
    @NonNull
    public final TextView tvContinue;

    /**
     * The view refenrece object for id "webview" .
     */
    @NonNull
    public final WebView webview;

    /**
     * Five of the six child parameters are TextView or WebView. agreement, popupTitle, privacy and
     * tvContinue are all TextView, so swapping any two of them compiles.
     */
    private PopTermsBinding(@NonNull LinearLayout rootView, @NonNull TextView agreement,
                            @NonNull FrameLayout doTask, @NonNull TextView popupTitle,
                            @NonNull TextView privacy, @NonNull TextView tvContinue,
                            @NonNull WebView webview) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.doTask = doTask;
        this.popupTitle = popupTitle;
        this.privacy = privacy;
        this.tvContinue = tvContinue;
        this.webview = webview;
    }

    /**
     * Get the root view defined in your pop_terms.xml file.
     *
     * @return The root xml view.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the pop_terms.xml.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static PopTermsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container. The root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the pop_terms.xml.
     * @param parent The parent view group, used for layout params and for attaching.
     * @param attachToParent Whether the inflated view is added to parent.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static PopTermsBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns this layout's LinearLayout root, which
        // bind then casts.
        View view = inflater.inflate(R.layout.pop_terms, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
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
    public static PopTermsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Six lookups run in alphabetical id order. The first missing one stops the search,
            // and later ones are not checked.
            id = R.id.agreement;
            TextView agreement = ViewBindings.findChildViewById(rootView, id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.do_task;
            FrameLayout doTask = ViewBindings.findChildViewById(rootView, id);
            if (doTask == null) {
                break missingId;
            }

            id = R.id.popup_title;
            TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
            if (popupTitle == null) {
                break missingId;
            }

            id = R.id.privacy;
            TextView privacy = ViewBindings.findChildViewById(rootView, id);
            if (privacy == null) {
                break missingId;
            }

            id = R.id.tv_continue;
            TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            // webview is looked up last, so a missing webview is reported only when the other five
            // views were found.
            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // A root other than LinearLayout fails with ClassCastException, even when every child
            // exists.
            return new PopTermsBinding((LinearLayout) rootView, agreement, doTask, popupTitle,
                    privacy, tvContinue, webview);
        }
        // The message uses the resource name in package:id/entry form, so the missing view is
        // named rather than given as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
