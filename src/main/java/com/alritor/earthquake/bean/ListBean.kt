/*
 * Holds one quake's display values as plain text plus colours; because it is Serializable, a whole
 * record can travel in an intent extra.
 */
package com.alritor.earthquake.bean

import java.io.Serializable

/** One quake as the lists, the map and the detail show it. */
class ListBean : Serializable {
    /** The magnitude, as text. */
    var level = ""
    var levelColor = 0
    var location = ""
    var today = false
    var depth = ""
    /** Kilometres from the user's position, -1 while it is unknown. */
    var distance = -1.0
    var distanceColor = 0
    var time = ""
    var timeDiff = ""
    var lat = ""
    var lng = ""
}
