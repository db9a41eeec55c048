/*
 * Holds one nullable agreement title, defaulting to an empty string.
 */
package com.zendelia.funlife.bean

data class AgreementBean(val agreementTitle: String? = "")
