/*
 * Chart entry holding a type, an exact decimal value and display text.
 */
package renvetec

import java.math.BigDecimal

data class ChartBean(
    val type: String,
    val data: BigDecimal,
    val showData: String
)
