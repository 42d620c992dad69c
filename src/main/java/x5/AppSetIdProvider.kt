/*
 * Holds an app set id that only the companion method writes. A null info sets the id back to null
 * instead of keeping the old one.
 */
package x5

import com.google.android.gms.appset.AppSetIdInfo

// Keeps the app set id that Play services hands over.
class AppSetIdProvider {
    var appSetId: String? = null
        private set

    companion object {
        fun onAppSetIdReceived(provider: AppSetIdProvider, info: AppSetIdInfo?) {
            provider.appSetId = info?.id
        }
    }
}
