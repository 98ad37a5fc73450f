package com.ql.recovery.bean

/**
 * 场景
 */
data class Scene(
    // 工作场景数据
    var job: List<SceneValue>,
    // 爱情场景数据
    var love: List<SceneValue>,
)
