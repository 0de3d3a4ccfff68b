/*
 * Custom ConstraintLayout that inflates layout_home_top_tab_view into itself and fills it from a
 * HomeTopTabBean. Every constructor calls init, which binds the child views and creates an
 * SVGAParser on the application instance, so setData works only after construction. setData writes
 * both texts and sets the background only when bgResId is non-null. It then decodes the named
 * assets file through the parser and starts playback in the completion callback.
 */
package com.mf.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melverix.common.base.BaseApplication
import com.mf.home.R
import com.mf.home.entity.HomeTopTabBean
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGADrawable

class HomeTopTabView : ConstraintLayout {

    lateinit var mContext:Context
    lateinit var bgFrame: ImageView
    lateinit var titleTv: TextView
    lateinit var descTv: TextView
    private lateinit var svgaView: SVGAImageView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    lateinit var svgaParser: SVGAParser
    fun init(context:Context){
        this.mContext = context
        // Inflates with this view as root, so the layout's views become children and the
        // findViewById calls below find them.
        ViewGroup.inflate(context,R.layout.layout_home_top_tab_view,this)
        bgFrame = findViewById(R.id.bg_frame)
        titleTv = findViewById(R.id.tv_content)
        descTv = findViewById(R.id.tv_desc)
        svgaView = findViewById(R.id.svg_image_view)
        svgaParser = SVGAParser(BaseApplication.getInstance())
    }

    fun setData(data:HomeTopTabBean){
        titleTv.text = data.titleStr
        descTv.text = data.descStr
        // A null bgResId skips setImageResource, so a reused view keeps the frame's previous
        // image.
        data.bgResId?.let {
            bgFrame.setImageResource(it)
        }

        // A null animationResName skips decoding entirely; a non-null name is looked up among the
        // app's assets.
        data.animationResName?.let {
            svgaParser.decodeFromAssets(it,object:SVGAParser.ParseCompletion{
                // Runs once the parse finishes. It wraps the entity in an SVGADrawable before
                // starting the animation.
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaView.setImageDrawable(SVGADrawable(videoItem))
                    svgaView.startAnimation()
                }

                override fun onError() {

                }

            },null)
        }
    }

}
