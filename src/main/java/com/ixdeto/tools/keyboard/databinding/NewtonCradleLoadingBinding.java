package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdeto.tools.keyboard.R;
import com.ixdeto.tools.keyboard.ui.self.CradleBall;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class NewtonCradleLoadingBinding implements ViewBinding {
    /**
     * Your layout XML file rootview.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view refenrece object for id "ball_five" .
     */
    @NonNull
    public final CradleBall ballFive;

    /**
     * The view refenrece object for id "ball_four" .
     */
    @NonNull
    public final CradleBall ballFour;

    /**
     * The view refenrece object for id "ball_one" .
     */
    @NonNull
    public final CradleBall ballOne;

    /**
     * The view refenrece object for id "ball_three" .
     */
    @NonNull
    public final CradleBall ballThree;

    /**
     * The view refenrece object for id "ball_two" .
     */
    @NonNull
    public final CradleBall ballTwo;

    /**
     * All five parameters are CradleBall and follow alphabetical id order (five, four, one, three,
     * two), not numeric order. A misordered call still compiles.
     */
    private NewtonCradleLoadingBinding(@NonNull LinearLayout rootView, @NonNull CradleBall ballFive,
                                       @NonNull CradleBall ballFour, @NonNull CradleBall ballOne,
                                       @NonNull CradleBall ballThree, @NonNull CradleBall ballTwo) {
        this.rootView = rootView;
        this.ballFive = ballFive;
        this.ballFour = ballFour;
        this.ballOne = ballOne;
        this.ballThree = ballThree;
        this.ballTwo = ballTwo;
    }

    /**
     * Get the root view defined in your newton_cradle_loading.xml file.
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
     * @param inflater The LayoutInflater used to inflate the newton_cradle_loading.xml.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static NewtonCradleLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root LinearLayout gets no container layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the newton_cradle_loading.xml.
     * @param parent The parent view group, used for layout params and for attaching.
     * @param attachToParent Whether the inflated view is added to parent.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static NewtonCradleLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // False here keeps the inflater's result the LinearLayout root, which bind casts, instead
        // of parent.
        View view = inflater.inflate(R.layout.newton_cradle_loading, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; otherwise NullPointerException.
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
    public static NewtonCradleLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups are in alphabetical order of ids. If both ball_five and ball_one are
            // missing, ball_five is the one reported.
            id = R.id.ball_five;
            CradleBall ballFive = ViewBindings.findChildViewById(rootView, id);
            if (ballFive == null) {
                break missingId;
            }

            id = R.id.ball_four;
            CradleBall ballFour = ViewBindings.findChildViewById(rootView, id);
            if (ballFour == null) {
                break missingId;
            }

            id = R.id.ball_one;
            CradleBall ballOne = ViewBindings.findChildViewById(rootView, id);
            if (ballOne == null) {
                break missingId;
            }

            id = R.id.ball_three;
            CradleBall ballThree = ViewBindings.findChildViewById(rootView, id);
            if (ballThree == null) {
                break missingId;
            }

            id = R.id.ball_two;
            CradleBall ballTwo = ViewBindings.findChildViewById(rootView, id);
            if (ballTwo == null) {
                break missingId;
            }

            // The root must be a LinearLayout. Any other root type throws ClassCastException here,
            // after all balls were found.
            return new NewtonCradleLoadingBinding((LinearLayout) rootView, ballFive, ballFour,
                    ballOne, ballThree, ballTwo);
        }
        // getResourceName turns the integer id into a readable name of the form package:id/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
