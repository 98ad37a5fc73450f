/*
 * Binds the dialog_notice layout, whose FrameLayout root must contain a Button btn_task and a
 * TextView tv_content. inflate builds the tree and passes it to bind, which checks the two
 * children in that order and throws, naming the first one that is missing.
 */
package com.ql.recovery.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.core.R;

public final class DialogNoticeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final Button btnTask;
    public final TextView tvContent;

    private DialogNoticeBinding(FrameLayout rootView, Button btnTask, TextView tvContent) {
        this.rootView = rootView;
        this.btnTask = btnTask;
        this.tvContent = tvContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation, and addView attaches the view
     * afterwards when asked, so attachToParent true needs a non-null parent.
     */
    public static DialogNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_notice, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogNoticeBinding bind(View rootView) {
        // If btn_task is missing, viewId still equals R.id.btn_task when control reaches the
        // throw, so the message names btn_task rather than tv_content.
        int viewId = R.id.btn_task;
        Button btnTask = (Button) ViewBindings.findChildViewById(rootView, viewId);
        if (btnTask != null) {
            viewId = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, viewId);
            if (tvContent != null) {
                return new DialogNoticeBinding((FrameLayout) rootView, btnTask, tvContent);
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
