package app.main.ui

/**
 * Size of the window the app is drawn in: its size class ("xsmall" … "xlarge"), the number of grid columns,
 * the outer padding in dp and the width of one column in dp.
 */
data class LayoutParams(
    val sizeClass: String,
    val columns: Int,
    val padding: Int,
    val columnWidth: Float,
)
