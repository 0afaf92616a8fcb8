/*
 * Emits one dropdown entry per string in items through a_2.b, giving each entry a
 * DropdownSettingsAction click handler and a DropdownItemText label. When the changed flags and
 * composer allow skipping, it emits no entries.
 */
package app.chart

import c0.a_2
import e0.g_2
import e0.t0_2
import f.j_2
import ru.mellerex.foodie.data.MeasureDialogData
import ru.mellerex.foodie.data.UiModel
import w.f1_2
import w.q_2

class DropdownContent(
    val items: Array<String>,
    val model: UiModel,
    val data: MeasureDialogData,
    val expanded: t0_2<Boolean>
) : (q_2, g_2, Int) -> Unit {
    override fun invoke(_this: q_2, composer: g_2, changed: Int) {
        // Skip the group when nothing changed and the composer is skipping
        if (((changed and 0x51) xor 0x10) == 0 && composer.B()) {
            composer.e()
        } else {
            // idx follows the position in items, so the first entry passes 0 to
            // DropdownSettingsAction, the second passes 1, and so on.
            var idx = 0
            for (item in items) {
                a_2.b(
                    DropdownSettingsAction(idx, model, data, expanded), null, false, null, null,
                    j_2.i(composer, -819904296, true, DropdownItemText(item)) as (f1_2, g_2, Int) -> Unit,
                    composer, 196608, 30
                )
                idx++
            }
        }
    }
}
