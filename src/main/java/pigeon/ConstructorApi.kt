/*
 * Declares the constructor API, whose implementation keeps the registrar it is given.
 */
package pigeon

interface ConstructorApi

class ConstructorApiImpl(val registrar: ApiRegistrar) : ConstructorApi {
    // The object that the default constructor makes.
    class Instance(val api: ConstructorApiImpl)
}
