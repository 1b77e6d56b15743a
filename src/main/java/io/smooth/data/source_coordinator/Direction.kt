/*
 * Names the order in which a coordinator walks sources by index.
 */
package io.smooth.data.source_coordinator

enum class Direction {
    HIGH_TO_LOW, LOW_TO_HIGH, NONE
}
