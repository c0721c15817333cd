/*
 * Function object that returns a fresh empty Path on every call.
 */
package renvetec

import android.graphics.Path

object PathFactory : () -> Path {
    override fun invoke(): Path {
        return Path()
    }
}
