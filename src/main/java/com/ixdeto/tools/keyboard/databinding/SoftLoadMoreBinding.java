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

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class SoftLoadMoreBinding implements ViewBinding {
    /**
     * Your layout XML file rootview.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view refenrece object for id "close" .
     */
    @NonNull
    public final ImageView close;

    /**
     * The view refenrece object for id "date" .
     */
    @NonNull
    public final TextView date;

    /**
     * The view refenrece object for id "find_character" .
     */
    @NonNull
    public final ImageView findCharacter;

    /**
     * The view refenrece object for id "member_close" .
     */
    @NonNull
    public final ImageView memberClose;

    /**
     * The view refenrece object for id "member_layout" .
     */
    @NonNull
    public final FrameLayout memberLayout;

    /**
     * The view refenrece object for id "member_open" .
     */
    @NonNull
    public final LinearLayout memberOpen;

    /**
     * The view refenrece object for id "my_character" .
     */
    @NonNull
    public final ImageView myCharacter;

    /**
     * The view refenrece object for id "self_character" .
     */
    @NonNull
    public final ImageView selfCharacter;

    /**
     * Five ImageView parameters (close, findCharacter, memberClose, myCharacter, selfCharacter)
     * accept each other's arguments. Reordering them compiles and binds the wrong icons.
     */
    private SoftLoadMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
                                @NonNull TextView date, @NonNull ImageView findCharacter,
                                @NonNull ImageView memberClose, @NonNull FrameLayout memberLayout,
                                @NonNull LinearLayout memberOpen, @NonNull ImageView myCharacter,
                                @NonNull ImageView selfCharacter) {
        this.rootView = rootView;
        this.close = close;
        this.date = date;
        this.findCharacter = findCharacter;
        this.memberClose = memberClose;
        this.memberLayout = memberLayout;
        this.memberOpen = memberOpen;
        this.myCharacter = myCharacter;
        this.selfCharacter = selfCharacter;
    }

    /**
     * Get the root view defined in your soft_load_more.xml file.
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
     * @param inflater The LayoutInflater used to inflate the soft_load_more.xml.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static SoftLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the soft_load_more.xml.
     * @param parent The parent view group, used for layout params and for attaching.
     * @param attachToParent Whether the inflated view is added to parent.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static SoftLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. Its result is therefore always the LinearLayout
        // root that bind casts.
        View view = inflater.inflate(R.layout.soft_load_more, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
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
    public static SoftLoadMoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Eight lookups in alphabetical id order. The first missing view ends the search, and
            // later ones are not checked.
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.find_character;
            ImageView findCharacter = ViewBindings.findChildViewById(rootView, id);
            if (findCharacter == null) {
                break missingId;
            }

            id = R.id.member_close;
            ImageView memberClose = ViewBindings.findChildViewById(rootView, id);
            if (memberClose == null) {
                break missingId;
            }

            // member_layout must be a FrameLayout and member_open a LinearLayout. A view of
            // another class under either id fails with ClassCastException.
            id = R.id.member_layout;
            FrameLayout memberLayout = ViewBindings.findChildViewById(rootView, id);
            if (memberLayout == null) {
                break missingId;
            }

            id = R.id.member_open;
            LinearLayout memberOpen = ViewBindings.findChildViewById(rootView, id);
            if (memberOpen == null) {
                break missingId;
            }

            id = R.id.my_character;
            ImageView myCharacter = ViewBindings.findChildViewById(rootView, id);
            if (myCharacter == null) {
                break missingId;
            }

            // self_character is checked last, so it is reported only when the seven earlier views
            // all exist.
            id = R.id.self_character;
            ImageView selfCharacter = ViewBindings.findChildViewById(rootView, id);
            if (selfCharacter == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, even though every
            // child was found.
            return new SoftLoadMoreBinding((LinearLayout) rootView, close, date, findCharacter,
                    memberClose, memberLayout, memberOpen, myCharacter, selfCharacter);
        }
        // The thrown message names the missing view in package:id/entry form, taken from the id
        // left by the last lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
