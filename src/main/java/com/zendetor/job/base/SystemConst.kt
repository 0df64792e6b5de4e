/*
 * Keeps the signed-in account and its company as one process-wide pair: setUserInfo replaces both
 * at once, and both getters return null until it has run.
 */
package com.zendetor.job.base

import com.zendetor.job.bean.CompanyBean
import com.zendetor.job.bean.UserInfoBean

/**
 * The signed-in account and its company, as sign-in sets them. Both are null while nobody is
 * signed in.
 */
object SystemConst {
    private var userInfoBean: UserInfoBean? = null
    private var companyBean: CompanyBean? = null

    fun getUserInfoBean(): UserInfoBean? = userInfoBean

    fun getCompanyBean(): CompanyBean? = companyBean

    /** Called by sign-in; null, null signs out. */
    fun setUserInfo(userInfoBean: UserInfoBean?, companyBean: CompanyBean?) {
        this.userInfoBean = userInfoBean
        this.companyBean = companyBean
    }
}
