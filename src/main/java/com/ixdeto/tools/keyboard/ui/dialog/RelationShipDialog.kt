/*
 * Shows a bottom-anchored dialog listing relationship stages, using the love list when mode is
 * KeyMode.LOVE and the work list for any other mode. The starting selection is copied from
 * relationShip into mRelationShip. Row taps overwrite it, and it decides each row's highlight on
 * every rebind. The choice is passed to onChanged only when save is pressed; close dismisses
 * without calling it.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ql.recovery.adapter.DataAdapter
import com.ql.recovery.bean.Resource
import com.ql.recovery.util.JLog
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.common.RelationShip
import com.ixdeto.tools.keyboard.databinding.DialogRelationshipBinding
import com.ixdeto.tools.keyboard.databinding.ItemRelationshipBinding
import com.ixdeto.tools.keyboard.ui.base.BaseDialog

class RelationShipDialog(
    private val activity: Activity,
    private val mode: KeyMode,
    private val relationShip: RelationShip,
    private val onChanged: (relationShip: String) -> Unit,
) : BaseDialog(activity) {

    private val binding by lazy { DialogRelationshipBinding.inflate(layoutInflater) }
    /**
     * Kept as a field so the row click handler can refresh it; null until initRelationship builds
     * it.
     */
    private var adapter: DataAdapter<Resource>? = null

    /**
     * Each entry pairs a RelationShip enum name with a display label; both lists start with
     * STRANGER.
     */
    private val loveRelationshipList by lazy {
        listOf(
            Resource(RelationShip.STRANGER.name, 0, "陌生人阶段"),
            Resource(RelationShip.FRIEND.name, 0, "朋友阶段"),
            Resource(RelationShip.SECRET_LOVE.name, 0, "暗恋好感阶段"),
            Resource(RelationShip.AMBITIOUS.name, 0, "暧昧拉扯阶段"),
            Resource(RelationShip.LOVE.name, 0, "热恋交往阶段"),
            Resource(RelationShip.QUARREL.name, 0, "冷战求和阶段"),
        )
    }

    private val workRelationshipList by lazy {
        listOf(
            Resource(RelationShip.STRANGER.name, 0, "陌生人阶段"),
            Resource(RelationShip.ASSISTANCE.name, 0, "工作协助阶段"),
            Resource(RelationShip.TEAMMATE.name, 0, "团队成员阶段"),
            Resource(RelationShip.SUPERIOR.name, 0, "职场盟友阶段"),
            Resource(RelationShip.LEADER.name, 0, "对方为上级阶段"),
            Resource(RelationShip.SUBORDINATE.name, 0, "对方为下属阶段"),
        )
    }

    /**
     * Pending selection: set in initData, changed by taps, reported only on save.
     */
    private var mRelationShip: String? = null

    override fun initView() {
        // Back press and outside touches do not dismiss, so close and save are the only exits.
        setCancelable(false)
        setContentView(binding.root)
        binding.close.setOnClickListener {
            cancel()
        }
        binding.save.setOnClickListener {
            saveChanged()
        }
    }

    override fun initData() {
        mRelationShip = relationShip.name
        initRelationship()
    }

    private fun initRelationship() {
        adapter = DataAdapter.Builder<Resource>()
            .setLayoutId(R.layout.item_relationship)
            .setData(if (mode == KeyMode.LOVE) loveRelationshipList else workRelationshipList)
            .addBindView { itemView, itemData ->
                val binding = ItemRelationshipBinding.bind(itemView)
                binding.title.text = itemData.name
                JLog.d("type =" + itemData.type)

                // If mRelationShip names a stage that is not in the current list, such as a work
                // stage in love mode, no row is highlighted, yet save still reports that name.
                JLog.d("mRelationShip =$mRelationShip")
                // Highlight the currently selected relationship stage
                if (mRelationShip == itemData.type) {
                    binding.title.setTextColor(Color.White.toArgb())
                    binding.root.background =
                        ResourcesCompat.getDrawable(activity.resources, R.drawable.shape_corner_black, null)
                } else {
                    binding.title.setTextColor(Color.Black.toArgb())
                    binding.root.background =
                        ResourcesCompat.getDrawable(activity.resources, R.drawable.shape_rectangle_black, null)
                }

                itemView.setOnClickListener {
                    // A full rebind redraws every row, so the old highlight clears and the tapped
                    // row gets the selected style.
                    mRelationShip = itemData.type
                    adapter?.notifyDataSetChanged()
                }
            }
            .create()
        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager = LinearLayoutManager(activity)
        adapter?.notifyDataSetChanged()
    }

    private fun saveChanged() {
        // onChanged runs first, then cancel runs whether or not a name was set.
        mRelationShip?.also {
            onChanged(it)
        }
        cancel()
    }

    override fun show() {
        // Clearing decor padding lets the MATCH_PARENT width reach the screen edges, and BOTTOM
        // gravity with WRAP_CONTENT height makes the dialog sit as a bottom sheet.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val w = window!!.attributes
        w.gravity = Gravity.BOTTOM
        w.width = WindowManager.LayoutParams.MATCH_PARENT
        w.height = WindowManager.LayoutParams.WRAP_CONTENT
        // This assignment replaces any existing window flags with only the dim flag.
        w.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        w.dimAmount = 0.6f
        window!!.attributes = w
        super.show()
    }
}
