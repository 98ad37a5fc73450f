/*
 * Binds the item_gift layout: a LinearLayout root holding two ImageViews, a nested LinearLayout
 * and a TextView. inflate builds the tree and bind resolves the four children in order, failing
 * with the name of the first one not found.
 */
package com.ql.recovery.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.core.R;

public final class ItemGiftBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivCoin;
    public final ImageView ivGift;
    public final LinearLayout llCoin;
    public final TextView tvCoin;

    private ItemGiftBinding(LinearLayout rootView, ImageView ivCoin, ImageView ivGift, LinearLayout llCoin, TextView tvCoin) {
        this.rootView = rootView;
        this.ivCoin = ivCoin;
        this.ivGift = ivGift;
        this.llCoin = llCoin;
        this.tvCoin = tvCoin;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation, and attaching happens afterwards
     * through addView, so attachToParent true needs a non-null parent.
     */
    public static ItemGiftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_gift, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemGiftBinding bind(View rootView) {
        // Each lookup runs only after the previous one succeeded, and viewId is updated just
        // before it. So if ll_coin is missing while iv_coin and iv_gift exist, the message names
        // ll_coin.
        int viewId = R.id.iv_coin;
        ImageView ivCoin = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
        if (ivCoin != null) {
            viewId = R.id.iv_gift;
            ImageView ivGift = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
            if (ivGift != null) {
                viewId = R.id.ll_coin;
                LinearLayout llCoin = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                if (llCoin != null) {
                    viewId = R.id.tv_coin;
                    TextView tvCoin = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                    if (tvCoin != null) {
                        // The cast means a root that is not a LinearLayout throws
                        // ClassCastException, even once all four children are found.
                        return new ItemGiftBinding((LinearLayout) rootView, ivCoin, ivGift, llCoin, tvCoin);
                    }
                }
            }
        }
        // getResourceName converts the integer id into its package:type/entry form, so the
        // exception reports a readable name.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
