/*
 * The two directions of a follow relation: following or follower.
 */
package com.ql.recovery.config

enum class Follow{
    Following,
    Follower
}
