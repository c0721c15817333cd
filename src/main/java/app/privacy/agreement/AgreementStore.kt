/*
 * Stores the user's agreement flag as a boolean under one key in the "app_config" preferences,
 * with false passed as the default for reads.
 */
package app.privacy.agreement

import com.dormevo.clean.desciption.util.SPUtils

object AgreementStore {
    fun getAgreementStatus(): Boolean {
        return SPUtils.getInstance("app_config").getBoolean("agreement_status",false)
    }

    fun setAgreementStatus(status: Boolean) {
        SPUtils.getInstance("app_config").put("agreement_status", status)
    }
}
