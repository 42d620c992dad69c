// Stand-in for Google Play services' AppSetIdInfo: the app set id that Play services hands over.
package com.google.android.gms.appset

/**
 * Has only an id, while the Play services class also carries a scope.
 */
class AppSetIdInfo(val id: String)
