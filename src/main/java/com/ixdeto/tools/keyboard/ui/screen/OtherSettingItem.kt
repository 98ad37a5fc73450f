/*
 * Draws one clickable row of a settings list from the Resource at a given index and acts on taps
 * according to that Resource's type. The items State is read on every recomposition and again at
 * click time, so the row always shows and acts on the current list contents. The index must be
 * within the current list. A tap goes to handleClick, which opens a dialog or starts an activity
 * through the held Activity. When that Activity is null, rendering still works but no tap has any
 * effect.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.bean.Resource
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.manager.UserManager
import com.ixdeto.tools.keyboard.ui.activity.AboutUsActivity
import com.ixdeto.tools.keyboard.ui.activity.AgreementActivity
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import com.ixdeto.tools.keyboard.ui.dialog.DeleteDialog
import com.ixdeto.tools.keyboard.ui.dialog.LogoutDialog

internal class OtherSettingItem(
    private val activity: Activity?,
    private val items: State<List<Resource>>,
) {
    /**
     * Draws the icon, name and a trailing arrow on one line, with a thin divider beneath unless
     * this is the last item.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The lambda reads items.value when tapped, not when composed, so it uses the type of
        // whatever Resource sits at this index at that moment.
        Column(modifier = Modifier
            .clickable(onClick = {
                handleClick(items.value[index].type)
            })
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(15.dp))
                Image(
                    painter = painterResource(id = items.value[index].icon),
                    contentDescription = ""
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    items.value[index].name,
                    color = Color.Black,
                    fontSize = 14.sp
                )
                // The weighted spacer takes up all leftover width, which pushes the arrow and its
                // end margin to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    "",
                    modifier = Modifier.size(25.dp),
                    tint = Color(0XFF666666)
                )
                Spacer(Modifier.width(10.dp))
            }
            // With 4 items, indices 0 to 2 get a divider and index 3 does not, so no line is drawn
            // under the final row.
            if (index != items.value.size - 1) {
                Box(
                    Modifier.fillMaxWidth()
                        .height(1.dp)
                        .background(color = Color(0XFFF5F5F5))
                )
            }
        }
    }

    /**
     * A null type, or any string not matched below, falls through the when and does nothing. Every
     * branch also does nothing when activity is null.
     */
    private fun handleClick(type:String?){
        when(type){
            "LOGOUT" ->{
                // The logout call is only passed to LogoutDialog as a callback. It runs only if
                // and when the dialog invokes it, not when the row is tapped.
                activity?.let { LogoutDialog(it) { UserManager.logout() }.show() }
            }
            "SUBSCRIBE" -> {
                activity?.let {
                    val intent = Intent()
                    intent.setClass(it, AgreementActivity::class.java)
                    // SUBSCRIBE, TERMS and PRIVACY all open AgreementActivity. They differ only in
                    // the "index" extra they pass: 3, 2 and 1 respectively.
                    intent.putExtra("index",3)
                    it.startActivity(intent)
                }
            }
            "ABOUT" -> {
                activity?.let {
                    val intent = Intent()
                    intent.setClass(it, AboutUsActivity::class.java)
                    it.startActivity(intent)
                }
            }
            "TERMS" -> {
                activity?.let {
                    val intent = Intent()
                    intent.setClass(it, AgreementActivity::class.java)
                    intent.putExtra("index",2)
                    it.startActivity(intent)
                }
            }
            "PRIVACY" -> {
                activity?.let {
                    val intent = Intent()
                    intent.setClass(it, AgreementActivity::class.java)
                    intent.putExtra("index",1)
                    it.startActivity(intent)
                }
            }
            "DELETE" -> {
                // A USER_ID of 0 sends the user to LoginActivity instead. Any other value shows
                // DeleteDialog.
                if (AppConstants.USER_ID == 0){
                    activity?.let {
                        val intent = Intent()
                        intent.setClass(it, LoginActivity::class.java)
                        it.startActivity(intent)
                    }
                }else{
                    activity?.let { DeleteDialog(it).show() }
                }
            }
        }
    }
}
