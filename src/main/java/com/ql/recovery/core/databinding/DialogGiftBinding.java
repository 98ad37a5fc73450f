/*
 * Wraps the dialog_gift layout so callers reach its six required child views as typed fields
 * instead of looking each one up. Either inflate overload builds the view tree and hands it to
 * bind, which resolves the children by id in a fixed order and builds the binding only when all
 * are present. bind can also be called on its own with a view that is already inflated.
 */
package com.ql.recovery.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.core.R;

public final class DialogGiftBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the return type to LinearLayout.
     */
    private final LinearLayout rootView;
    public final ImageView ivAddCoin;
    public final ImageView ivClose;
    public final LinearLayout llCoin;
    public final RecyclerView rcGift;
    public final TextView tvCoin;
    public final TextView tvGetMore;

    private DialogGiftBinding(LinearLayout rootView, ImageView ivAddCoin, ImageView ivClose, LinearLayout llCoin, RecyclerView rcGift, TextView tvCoin, TextView tvGetMore) {
        this.rootView = rootView;
        this.ivAddCoin = ivAddCoin;
        this.ivClose = ivClose;
        this.llCoin = llCoin;
        this.rcGift = rcGift;
        this.tvCoin = tvCoin;
        this.tvGetMore = tvGetMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so the parent only supplies layout
     * params; attaching is then done by addView, which means a true attachToParent needs a
     * non-null parent.
     */
    public static DialogGiftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_gift, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogGiftBinding bind(View rootView) {
        // viewId is reassigned before every lookup, so on the first null it holds the id that was
        // missing. For example, if iv_close is absent the chain stops there and the message names
        // iv_close, not iv_add_coin.
        int viewId = R.id.iv_add_coin;
        ImageView ivAddCoin = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivAddCoin != null) {
            viewId = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
            if (ivClose != null) {
                viewId = R.id.ll_coin;
                LinearLayout llCoin = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                if (llCoin != null) {
                    viewId = R.id.rc_gift;
                    RecyclerView rcGift = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
                    if (rcGift != null) {
                        viewId = R.id.tv_coin;
                        TextView tvCoin = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                        if (tvCoin != null) {
                            viewId = R.id.tv_get_more;
                            TextView tvGetMore = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                            if (tvGetMore != null) {
                                // The root is cast to LinearLayout, so a view with a different
                                // root type throws ClassCastException here, after all six children
                                // are found.
                                return new DialogGiftBinding((LinearLayout) rootView, ivAddCoin, ivClose, llCoin, rcGift, tvCoin, tvGetMore);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name turns the numeric id into
        // readable text for the exception.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
