package com.zendelia.funlife.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import java.util.TimeZone

/** Writes reminders into the system calendar (calendar permissions must already be granted). */
object CalendarReminderUtils {
    private const val ACCOUNT = "funlife"

    /**
     * An event at [start] (ms) lasting [durationMinutes], repeating by [rRule] when not empty,
     * with an alert [previousMinutes] before it when [hasAlarm].
     */
    fun addCalendarEvent(
        context: Context?, title: String, description: String, start: Long, previousMinutes: Int,
        durationMinutes: Int, rRule: String, hasAlarm: Boolean
    ) {
        val resolver = context?.contentResolver ?: return
        val values = ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId(resolver))
            put(Events.TITLE, title)
            put(Events.DESCRIPTION, description)
            put(Events.DTSTART, start)
            put(Events.DTEND, start + durationMinutes * 60_000L)
            put(Events.HAS_ALARM, if (hasAlarm) 1 else 0)
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            if (rRule.isNotEmpty()) put(Events.RRULE, rRule)
        }
        val event = resolver.insert(Events.CONTENT_URI, values) ?: return
        if (hasAlarm) resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
            put(Reminders.EVENT_ID, ContentUris.parseId(event))
            put(Reminders.MINUTES, previousMinutes)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        })
    }

    /** The first calendar on the device, or a new local one when there is none. */
    private fun calendarId(resolver: ContentResolver): Long {
        resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        val uri = Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build()
        val values = ContentValues().apply {
            put(Calendars.NAME, ACCOUNT)
            put(Calendars.ACCOUNT_NAME, ACCOUNT)
            put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT)
            put(Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(Calendars.VISIBLE, 1)
            put(Calendars.SYNC_EVENTS, 1)
            put(Calendars.CALENDAR_COLOR, Color.RED)
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        return ContentUris.parseId(resolver.insert(uri, values)!!)
    }
}
