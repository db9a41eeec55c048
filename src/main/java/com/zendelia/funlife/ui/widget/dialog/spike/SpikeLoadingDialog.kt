package com.zendelia.funlife.ui.widget.dialog.spike

import android.app.Activity
import com.zendelia.funlife.ui.widget.dialog.VideoLoadingDialog2

/** Loading dialog of the seckill web page: the video-loading layout with "加载中" and cycling dots. */
class SpikeLoadingDialog(activity: Activity) : VideoLoadingDialog2(activity, "加载中")
