/*
 * Inflates the collection-mode dialog layout and keeps typed references to cancel and save
 * controls and two mode labels. Both inflate overloads route through bind. bind verifies that all
 * four ids are present before building the binding. A missing one ends the lookups with a
 * NullPointerException naming it. Every public field is non-null on a returned object.
 */
package com.ixdeto.tools.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class DialogCollectionModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View cancel;

    /**
     * Here mode_love and mode_work are looked up as TextView. DialogChangeModeBinding looks up the
     * same ids as ImageView, because each binding follows its own layout.
     */
    @NonNull
    public final TextView modeLove;

    @NonNull
    public final TextView modeWork;

    @NonNull
    public final View save;

    private DialogCollectionModeBinding(@NonNull LinearLayout rootView, @NonNull View cancel,
                                        @NonNull TextView modeLove, @NonNull TextView modeWork,
                                        @NonNull View save) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.modeLove = modeLove;
        this.modeWork = modeWork;
        this.save = save;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCollectionModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCollectionModeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added to parent only if requested; with attachToParent
        // true, parent must be non-null.
        View view = inflater.inflate(R.layout.dialog_collection_mode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogCollectionModeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before each lookup, so after a break it names the first failed one,
            // in the order cancel, mode_love, mode_work, save.
            id = R.id.cancel;
            View cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.mode_love;
            TextView modeLove = ViewBindings.findChildViewById(rootView, id);
            if (modeLove == null) {
                break missingId;
            }

            id = R.id.mode_work;
            TextView modeWork = ViewBindings.findChildViewById(rootView, id);
            if (modeWork == null) {
                break missingId;
            }

            id = R.id.save;
            View save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            return new DialogCollectionModeBinding((LinearLayout) rootView, cancel, modeLove,
                    modeWork, save);
        }
        // The resource name of the stored id is appended to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
