/*
 * Splits fragment start-up across two view callbacks: onCreateView inflates the binding and
 * returns its root, and onViewCreated runs the hooks once the view exists. The view model class
 * comes from the second type argument, so a fragment must extend this class directly.
 */
package com.mzsyiz.toollib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/** Fragment counterpart of CoreViewBindingActivity: the three hooks run once its view is made. */
abstract class CoreViewBindingFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {
    lateinit var binding: VB
        private set
    /** Looked up each time: a tab's fragment outlives the view model store of an activity that it left. */
    val vm: VM get() = ViewModelProvider(this).get(typeArgument(javaClass, 1))

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun doInit()

    abstract fun doEvent()

    abstract fun observeViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is replaced each time a view is made, so after a view is recreated it refers
        // to the new one.
        binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doInit()
        doEvent()
        observeViewModel()
    }
}
