/*
 * Carry the signed-in account's kind and avatar, and its company's logo url.
 */
package com.zendetor.job.bean

/**
 * 当前登录用户
 */
class UserInfoBean(
    val isCompanyAccount: Boolean,
    val avatar: String?,
)

/**
 * 当前用户的企业
 */
class CompanyBean(val logo: ImageBean?) {
    class ImageBean(val url: String?)
}
