package com.ly.zyzthkx.ui.activity;

import androidx.lifecycle.Observer;

import f5.l_2;

/**
 * Adapts a one-argument function to a LiveData Observer. Equality and hash come from the wrapped
 * function, so two wrappers around the same function count as one observer.
 */
final class FunctionObserver implements Observer, g5.f_2 {
    private final l_2 function;

    public FunctionObserver(l_2 function) {
        w4.a_2.o(function, "function");
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof g5.f_2)) {
            return false;
        }
        return w4.a_2.c(getFunctionDelegate(), ((g5.f_2) other).getFunctionDelegate());
    }

    @Override
    public final t4.a_2 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        // Each emitted value is passed to the function unchanged.
        this.function.invoke(obj);
    }
}
