package app.chart

/** Text callback that ignores its input. */
object TextSubmitIgnorer: (String) -> Unit by { }
