/*
 * A generic RecyclerView adapter with a single layout. Builder collects the layout id, the list
 * and the bind callback, and create hands them to the private constructor. Each row inflates
 * layoutId and then calls the callback with the row view, its item and its position; with no
 * callback, rows stay as inflated.
 */
package com.ql.recovery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One-layout adapter built with Builder. It reads the list it was given, so items added to that
 * list later show after a notify call.
 */
class DataAdapter<T> private constructor(
    private val layoutId: Int,
    private val data: List<T>,
    private val bindView: ((View, T, Int) -> Unit)?
) : RecyclerView.Adapter<DataAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself. parent is still
         * passed so that the layout's params are resolved against it.
         */
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindView?.invoke(holder.itemView, data[position], position)
    }

    override fun getItemCount(): Int = data.size

    class Builder<T> {
        private var layoutId = 0
        private var data: List<T> = emptyList()
        private var bindView: ((View, T, Int) -> Unit)? = null

        fun setLayoutId(layoutId: Int): Builder<T> {
            this.layoutId = layoutId
            return this
        }

        fun setData(data: List<T>): Builder<T> {
            this.data = data
            return this
        }

        fun addBindView(bindView: (itemView: View, itemData: T) -> Unit): Builder<T> {
            // The two-argument form is wrapped into the three-argument shape and ignores the
            // position. Whichever addBindView runs last wins.
            this.bindView = { itemView, itemData, _ -> bindView(itemView, itemData) }
            return this
        }

        fun addBindView(bindView: (itemView: View, itemData: T, itemPosition: Int) -> Unit): Builder<T> {
            this.bindView = bindView
            return this
        }

        fun create(): DataAdapter<T> = DataAdapter(layoutId, data, bindView)
    }
}
