package ru.mellerex.foodie.control

import kotlin.jvm.internal.Lambda

class ReceiverLambda(
    @JvmField val receiver: Receiver
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Passes the captured receiver to the static planner.
        Receiver.scheduleTasks(receiver)
    }
}
