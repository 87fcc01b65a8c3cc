/*
 * Wraps a view binding in a RecyclerView holder, using the binding's root as the item view.
 */
package com.lornelix.core.component

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingViewHolder<T : ViewBinding>(val binding: T) :
    RecyclerView.ViewHolder(binding.root)
