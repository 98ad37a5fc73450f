package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class SelfKeyboardBinding implements ViewBinding {
    /**
     * Your layout XML file rootview.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view refenrece object for id "call" .
     */
    @NonNull
    public final TextView call;

    /**
     * The view refenrece object for id "change_ime" .
     */
    @NonNull
    public final ImageView changeIme;

    /**
     * The view refenrece object for id "change_mode" .
     */
    @NonNull
    public final FrameLayout changeMode;

    /**
     * The view refenrece object for id "change_mode_icon" .
     */
    @NonNull
    public final ImageView changeModeIcon;

    /**
     * The view refenrece object for id "clear_text" .
     */
    @NonNull
    public final FrameLayout clearText;

    /**
     * The view refenrece object for id "default_message" .
     */
    @NonNull
    public final ImageView defaultMessage;

    /**
     * The view refenrece object for id "delete" .
     */
    @NonNull
    public final FrameLayout delete;

    /**
     * The view refenrece object for id "indicator" .
     */
    @NonNull
    public final LinearLayout indicator;

    /**
     * The view refenrece object for id "load_mode" .
     */
    @NonNull
    public final ImageView loadMode;

    /**
     * The view refenrece object for id "main" .
     */
    @NonNull
    public final LinearLayout main;

    /**
     * The view refenrece object for id "message" .
     */
    @NonNull
    public final TextView message;

    /**
     * The view refenrece object for id "organize" .
     */
    @NonNull
    public final TextView organize;

    /**
     * The view refenrece object for id "pager" .
     */
    @NonNull
    public final ViewPager2 pager;

    /**
     * The view refenrece object for id "paste" .
     */
    @NonNull
    public final FrameLayout paste;

    /**
     * The view refenrece object for id "replace" .
     */
    @NonNull
    public final FrameLayout replace;

    /**
     * The view refenrece object for id "send" .
     */
    @NonNull
    public final TextView send;

    /**
     * The view refenrece object for id "toast" .
     */
    @NonNull
    public final TextView toast;

    /**
     * Eighteen positional parameters, many sharing a type: five FrameLayout, five TextView, four
     * ImageView and two LinearLayout. Swapping two of the same type compiles and binds the wrong
     * view, so keep this order.
     */
    private SelfKeyboardBinding(@NonNull FrameLayout rootView, @NonNull TextView call,
                                @NonNull ImageView changeIme, @NonNull FrameLayout changeMode,
                                @NonNull ImageView changeModeIcon, @NonNull FrameLayout clearText,
                                @NonNull ImageView defaultMessage, @NonNull FrameLayout delete,
                                @NonNull LinearLayout indicator, @NonNull ImageView loadMode,
                                @NonNull LinearLayout main, @NonNull TextView message,
                                @NonNull TextView organize, @NonNull ViewPager2 pager,
                                @NonNull FrameLayout paste, @NonNull FrameLayout replace,
                                @NonNull TextView send, @NonNull TextView toast) {
        this.rootView = rootView;
        this.call = call;
        this.changeIme = changeIme;
        this.changeMode = changeMode;
        this.changeModeIcon = changeModeIcon;
        this.clearText = clearText;
        this.defaultMessage = defaultMessage;
        this.delete = delete;
        this.indicator = indicator;
        this.loadMode = loadMode;
        this.main = main;
        this.message = message;
        this.organize = organize;
        this.pager = pager;
        this.paste = paste;
        this.replace = replace;
        this.send = send;
        this.toast = toast;
    }

    /**
     * Get the root view defined in your self_keyboard.xml file.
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
     * @param inflater The LayoutInflater used to inflate the self_keyboard.xml.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static SelfKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root FrameLayout gets no container layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the self_keyboard.xml.
     * @param parent The parent view group, used for layout params and for attaching.
     * @param attachToParent Whether the inflated view is added to parent.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static SelfKeyboardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root, not parent. bind needs that root,
        // and attaching is handled on the next lines.
        View view = inflater.inflate(R.layout.self_keyboard, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this throws
            // NullPointerException.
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
    public static SelfKeyboardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Eighteen lookups in alphabetical id order. The first one that finds nothing ends the
            // block, and only that id reaches the message.
            id = R.id.call;
            TextView call = ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }

            id = R.id.change_ime;
            ImageView changeIme = ViewBindings.findChildViewById(rootView, id);
            if (changeIme == null) {
                break missingId;
            }

            id = R.id.change_mode;
            FrameLayout changeMode = ViewBindings.findChildViewById(rootView, id);
            if (changeMode == null) {
                break missingId;
            }

            id = R.id.change_mode_icon;
            ImageView changeModeIcon = ViewBindings.findChildViewById(rootView, id);
            if (changeModeIcon == null) {
                break missingId;
            }

            id = R.id.clear_text;
            FrameLayout clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }

            id = R.id.default_message;
            ImageView defaultMessage = ViewBindings.findChildViewById(rootView, id);
            if (defaultMessage == null) {
                break missingId;
            }

            id = R.id.delete;
            FrameLayout delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.indicator;
            LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.load_mode;
            ImageView loadMode = ViewBindings.findChildViewById(rootView, id);
            if (loadMode == null) {
                break missingId;
            }

            // main is searched only among the root's descendants. The root itself is skipped, so
            // the root cannot satisfy this id.
            id = R.id.main;
            LinearLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.organize;
            TextView organize = ViewBindings.findChildViewById(rootView, id);
            if (organize == null) {
                break missingId;
            }

            id = R.id.pager;
            // The lookup returns a ViewPager2 by generic inference. A view of another class under
            // this id causes ClassCastException, not a null.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.paste;
            FrameLayout paste = ViewBindings.findChildViewById(rootView, id);
            if (paste == null) {
                break missingId;
            }

            id = R.id.replace;
            FrameLayout replace = ViewBindings.findChildViewById(rootView, id);
            if (replace == null) {
                break missingId;
            }

            id = R.id.send;
            TextView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            // toast is checked last and is reported missing only when all seventeen earlier views
            // were found.
            id = R.id.toast;
            TextView toast = ViewBindings.findChildViewById(rootView, id);
            if (toast == null) {
                break missingId;
            }

            // The root must be a FrameLayout. Any other root throws ClassCastException here, after
            // all eighteen children were located.
            return new SelfKeyboardBinding((FrameLayout) rootView, call, changeIme, changeMode,
                    changeModeIcon, clearText, defaultMessage, delete, indicator, loadMode, main,
                    message, organize, pager, paste, replace, send, toast);
        }
        // getResourceName converts the stored id into package:id/entry form, naming the absent
        // view in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
