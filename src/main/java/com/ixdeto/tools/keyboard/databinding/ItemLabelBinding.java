/*
 * Binds the item_label layout: a FrameLayout root holding a Lottie animation view and a TextView
 * title. bind checks lottie first and title second, and builds the instance only when both exist.
 * Holders of this binding can therefore use either field without null checks. getRoot returns the
 * FrameLayout for attaching elsewhere.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class ItemLabelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * LottieAnimationView comes from the Lottie library; the binding only stores it and leaves any
     * animation setup to the caller.
     */
    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final TextView title;

    private ItemLabelBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lottie,
                             @NonNull TextView title) {
        this.rootView = rootView;
        this.lottie = lottie;
        this.title = title;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_label, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemLabelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order matters only for the error message: if both views are absent, lottie is
            // the one reported.
            id = R.id.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, matching the type getRoot promises; a different
            // root type throws ClassCastException.
            return new ItemLabelBinding((FrameLayout) rootView, lottie, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
