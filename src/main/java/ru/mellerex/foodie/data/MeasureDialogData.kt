/*
 * Holds one measure dialog's starting value, texts and the callback that receives its result.
 */
package ru.mellerex.foodie.data

data class MeasureDialogData(
    val value: String? = null,
    val type: String = "DialogWeightSet",
    val title: String? = null,
    val description: String? = null,
    val action: (String?) -> Unit
)
