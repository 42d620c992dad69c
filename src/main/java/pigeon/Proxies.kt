/*
 * Declares four empty API interfaces, each with a stateless class that ApiRegistrar hands to a
 * ReplyDispatcher.
 */
package pigeon

// Each call's work stands in ReplyDispatcher; these are the API objects it is handed.
interface CustomViewCallbackApi

class CustomViewCallbackProxy : CustomViewCallbackApi

interface HttpAuthApi

class HttpAuthProxy : HttpAuthApi

interface PermissionRequestApi

class PermissionRequestProxy : PermissionRequestApi

interface WebStorageApi

class WebStorageProxy : WebStorageApi
