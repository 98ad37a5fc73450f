/*
 * States of a match request: accepted, rejected, or still waiting.
 */
package com.ql.recovery.config

enum class MatchStatus{
    Accept,
    Reject,
    Wait
}
