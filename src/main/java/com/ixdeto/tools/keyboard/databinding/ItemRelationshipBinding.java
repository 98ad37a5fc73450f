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

import com.ixdeto.tools.keyboard.R;

/**
 * A view binding object for a parsed layout XML resource file.
 */
public final class ItemRelationshipBinding implements ViewBinding {
    /**
     * Your layout XML file rootview.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view refenrece object for id "title" .
     */
    @NonNull
    public final TextView title;

    private ItemRelationshipBinding(@NonNull FrameLayout rootView,
                                    @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    /**
     * Get the root view defined in your item_relationship.xml file.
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
     * @param inflater The LayoutInflater used to inflate the item_relationship.xml.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static ItemRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout params from the root's layout attributes are not applied
        // until some later parent assigns them.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout resource file and use it to create the layout object.
     *
     * @param inflater The LayoutInflater used to inflate the item_relationship.xml.
     * @param parent The parent view group, used for layout params and for attaching.
     * @param attachToParent Whether the inflated view is added to parent.
     * @return The binding object for a created layout xml file.
     */
    @NonNull
    public static ItemRelationshipBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent. Here parent
        // only supplies layout params, and any attaching happens below.
        View view = inflater.inflate(R.layout.item_relationship, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this line throws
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
    public static ItemRelationshipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id always holds the identifier looked up last, so after the break it names the view
            // that was not found.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the given root is not a FrameLayout, even if
            // title was found.
            return new ItemRelationshipBinding((FrameLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
