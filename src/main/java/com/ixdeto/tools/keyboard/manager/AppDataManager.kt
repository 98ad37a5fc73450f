/*
 * Maps relationship type strings, spelled like the RelationShip constant names, to display labels
 * for each stage. It also keeps love-mode and work-mode stage lists built from the same type and
 * label pairs.
 */
package com.ixdeto.tools.keyboard.manager

import com.ql.recovery.bean.Resource

object AppDataManager {
    /**
     * Built on first access; STRANGER opens both this list and the work list.
     */
    private val loveRelationshipList: List<Resource> by lazy {
        listOf<Resource>(
            Resource("STRANGER", 0, "陌生人阶段"),
            Resource("FRIEND", 0, "朋友阶段"),
            Resource("SECRET_LOVE", 0, "暗恋好感阶段"),
            Resource("AMBITIOUS", 0, "暧昧拉扯阶段"),
            Resource("LOVE", 0, "热恋交往阶段"),
            Resource("QUARREL", 0, "冷战求和阶段")
        )
    }

    private val workRelationshipList: List<Resource> by lazy {
        listOf<Resource>(
            Resource("STRANGER", 0, "陌生人阶段"),
            Resource("ASSISTANCE", 0, "工作协助阶段"),
            Resource("TEAMMATE", 0, "团队成员阶段"),
            Resource("SUPERIOR", 0, "职场盟友阶段"),
            Resource("LEADER", 0, "对方为上级阶段"),
            Resource("SUBORDINATE", 0, "对方为下属阶段")
        )
    }

    /**
     * Matches the exact, case-sensitive name, so passing RelationShip.LOVE.name works but "love"
     * or an unknown type falls back to the stranger label.
     */
    fun getRelationNameByType(type: String): String {
        return when (type) {
            "STRANGER" -> "陌生人阶段"
            "FRIEND" -> "朋友阶段"
            "SECRET_LOVE" -> "暗恋好感阶段"
            "AMBITIOUS" -> "暧昧拉扯阶段"
            "LOVE" -> "热恋交往阶段"
            "QUARREL" -> "冷战求和阶段"
            "ASSISTANCE" -> "工作协助阶段"
            "TEAMMATE" -> "团队成员阶段"
            "SUPERIOR" -> "职场盟友阶段"
            "LEADER" -> "对方为上级阶段"
            "SUBORDINATE" -> "对方为下属阶段"
            else -> "陌生人阶段"
        }
    }
}
