/*
 * Composable content for a profile header inside a ConstraintLayout scope, plus small function
 * objects that read or write shared fields in AppConstants. AvatarConstraintContent places an
 * avatar image with a name line and an ID line beside it. After each composition it clones the
 * scope's container constraints. On the first pass it stores that snapshot as both start and end.
 * On later passes it sends the snapshot through the channel. MeasureLayout is a placement lambda
 * that hands captured measurables and placeables to Measurer2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixdeto.tools.keyboard.ui.screen

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer2
import com.ql.recovery.bean.AccountStatus
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import kotlinx.coroutines.channels.Channel
import androidx.constraintlayout.compose.RawConstraintSet

@Composable
private fun AvatarConstraintContent(contentTracker: MutableState<Unit>, compositionSource: Ref<CompositionSource>, scope: ConstraintLayoutScope, channel: Channel<RawConstraintSet>, start: MutableState<RawConstraintSet?>, end: MutableState<RawConstraintSet?>, userName: State<String>, userId: State<Int>) {
    contentTracker.value = Unit
    // Only the Unknown value is replaced, so a source already recorded by an earlier pass is kept.
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears refs and constraints from the previous pass, so createRefs and the chain below start
    // fresh on each recomposition.
    scope.reset()
    val activity = LocalActivity.current
    val (avatar, title, id) = scope.createRefs()
    // The chain stacks title above id vertically, both sitting within the avatar's top and bottom
    // links set below.
    scope.createVerticalChain(title, id)
    Image(
        painter = painterResource(id = R.drawable.default_avatar),
        contentDescription = "",
        modifier = with(scope) {
            Modifier
                .wrapContentSize()
                .constrainAs(avatar) {
                    top.linkTo(parent.top)
                    this.start.linkTo(parent.start)
                }
        }
    )
    Text(
        text = userName.value.ifBlank { "登录/注册" },
        modifier = with(scope) {
            Modifier
                .constrainAs(title) {
                    top.linkTo(avatar.top)
                    bottom.linkTo(id.top)
                    this.start.linkTo(avatar.end)
                }
                .padding(start = 10.dp)
                .clickable {
                    // Tapping the name opens LoginActivity only while USER_ID is 0. If no activity
                    // is available, the null-safe call starts nothing.
                    if (AppConstants.USER_ID == 0) {
                        activity?.startActivity(Intent(activity, LoginActivity::class.java))
                    }
                }
        },
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium
    )
    Text(
        text = if (userId.value == 0) "享受更多权益" else "ID：" + userId.value,
        modifier = with(scope) {
            Modifier
                .constrainAs(id) {
                    top.linkTo(title.top)
                    bottom.linkTo(avatar.bottom)
                    this.start.linkTo(title.start)
                }
                .padding(start = 10.dp)
        },
        color = Color(0xFF999999),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
    // After composition, seed the start/end sets once, then push later snapshots through the channel
    SideEffect {
        // Cloning keeps the snapshot fixed even if the scope's container object changes in later
        // passes.
        val newSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(newSet)
        } else {
            // On the first pass start and end hold the same RawConstraintSet instance. Later sets
            // go only to the channel.
            start.value = newSet
            end.value = start.value
        }
    }
}

/**
 * Instances serve as the placement block. invoke runs performLayout in the measurer's scope with
 * the lists captured at construction.
 */
private class MeasureLayout(private val measurer: Measurer2, private val measurables: List<Measurable>, private val placeableMap: Map<Measurable, Placeable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    }
}

/**
 * Each provider reads AppConstants on every call, so it returns the current value rather than a
 * copy taken at creation.
 */
private object AvatarUserIdProvider : Function0<Int> {
    override fun invoke(): Int = AppConstants.USER_ID
}

private object AvatarUserNameProvider : Function0<String> {
    override fun invoke(): String = AppConstants.USER_NAME
}

/**
 * Keeps IS_MEMBER in step with MEMBER_INFO. Passing null clears both, and any non-null status sets
 * IS_MEMBER to true.
 */
private object MemberInfoSetter : Function1<AccountStatus?, Unit> {
    override fun invoke(p1: AccountStatus?) {
        AppConstants.MEMBER_INFO = p1
        AppConstants.IS_MEMBER = p1 != null
    }
}

private object IsMemberProvider : Function0<Boolean> {
    override fun invoke(): Boolean = AppConstants.IS_MEMBER
}

private object MemberInfoProvider : Function0<AccountStatus?> {
    override fun invoke(): AccountStatus? = AppConstants.MEMBER_INFO
}

private object MemberUserIdProvider : Function0<Int> {
    override fun invoke(): Int = AppConstants.USER_ID
}

/**
 * Returns the same Int typed as Any, so 7 comes back as 7.
 */
private object IntIdentity : Function1<Int, Any> {
    override fun invoke(value: Int): Any = value
}
