package ru.mellerex.foodie.data

/** Params models for standard dialog. **/

data class DialogData (val title: String? = null,
                       val message: String? = null,
                       val type: String? = null,
                       val imageId: Int? = null,
                       val doneLabel: String? = null,
                       val doneAction: (() -> Unit)? = null,
                       val cancelLabel: String? = null,
                       val cancelAction: (() -> Unit)? = null,
                       val extLabel: String? = null,
                       val extAction: (() -> Unit)? = null)
