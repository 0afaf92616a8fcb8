// Stand-in for androidx.activity's `by viewModels()`: the ViewModel of this type kept in the activity's ViewModelStore.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    ViewModelLazy(VM::class, { viewModelStore }, { ViewModelProvider.NewInstanceFactory() })
