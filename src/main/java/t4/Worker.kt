/*
 * Holds a Service under the name metrics and has no behaviour of its own.
 */
package t4

import u4.Service

class Worker(val metrics: Service)
