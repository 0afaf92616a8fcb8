package app.chart

import androidx.compose.runtime.Composable
import c0.n5_2
import c0.q5_2
import ru.mellerex.foodie.data.DialogData

class MessageDialogContent(private val dialog: DialogData) {

    @Composable
    fun Content() {
        n5_2.c(
            text = dialog.message,
            style = q5_2.a_5.current.j
        )
    }
}
