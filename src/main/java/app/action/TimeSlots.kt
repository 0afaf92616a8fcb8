package app.action

import com.google.firebase.Timestamp
import java.util.Calendar
import java.util.Date
import ru.mellerex.foodie.data.Timeslot

// The slot's window that opens on the day of date, or null when the slot is off that weekday
fun slotWindowForDay(calendar: Calendar, slot: Timeslot, date: Date): Pair<Date, Date>? {
    calendar.time = date
    // Weekdays use Calendar's numbering, SUNDAY = 1.
    if (calendar.get(Calendar.DAY_OF_WEEK) !in slot.days) return null
    calendar.set(Calendar.HOUR_OF_DAY, slot.startHour)
    calendar.set(Calendar.MINUTE, slot.startMinute)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time to Date(calendar.timeInMillis + slot.getSeconds() * 1000L)
}

// Midnight that starts the day days after date (now when null)
fun startOfNextDay(calendar: Calendar, date: Date?, days: Int): Date {
    calendar.time = date ?: Date()
    // The passed calendar is changed in place and left at the result.
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    // Added after the reset, so midnight holds across month ends.
    calendar.add(Calendar.DAY_OF_MONTH, days)
    return calendar.time
}

// The alarm moved on by whole intervals of seconds, at least one, to the first time after now
fun stepUntil(alarm: Timestamp, seconds: Long): Timestamp {
    val now = Timestamp.now().seconds
    var next = alarm.seconds + seconds
    // Alarm 1000 s ago with a 600 s step: next = now - 400, 400 / 600 + 1 = 1 more step, so now +
    // 200. seconds must be above 0; 0 throws here when next is not in the future.
    if (next <= now) next += ((now - next) / seconds + 1) * seconds
    return Timestamp(next, alarm.nanoseconds)
}
