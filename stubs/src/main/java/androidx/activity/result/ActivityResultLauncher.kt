// Stand-in for androidx.activity's ActivityResultLauncher (made by ComponentActivity.registerForActivityResult).
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}
