/*
 * Shows a centered popup where the user picks a recipient count, types a message and hands both to
 * a SendListener. initView runs from the init block, after the superclass constructor. It binds
 * the views and wires each tab and button to a method reference. It also highlights the 1-tab, so
 * selectedCount and the visible selection start in step. Each count handler repaints all four tabs
 * through setTabSelected. Both the send and the delete paths end in the overridden dismiss.
 */
package com.mf.home.widget

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.melverix.common.iservice.UserProviderService
import com.melverix.common.utils.ARouterUtils
import com.melverix.common.utils.ClickUtil
import com.melverix.common.widget.pop.BaseCenterPop
import com.mf.home.R
import io.reactivex.disposables.CompositeDisposable
import keyboard.KeyboardHelper

/**
 * Picks a count of 1, 3, 5 or 10 and passes it with the trimmed input to listener. With a null
 * listener, onSendClick only calls dismiss().
 */
class ChatBroadcastPop(mContext: Context,private var listener:SendListener? ): BaseCenterPop(mContext), View.OnClickListener {
    private val disposables = CompositeDisposable()

    /**
     * Looked up in initView and read there only once, to decide whether the VIP icon shows.
     */
    private lateinit var userService: UserProviderService
    /**
     * Count handed to onSend; it starts at 1 to match the tab that initView highlights.
     */
    private var selectedCount = 1

    init {
        initView()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.layout_chat_square_pop)
    }

    override fun onClick(v: View) {
        // Clicks are handled by the listeners set in initView
    }
    fun  onDeleteClick(view: View) {
        dismiss()
    }
     /**
      * The text is trimmed before the callback, so "  hi " is sent as "hi". Blank input still
      * reaches the listener as an empty string.
      */
     fun  onSendClick(view: View) {
         listener?.onSend(selectedCount,inputEt.text.toString().trim())
         dismiss()

     }
    /**
     * Each count handler sets selectedCount and then highlights only its own tab. For example,
     * after onThreeClick selectedCount is 3 and only threeTv is selected.
     */
    fun onOneClick(view: View){
        selectedCount = 1
        setTabSelected(oneTv, true)
        setTabSelected(threeTv, false)
        setTabSelected(fiveTv, false)
        setTabSelected(tenTv, false)
    }
    fun onThreeClick(view: View){
        selectedCount = 3
        setTabSelected(oneTv, false)
        setTabSelected(threeTv, true)
        setTabSelected(fiveTv, false)
        setTabSelected(tenTv, false)
    }
    fun onFiveClick(view: View){
        selectedCount = 5
        setTabSelected(oneTv, false)
        setTabSelected(threeTv, false)
        setTabSelected(fiveTv, true)
        setTabSelected(tenTv, false)

    }
    fun onTenClick(view: View){
        selectedCount = 10
        setTabSelected(oneTv, false)
        setTabSelected(threeTv, false)
        setTabSelected(fiveTv, false)
        setTabSelected(tenTv, true)
    }
    /**
     * Navigation to the VIP screen happens only when ClickUtil.canOperate() returns true.
     */
    fun onVipClick(view: View){
        if (ClickUtil.canOperate()) {
            ARouterUtils.toVipActivity()
        }
    }

    /**
     * userCount is always 1, 3, 5 or 10 here, and content is the trimmed input.
     */
    interface SendListener{
        fun onSend(userCount:Int,content:String)
    }

    /**
     * Assigned in initView; reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var oneTv:TextView
    lateinit var threeTv:TextView
    lateinit var fiveTv:TextView
    lateinit var tenTv:TextView
    lateinit var inputEt:EditText
    lateinit var vipImage:ImageView

    private fun initView(){
        // Resolved first because the vipImage visibility check below reads it.
        userService = ARouter.getInstance().navigation(UserProviderService::class.java)
        findViewById<View>(R.id.del_btn).setOnClickListener(::onDeleteClick)
        findViewById<View>(R.id.sure_btn).setOnClickListener(::onSendClick)
        oneTv = findViewById<TextView>(R.id.tv_one)
        threeTv = findViewById(R.id.tv_three)
        fiveTv = findViewById(R.id.tv_five)
        tenTv = findViewById(R.id.tv_teen)
        inputEt = findViewById<EditText>(R.id.input_et)
        vipImage = findViewById<ImageView>(R.id.imgVip)
        // Initial state: only the 1-tab is highlighted, matching selectedCount = 1.
        setTabSelected(oneTv,true)
        setTabSelected(threeTv,false)
        setTabSelected(fiveTv,false)
        setTabSelected(tenTv,false)

        // The VIP icon is hidden when isBoy() or isVip() is true. This is evaluated once at
        // construction, so later status changes don't update it.
        vipImage.visibility = if (userService.isBoy() || userService.isVip()) View.GONE else View.VISIBLE
        oneTv.setOnClickListener(::onOneClick)
        threeTv.setOnClickListener(::onThreeClick)
        fiveTv.setOnClickListener(::onFiveClick)
        tenTv.setOnClickListener(::onTenClick)
        vipImage.setOnClickListener(::onVipClick)
    }

    /**
     * Keeps isSelected, background and text color in step. A selected tab gets the red background
     * with white text; any other tab gets the gray background with the color_999 text color.
     */
    fun setTabSelected(view:TextView, selected:Boolean){
        view.isSelected = selected;
        if (selected) {
            view.background = context.resources.getDrawable(R.drawable.bg_red_radius_30)
            view.setTextColor(context.resources.getColor(R.color.colorWhite))
        } else {
            view.background = context.resources.getDrawable(R.drawable.bg_gray_radius20)
            view.setTextColor(context.resources.getColor(R.color.color_999))
        }
    }
    override fun dismiss() {
        // Hides the soft keyboard before super.dismiss(), so both the delete and send paths drop it.
        KeyboardHelper.hideKeyboard(inputEt)
        super.dismiss()
    }

    /**
     * Disposes the container only if it isn't already disposed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!disposables.isDisposed) {
            disposables.dispose()
            disposables.clear()
        }
    }
}
