/*
 * Declares the asset API type, its implementation, and a holder for an AssetManager.
 */
package pigeon

import android.content.res.AssetManager

interface AssetApi

class AssetFinder : AssetApi

class AssetManagerHolder(val assetManager: AssetManager)
