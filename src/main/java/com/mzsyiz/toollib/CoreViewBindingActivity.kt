/*
 * Subclasses supply the binding and the three hooks, and this base decides when they run. It finds
 * the view model class by reflection on the subclass's declared superclass, so a screen must
 * extend this class directly with concrete type arguments, or the cast in typeArgument throws.
 */
package com.mzsyiz.toollib

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of every screen: shows the view binding's root, makes the view model named by the VM type
 * argument, then runs doInit, doEvent and observeViewModel. A full-screen one lays out behind the
 * system bars.
 */
abstract class CoreViewBindingActivity<VB : ViewBinding, VM : ViewModel>(
    private val fullScreen: Boolean = true
) : AppCompatActivity() {
    lateinit var binding: VB
        private set
    /**
     * The view model is created lazily on first use. For AboutActivity, the arguments
     * <ActAboutBinding, BaseViewModel> make index 1 BaseViewModel.
     */
    val vm: VM by lazy { ViewModelProvider(this).get(typeArgument(javaClass, 1)) }

    abstract fun getViewBinding(): VB

    open fun doInit() {}

    abstract fun doEvent()

    abstract fun observeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (fullScreen) WindowCompat.setDecorFitsSystemWindows(window, false)
        // The binding is set before setContentView and before the hooks, so all three hooks may
        // use it.
        binding = getViewBinding()
        setContentView(binding.root)
        doInit()
        doEvent()
        observeViewModel()
    }
}

/** The class given as the index-th type argument of the screen's base class. */
@Suppress("UNCHECKED_CAST")
internal fun <T> typeArgument(type: Class<*>, index: Int) =
    (type.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<T>
