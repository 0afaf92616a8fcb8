package app.action

// A row of report cells: how many columns and how wide (dp) each cell is
data class ReportStrings(val columns: Int, val cellWidth: Double)
