/*
 * Binds the soft_product_item layout, whose FrameLayout root holds five required children:
 * TextViews currency, name and price, an ImageView tag, and a plain View home. bind checks them in
 * the order currency, home, name, price, tag. The first one absent stops the lookups and triggers
 * a NullPointerException carrying its resource name. The private constructor runs only when all
 * five are found, so every field of a returned instance is non-null.
 */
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
public final class SoftProductItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView currency;

    @NonNull
    public final View home;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    @NonNull
    public final ImageView tag;

    private SoftProductItemBinding(@NonNull FrameLayout rootView, @NonNull TextView currency,
                                   @NonNull View home, @NonNull TextView name,
                                   @NonNull TextView price, @NonNull ImageView tag) {
        this.rootView = rootView;
        this.currency = currency;
        this.home = home;
        this.name = name;
        this.price = price;
        this.tag = tag;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SoftProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SoftProductItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so its return value is the layout root that bind
        // expects. parent, when given, supplies layout params until addView runs.
        View view = inflater.inflate(R.layout.soft_product_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SoftProductItemBinding bind(@NonNull View rootView) {
        // With five lookups, id holds whichever one was being resolved when a break happened. For
        // example, with currency, home and name present but price missing, price is reported and
        // tag is never looked up.
        int id;
        missingId: {
            id = R.id.currency;
            TextView currency = ViewBindings.findChildViewById(rootView, id);
            if (currency == null) {
                break missingId;
            }

            id = R.id.home;
            View home = ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.tag;
            ImageView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            // Arguments must follow the constructor's order. currency, name and price are all
            // TextViews, so swapping two of them would still compile but bind the wrong fields.
            return new SoftProductItemBinding((FrameLayout) rootView, currency, home, name, price,
                    tag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
