package com.ql.recovery.base

import android.app.Activity
import android.app.Dialog

/**
 * Plain dialog base for the core dialogs.
 */
open class BaseDialog(activity: Activity) : Dialog(activity)
