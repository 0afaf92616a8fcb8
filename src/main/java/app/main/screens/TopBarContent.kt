package app.main.screens

import c0.b2_2
import e0.g_2
import f.j_2
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ScreenData
import w.f1_2

/**
 * Top bar actions chosen in priority order: progress first, then search toggle when searchActive
 * is set, otherwise a details button.
 */
class TopBarContent(
        private val showProgress: Boolean,
        private val activity: MainActivity,
        private val searchActive: Boolean?,
        private val data: ScreenData
) : Function3<f1_2, g_2, Int, Unit> {
    override fun invoke(
            scope: f1_2,
            composer: g_2,
            changed: Int
    ) {
        if (
                (changed and 81 xor 16) != 0 ||
                !composer.B()
        ) {
            // Each branch opens its own group with a distinct key so recomposition keeps their
            // state apart.
            if (showProgress) {
                composer.f(
                        -500009707
                )

                TopBarActions(
                        activity,
                        composer,
                        8
                )

                composer.F()
            } else if (searchActive != null) {
                composer.f(
                        -500009644
                )

                // When search is active the button clears and hides the query; otherwise it opens
                // the query field.
                if (searchActive) {
                    composer.f(
                            -500009595
                    )

                    b2_2.a(
                            ClearSearchAction(
                                    data
                            ),
                            null,
                            false,
                            null,
                            j_2.i(
                                    composer,
                                    -819903676,
                                    true,
                                    SearchIconContent(
                                            activity
                                    )
                            ),
                            composer,
                            24576,
                            14
                    )

                    composer.F()
                } else {
                    composer.f(
                            -500009275
                    )

                    b2_2.a(
                            ShowSearchAction(
                                    data
                            ),
                            null,
                            false,
                            null,
                            j_2.i(
                                    composer,
                                    -819904420,
                                    true,
                                    CloseIconContent(
                                            activity
                                    )
                            ),
                            composer,
                            24576,
                            14
                    )

                    composer.F()
                }

                composer.F()
            } else {
                composer.f(
                        -500008963
                )

                // With no info the details button is omitted, but a group is still opened so both
                // paths close the same number of groups.
                val info = data.getInfo(
                        composer,
                        8
                )

                if (info == null) {
                    composer.f(
                            1679591332
                    )
                } else {
                    composer.f(
                            -500008963
                    )

                    b2_2.a(
                            ShowDialogAction(
                                    activity,
                                    info
                            ),
                            null,
                            false,
                            null,
                            j_2.i(
                                    composer,
                                    -819900742,
                                    true,
                                    DetailsIconContent(
                                            activity
                                    )
                            ),
                            composer,
                            24576,
                            14
                    )
                }

                // Two closes: the inner info group and the outer branch group.
                composer.F()
                composer.F()
            }
        } else {
            composer.e()
        }
    }
}
