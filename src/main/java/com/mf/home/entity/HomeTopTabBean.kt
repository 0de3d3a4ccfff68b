/*
 * Data for one home top tab; a null animation or background leaves that part untouched.
 */
package com.mf.home.entity

import com.melverix.common.entity.IApiBean

class HomeTopTabBean: IApiBean {
    var titleStr:String = ""
    var descStr:String = ""
    var animationResName: String? = null
    var bgResId: Int? = null
}
