package com.zendelia.funlife.ui.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zendelia.funlife.R
import com.zendelia.funlife.base.BaseActivity
import com.zendelia.funlife.bean.OperateDataBean
import com.zendelia.funlife.bean.home.PopupNewVo
import com.zendelia.funlife.net.ClickRecordUtil
import com.zendelia.funlife.ui.activity.MainActivity
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.utils.ActivityUtil
import com.zendelia.funlife.utils.DialogManager
import com.zendelia.funlife.utils.ImageLoader
import com.zendelia.funlife.utils.saveCacheData

/**
 * Operation popup: one picture and a close button. Tapping the picture follows its link; closing
 * cancels the dialog (callers listen for that).
 */
class OperateDialog(private val activity: BaseActivity) : Dialog(activity, R.style.wechat_dialog) {
    private var imgUrl: String? = null
    private var popupNewVo: PopupNewVo? = null
    private var onImageClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_operate)
        setCanceledOnTouchOutside(false)
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { cancel() }
        val image = findViewById<ImageView>(R.id.iv_operate)
        ImageLoader.loadImage(Glide.with(context), imgUrl, image)
        image?.setOnClickListener {
            dismiss()
            onImageClick?.invoke()
        }
    }

    /**
     * A server popup, queued in DialogManager at priority index. On MainActivity the jump goes
     * through operateJump, which asks for login first and replays the jump afterwards.
     */
    fun showWithData(popup: PopupNewVo, index: Int) {
        popupNewVo = popup
        imgUrl = popup.imgUrl
        onImageClick = {
            ClickRecordUtil.dialogPoint("click", popup.id.toString())
            if (activity is MainActivity) activity.operateJump(popup)
            else activity.redirectJump(popup.redirectType, popup.name, popup.redirectUrl, 0, 0)
        }
        DialogManager.getInstance().addDialog(this, index)
    }

    /** A popup of the operate-show answer, shown at once. */
    fun showWithData(popup: OperateDataBean.DataBean.PopupBean) {
        imgUrl = popup.imgUrl
        onImageClick = { activity.redirectJump(popup.linkType, popup.name, popup.linkUrl, 0, 0) }
        show()
    }

    override fun show() {
        if (ActivityUtil.isDestroy(activity)) return
        super.show()
        popupNewVo?.let {
            ClickRecordUtil.dialogPoint("expose", it.id.toString())
            saveCacheData(AppDialogUtils.currentDialogPage, it)
        }
    }
}
