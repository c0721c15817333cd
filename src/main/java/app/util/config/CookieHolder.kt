/*
 * Holds one process-wide PersistentCookieJar whose cookies sit in an in-memory SetCookieCache and
 * are persisted through SharedPreferences. The object initializes on first access and reads
 * MyYHApplication.CONTEXT at that moment, so that value must already be set.
 */
package app.util.config

import com.dormevo.clean.desciption.app.MyYHApplication
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

/**
 * 功  效: CookieHolder
 */
object CookieHolder {
    private val cookiePersistor = SharedPrefsCookiePersistor(MyYHApplication.CONTEXT)

    private val cookieJar = PersistentCookieJar(SetCookieCache(), cookiePersistor)

    fun getCookieJar(): PersistentCookieJar {
        return cookieJar
    }

}
