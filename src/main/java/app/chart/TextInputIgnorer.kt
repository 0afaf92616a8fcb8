package app.chart

/** Text callback that ignores its input. */
object TextInputIgnorer : (String) -> Unit by {}
